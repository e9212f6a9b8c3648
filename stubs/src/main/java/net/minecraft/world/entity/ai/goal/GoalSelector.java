// Stand-in for Minecraft's GoalSelector (not served here): runs goals by priority, one goal per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.profiling.ProfilerFiller;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private int tickCount;

    /**
     * The profiler supplier is ignored. Minecraft's uses it only to record timings.
     */
    public GoalSelector(Supplier<ProfilerFiller> profiler) {
    }

    public void m_25352_(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
        // Goals are sorted by priority here, so lower numbers are tried first each tick.
        // Minecraft's keeps goals in insertion order and relies on the flag checks alone.
        this.goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
        entry.goal.getFlags().forEach(flag -> this.lockedFlags.remove(flag, entry));
    }

    /** A goal may start when each of its flags is free or held by an interruptable goal of lower priority. */
    private boolean canReplaceAll(Entry candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            Entry holder = this.lockedFlags.get(flag);
            if (holder != null && holder != candidate && (holder.priority <= candidate.priority || !holder.goal.isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    // tick (SRG name)
    public void m_25373_() {
        this.tick();
    }

    public void tick() {
        this.tickCount++;
        for (Entry entry : List.copyOf(this.goals)) {
            if (entry.running && !entry.goal.m_8045_()) {
                this.stop(entry);
            }
        }
        for (Entry entry : List.copyOf(this.goals)) {
            if (!entry.running && this.canReplaceAll(entry) && entry.goal.m_8036_()) {
                for (Goal.Flag flag : entry.goal.getFlags()) {
                    Entry holder = this.lockedFlags.get(flag);
                    if (holder != null && holder.running) {
                        this.stop(holder);
                    }
                    this.lockedFlags.put(flag, entry);
                }
                entry.running = true;
                entry.goal.m_8056_();
            }
        }
        for (Entry entry : List.copyOf(this.goals)) {
            if (entry.running && (entry.goal.m_183429_() || this.tickCount % 2 == 0)) {
                entry.goal.m_8037_();
            }
        }
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
