/*
 * Accessor mixin that returns the mobEntity field of Goety's BossLoopMusic as a Mob, tagged
 * ModDependsMixin with "goety".
 */
package com.pribenia.uom.mixin.goety;

import com.Polarice3.Goety.client.audio.BossLoopMusic;
import com.pribenia.uom.util.ModDependsMixin;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossLoopMusic.class)
@ModDependsMixin("goety")
public interface BossLoopMusicAccessor {
    @Accessor(value = "mobEntity", remap = false)
    Mob getMob();
}
