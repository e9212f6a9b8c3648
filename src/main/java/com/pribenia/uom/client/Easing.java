package com.pribenia.uom.client;

/**
 * Easing curves over t in 0..1: calculate(0) is 0 and calculate(1) is 1.
 */
public enum Easing {
    /**
     * t squared: 0.5 gives 0.25.
     */
    QUADRATIC {
        @Override
        public double calculate(float t) {
            return t * t;
        }
    },
    /**
     * Circular ease in the first half and out in the second: 0.5 gives 0.5.
     */
    IN_OUT_CIRC {
        @Override
        public double calculate(float t) {
            if (t < 0.5F) {
                return (1 - Math.sqrt(1 - Math.pow(2 * t, 2))) / 2;
            }
            return (Math.sqrt(1 - Math.pow(-2 * t + 2, 2)) + 1) / 2;
        }
    },
    /**
     * 1 - cos(t * pi / 2): 0.5 gives about 0.293.
     */
    IN_SINE {
        @Override
        public double calculate(float t) {
            return 1 - Math.cos(t * Math.PI / 2);
        }
    };

    public abstract double calculate(float t);

    /**
     * from + (to - from) * calculate(t): IN_SINE with t 1 from 0 to 2 gives 2.
     */
    public float interpolate(float t, float from, float to) {
        return from + (to - from) * (float) calculate(t);
    }
}
