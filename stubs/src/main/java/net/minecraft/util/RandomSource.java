// Stand-in for Minecraft's RandomSource (not served here): a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    // create
    static RandomSource m_216327_() {
        // Both factories wrap java.util.Random here, whereas Minecraft builds its own generator
        // classes, so the numbers drawn need not match the game's.
        return new Impl(new Random());
    }

    // create(seed)
    static RandomSource m_216335_(long seed) {
        return new Impl(new Random(seed));
    }

    // nextInt(bound)
    int m_188503_(int bound);

    // nextInt
    int m_188502_();

    // nextLong
    long m_188505_();

    // nextBoolean
    boolean m_188499_();

    // nextFloat
    float m_188501_();

    // nextDouble
    double m_188500_();

    // nextGaussian
    double m_188583_();

    // nextInt(origin, bound): origin inclusive, bound exclusive
    default int m_216339_(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + this.m_188503_(bound - origin);
    }

    // nextIntBetweenInclusive
    default int m_216332_(int min, int max) {
        return this.m_188503_(max - min + 1) + min;
    }

    // triangle: mean plus or minus up to deviation, most likely near the mean
    default double m_216328_(double mean, double deviation) {
        return mean + deviation * (this.m_188500_() - this.m_188500_());
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return this.m_216332_(min, max);
    }

    default double nextDouble() {
        return this.m_188500_();
    }

    default long nextLong() {
        return this.m_188505_();
    }

    final class Impl implements RandomSource {
        private final Random random;

        Impl(Random random) {
            this.random = random;
        }

        @Override
        public int m_188503_(int bound) {
            return this.random.nextInt(bound);
        }

        @Override
        public int m_188502_() {
            return this.random.nextInt();
        }

        @Override
        public long m_188505_() {
            return this.random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return this.random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return this.random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return this.random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return this.random.nextGaussian();
        }
    }
}
