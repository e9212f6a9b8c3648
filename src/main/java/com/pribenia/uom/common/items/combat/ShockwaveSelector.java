/*
 * Entity filters a shockwave can use, each pairing a translation key with a predicate on Entity.
 * Constants are built in declaration order. Each constructor takes an index from
 * ShockwaveData.load() and registers itself in ShockwaveData.MAPPING, so the int stored on an item
 * maps back to a selector. getText builds a translatable component from the key.
 */
package com.pribenia.uom.common.items.combat;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public enum ShockwaveSelector {
    NONE("shockwave.fantasy_ending.none",
            e -> false
    ),
    ALL("shockwave.fantasy_ending.all",
            e -> true
    ),
    /**
     * Enemy is an interface, so any entity class implementing it passes.
     */
    ONLY_MOBS("shockwave.fantasy_ending.only_mobs",
            e -> e instanceof Enemy
    ),
    ONLY_ANIMALS(
            "shockwave.fantasy_ending.only_animals",
            e -> e instanceof Animal
    ),
    ONLY_PLAYERS("shockwave.fantasy_ending.only_players",
            e -> e instanceof Player
    ),
    /**
     * Keeps every entity that is not a Player, including items and projectiles.
     */
    EXPECT_PLAYERS("shockwave.fantasy_ending.expect_players",
            e -> !(e instanceof Player)
    );
    public final String translationKey;
    public final Predicate<Entity> entitySelector;
    /**
     * Comes from the shared counter, not ordinal(); the two agree only if nothing calls load()
     * before the enum is built.
     */
    private final int index;

    ShockwaveSelector(String translationKey, Predicate<Entity> entitySelector) {
        index = ShockwaveData.load();
        this.translationKey = translationKey;
        this.entitySelector = entitySelector;
        // Runs after index is set, so the map key is the final index.
        this.write();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Keyed by index so ShockwaveWeapon.getSWType can find a selector from the int kept in an item
     * tag.
     */
    private void write() {
        ShockwaveData.MAPPING.put(index, this);
    }

    public MutableComponent getText() {
        return Component.m_237115_(translationKey);
    }
}
