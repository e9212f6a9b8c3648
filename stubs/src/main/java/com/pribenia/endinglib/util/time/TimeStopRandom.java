// Stand-in for the maker's library TimeStopRandom (not served here): only what this mod calls.
package com.pribenia.endinglib.util.time;

import java.util.Random;

import net.minecraft.util.RandomSource;

/**
 * A random source that does not advance while time is stopped: during a stop, each client tick
 * replays the same numbers from the state frozen when the stop began.
 */
public class TimeStopRandom implements RandomSource {
    private final Random random;
    private long frozenSeed;
    private Random frozen;
    private int frozenAtTick = Integer.MIN_VALUE;
    private boolean wasStopped;

    public TimeStopRandom(long seed) {
        this.random = new Random(seed);
    }

    private synchronized Random current() {
        if (!TimeStopUtils.isTimeStop) {
            wasStopped = false;
            return random;
        }
        if (!wasStopped) {
            wasStopped = true;
            frozenSeed = random.nextLong();
            frozenAtTick = Integer.MIN_VALUE;
        }
        if (frozenAtTick != TimeContext.Client.count) {
            frozenAtTick = TimeContext.Client.count;
            frozen = new Random(frozenSeed);
        }
        return frozen;
    }

    @Override
    public int m_188503_(int bound) {
        return current().nextInt(bound);
    }

    @Override
    public int m_188502_() {
        return current().nextInt();
    }

    @Override
    public long m_188505_() {
        return current().nextLong();
    }

    @Override
    public boolean m_188499_() {
        return current().nextBoolean();
    }

    @Override
    public float m_188501_() {
        return current().nextFloat();
    }

    @Override
    public double m_188500_() {
        return current().nextDouble();
    }

    @Override
    public double m_188583_() {
        return current().nextGaussian();
    }
}
