package com.pribenia.uom.util.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A client animation clock. ClientProxy calls renderTick on every running helper each 10 ms
 * (skipped while time is stopped or the game is paused). integer_time counts one step per tick
 * from start; a plain helper stops and leaves the set once it has passed end, a cycling one
 * (create) bounces between min and max forever.
 */
public class TimeHelper {
    /**
     * The running helpers. Lock it while changing or reading it from another thread.
     */
    public static final List<TimeHelper> set = Collections.synchronizedList(new ArrayList<>());
    /**
     * Client tasks run every tick together with the helpers; a task removes itself when done.
     */
    public static final Collection<Runnable> clientSideQueue = Collections.synchronizedList(new ArrayList<>());

    public final double start;
    public final double end;
    public int integer_time;
    private boolean running;
    private boolean cycle;
    private int step = 1;
    private TimeHelperTask task;

    public TimeHelper(double start, double end) {
        this.start = start;
        this.end = end;
        this.integer_time = (int) start;
    }

    /**
     * A helper that cycles integer_time between min and max and runs the task (may be null) after
     * each step. It is running at once.
     */
    public static TimeHelper create(TimeHelperTask task, int min, int max) {
        TimeHelper helper = new TimeHelper(min, max);
        helper.task = task;
        helper.cycle = true;
        return helper.setRunning(true);
    }

    public TimeHelper setRunning(boolean running) {
        this.running = running;
        synchronized (set) {
            if (running) {
                if (!set.contains(this)) set.add(this);
            } else {
                set.remove(this);
            }
        }
        return this;
    }

    public void renderTick() {
        if (cycle) {
            integer_time += step;
            if (integer_time >= end) {
                integer_time = (int) end;
                step = -1;
            } else if (integer_time <= start) {
                integer_time = (int) start;
                step = 1;
            }
        } else {
            if (!running) return;
            integer_time++;
            if (integer_time > end) {
                setRunning(false);
            }
        }
        if (task != null) task.run(this);
    }
}
