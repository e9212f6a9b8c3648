package com.pribenia.uom.mixin;

import com.pribenia.uom.event.entity.AttackEntityEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Surrounds a player's melee attack with AttackEntityEvent Pre and Post.
 */
@Mixin(Player.class)
public abstract class PlayerMixin {
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void attackPre(Entity target, CallbackInfo ci) {
        // A cancelled Pre skips the attack; Post is then never posted.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent.Pre((Player) (Object) this, target))) {
            ci.cancel();
        }
    }

    /**
     * TAIL injects at the method's last return only, so attacks that end early post no Post.
     */
    @Inject(method = "attack", at = @At("TAIL"))
    private void attackPost(Entity target, CallbackInfo ci) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent.Post((Player) (Object) this, target));
    }
}
