/*
 * Lets a weapon keep its chosen ShockwaveSelector as an int index under feShockWaveWeaponID in the
 * stack tag, and filter entity lists with it. changeType writes the index and, when the level flag
 * f_46443_ is set, posts a message and plays a sound. getSWType maps the stored int back through
 * ShockwaveData.MAPPING. handledEntities prunes a list in place.
 */
package com.pribenia.uom.common.items.combat;

import com.pribenia.uom.event.eventhandler.client.screen.ChangeInfoHandler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ShockwaveWeapon {
    default String getSWDataName() {
        return "feShockWaveWeaponID";
    }

    default void changeType(ItemStack stack, Player player, ShockwaveSelector shockwaveSelector) {
        stack.m_41784_().m_128405_(getSWDataName(), shockwaveSelector.getIndex());
        // A null player still gets the tag written; only the message and sound are skipped.
        if (player != null && player.m_9236_().f_46443_) {
            ChangeInfoHandler.addInfo(Component.m_237110_("commands.fantasy_ending.sw_change.success", (shockwaveSelector.getText().m_130940_(ChatFormatting.RED))));
            player.m_216990_(SoundEvents.f_12490_.get());
        }
    }

    default ShockwaveSelector getSWType(ItemStack stack) {
        // An index with no entry in MAPPING makes this return null.
        return ShockwaveData.MAPPING.get(stack.m_41784_().m_128451_(getSWDataName()));
    }

    default List<Entity> handledEntities(List<Entity> entities, ItemStack stack) {
        // Mutates and returns the same list, so it must be modifiable; with ONLY_PLAYERS, a player
        // and a zombie leave only the player. A null selector throws NullPointerException here.
        entities.removeIf(getSWType(stack).entitySelector.negate());
        return entities;
    }

}
