// Stand-in for Minecraft's EntityDataSerializer (not served here): the kind of a synced entity value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    // copy: values are immutable or copied on sync; identity here
    default T m_7020_(T value) {
        return value;
    }

    // createAccessor
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> simple() {
        return new EntityDataSerializer<>() {
        };
    }
}
