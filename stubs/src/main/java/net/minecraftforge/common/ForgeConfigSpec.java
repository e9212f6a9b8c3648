// Stand-in for Forge's ForgeConfigSpec (not served here): a built set of config values with defaults, get and set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Every value by its dotted path, e.g. "Render.CosmicShader.cosmicScale". */
    public Map<String, ConfigValue<?>> getValues() {
        // A flat map keyed by dotted path, whereas Forge's getValues gives a nested
        // UnmodifiableConfig of sections.
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String pendingComment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) {
                // Forge throws IllegalArgumentException when popping more than was pushed; this
                // stub throws IllegalStateException instead.
                throw new IllegalStateException("pop() without a matching push()");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(fullPath(name), defaultValue, pendingComment));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(fullPath(name), defaultValue, pendingComment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(name), defaultValue, min, max, pendingComment));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(name), defaultValue, min, max, pendingComment));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("build() with unpopped sections: " + path);
            }
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            pendingComment = null;
            values.put(value.getPath(), value);
            return value;
        }

        private String fullPath(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private T value;

        ConfigValue(String path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Returns the default at once, whereas in Forge a get before the config file is loaded
         * throws IllegalStateException.
         */
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        /** Values outside the range are refused. */
        @Override
        public void set(Integer value) {
            // Forge's set does no range check, and out-of-range values are corrected only when the
            // config is loaded; this stub throws instead, as the double value does too.
            if (value < min || value > max) {
                throw new IllegalArgumentException(getPath() + " must be within " + min + ".." + max + ": " + value);
            }
            super.set(value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        /** Values outside the range are refused. */
        @Override
        public void set(Double value) {
            if (value < min || value > max) {
                throw new IllegalArgumentException(getPath() + " must be within " + min + ".." + max + ": " + value);
            }
            super.set(value);
        }
    }
}
