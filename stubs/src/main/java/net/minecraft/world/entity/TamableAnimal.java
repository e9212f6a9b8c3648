// Stand-in for Minecraft's TamableAnimal (not served here): only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** The owner; no taming exists here, so there is none. */
    @Nullable
    public LivingEntity m_269323_() {
        return null;
    }
}
