// Stand-in for Dummmmmmy's TargetDummyEntity (not served here): only what this mod calls.
package net.mehvahdjukaar.dummmmmmy.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class TargetDummyEntity extends Mob {
    public TargetDummyEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
