/*
 * At the start of OdamanePlayerExpandedContext.reviveCheck, when player.m_9236_().f_46443_ is
 * false, raises the player's health delta by 1 and clears the isDead flag in its expanded data.
 * The delta never drops below -m_21233_() + 0.01. For example, with m_21233_() at 20 and a delta
 * of -25, max(-19.99, -24) gives -19.99.
 */
package com.pribenia.uom.mixin.goety_revelation;

import com.pribenia.uom.util.ModDependsMixin;
import com.pribenia.revelationfix.safe.OdamanePlayerExpandedContext;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.itf.LivingEntityEC;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OdamanePlayerExpandedContext.class)
@ModDependsMixin("goety_revelation")
public class OdamanePlayerExpandedContextMixin {
    @Shadow(remap = false)
    @Final
    public Player player;

    @Inject(method = "reviveCheck", at = @At("HEAD"), remap = false)
    private void decreaseFeAmount(CallbackInfo ci) {
        if (!player.m_9236_().f_46443_) {
            EntityASMUtil.setHealthDelta(player, Math.max(-player.m_21233_() + 0.01F, EntityASMUtil.getHealthDelta(player) + 1.0F));
            ((LivingEntityEC)player).uom$livingECData().isDead = false;
        }
    }
}
