/*
 * Stops both overloads of the spell library's server-side cast cancellation from running when the
 * player's spell book is the mod's ultimate spell book. Each hook runs at the start of its target
 * and finds the book the same way: first the library's own lookup, then the main hand, then the
 * off hand. When that stack matches, it cancels the callback, so the original method body is
 * skipped.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.items.magic.spell_books.UltimateMagicSpellBook;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.item.SpellBook;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap set to false, Mixin uses the target method names exactly as written and does not
 * remap them.
 */
@Mixin(value = Utils.class, remap = false)
public class UtilsMixin {
    @Inject(method = "serverSideCancelCast(Lnet/minecraft/server/level/ServerPlayer;)V", at = @At(value = "HEAD"), cancellable = true)
    private static void serverSideCancelCast(ServerPlayer serverPlayer, CallbackInfo ci) {
        ItemStack heldSpellbookStack = Utils.getPlayerSpellbookStack(serverPlayer);
        // If the library lookup returns null, the main hand stack is tried first. When it holds no
        // SpellBook item, the off hand stack is taken without checking its type, and the match
        // test below decides.
        if (Utils.getPlayerSpellbookStack(serverPlayer) == null) {
            heldSpellbookStack = serverPlayer.m_21205_();
            if (!(heldSpellbookStack.m_41720_() instanceof SpellBook)) {
                heldSpellbookStack = serverPlayer.m_21206_();
            }
        }
        // Cancelling at HEAD skips the whole original cancellation, so no cancellation logic runs
        // for a cast made with this book.
        if (heldSpellbookStack != null && heldSpellbookStack.m_150930_(AutoRegisterManager.ITEM_ARH().get(UltimateMagicSpellBook.class))) ci.cancel();
    }

    /**
     * Uses the same lookup and match as the one-argument hook; triggerCooldown is never read, so
     * the original's cooldown handling is skipped too on a match.
     */
    @Inject(method = "serverSideCancelCast(Lnet/minecraft/server/level/ServerPlayer;Z)V", at = @At(value = "HEAD"), cancellable = true)
    private static void serverSideCancelCast(ServerPlayer serverPlayer, boolean triggerCooldown, CallbackInfo ci) {
        ItemStack heldSpellbookStack =  Utils.getPlayerSpellbookStack(serverPlayer);
        if (Utils.getPlayerSpellbookStack(serverPlayer) == null) {
            heldSpellbookStack = serverPlayer.m_21205_();
            if (!(heldSpellbookStack.m_41720_() instanceof SpellBook)) {
                heldSpellbookStack = serverPlayer.m_21206_();
            }
        }
        if (heldSpellbookStack != null && heldSpellbookStack.m_150930_(AutoRegisterManager.ITEM_ARH().get(UltimateMagicSpellBook.class))) ci.cancel();
    }
}
