// Stand-in for Minecraft's EntityInLevelCallback (not served here): how an entity tells its level it moved or was removed.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface EntityInLevelCallback {
    /** The callback of an entity in no level: does nothing. */
    EntityInLevelCallback f_156799_ = new EntityInLevelCallback() {
        @Override
        public void m_142044_() {
        }

        @Override
        public void m_142472_(Entity.RemovalReason reason) {
        }
    };

    /** onMove */
    void m_142044_();

    /** onRemove */
    void m_142472_(Entity.RemovalReason reason);
}
