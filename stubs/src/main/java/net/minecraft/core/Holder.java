// Stand-in for Minecraft's Holder (not served here): a registry entry or a bare value.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    // value
    T m_203334_();

    default T get() {
        return this.m_203334_();
    }

    // is(tag)
    boolean m_203656_(TagKey<T> tag);

    // tags
    Stream<TagKey<T>> m_203616_();

    // unwrapKey
    Optional<ResourceKey<T>> m_203543_();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return this.value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return Stream.empty();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }
    }

    // A registry entry: the value, its key once registered, and the tags bound to it.
    class Reference<T> implements Holder<T> {
        private ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        /**
         * Public here, while Minecraft builds references only through factory methods.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Any key replaces the current one in this stub; Minecraft's Reference throws
         * IllegalStateException when a different key is bound over an existing one.
         */
        public void bindKey(ResourceKey<T> key) {
            this.key = key;
        }

        public void bindValue(T value) {
            this.value = value;
        }

        // key
        public ResourceKey<T> m_205785_() {
            if (this.key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + this.value + "'");
            }
            return this.key;
        }

        @Override
        public T m_203334_() {
            if (this.value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + this.key + "'");
            }
            return this.value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return this.tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return this.tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.ofNullable(this.key);
        }

        // bindTags: replaces the tags of this entry
        public void m_205769_(Collection<TagKey<T>> tags) {
            this.tags = Set.copyOf(new LinkedHashSet<>(tags));
        }

        @Override
        public String toString() {
            return "Reference{" + this.key + "=" + this.value + "}";
        }
    }
}
