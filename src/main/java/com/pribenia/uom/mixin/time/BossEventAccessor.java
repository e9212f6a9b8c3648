/*
 * Mixin accessor on BossEvent that generates a setter for its id field; @Mutable lets that setter
 * write the field even if it is declared final.
 */
package com.pribenia.uom.mixin.time;

import java.util.UUID;

import net.minecraft.world.BossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossEvent.class)
public interface BossEventAccessor {


    @Mutable
    @Accessor("id")
    void setUUID(UUID value);
}
