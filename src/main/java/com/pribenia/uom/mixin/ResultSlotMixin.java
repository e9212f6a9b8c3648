/*
 * Posts ItemCraftingEvent.Take and ItemCraftingEvent.Quick at the entry of ResultSlot's onTake and
 * onQuickCraft, and skips the vanilla handling when a listener cancels. It also keeps a per-slot
 * boolean that ResultSlotIner exposes.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.event.item.ItemCraftingEvent;
import com.pribenia.uom.util.itf.ResultSlotIner;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public class ResultSlotMixin implements ResultSlotIner {
    @Shadow
    @Final
    private Player f_40163_;
    @Shadow
    @Final
    private CraftingContainer f_40162_;
    /**
     * Only written by setCancel and read by cancel; neither injection here consults it.
     */
    @Unique
    private boolean uom$cancel;

    @Inject(method = "onTake", at = @At("HEAD"), cancellable = true)
    private void take(Player p_150596_, ItemStack p_150597_, CallbackInfo ci) {
        // Take uses the player passed to onTake; Quick uses the shadowed f_40163_ because
        // onQuickCraft receives no player.
        var event = new ItemCraftingEvent.Take(p_150596_, p_150597_, f_40162_);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            ci.cancel();
        }
    }

    @Inject(method = "onQuickCraft", at = @At("HEAD"), cancellable = true)
    private void quick(ItemStack p_39975_, int p_39976_, CallbackInfo ci) {
        // The int argument p_39976_ is not passed to the event.
        var event = new ItemCraftingEvent.Quick(f_40163_, p_39975_, f_40162_);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            ci.cancel();
        }
    }

    @Override
    public boolean cancel() {
        return uom$cancel;
    }

    @Override
    public void setCancel(boolean b) {
        uom$cancel = b;
    }
}
