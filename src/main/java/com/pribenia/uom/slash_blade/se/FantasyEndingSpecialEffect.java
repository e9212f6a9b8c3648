/*
 * Defines a SlashBlade special effect with two static event handlers that act only when the blade
 * carries the effect registered as SBRegister.FE_EDGE. On each update of a selected blade held by
 * a player, player.f_36078_ is checked against the effect's required level through
 * SpecialEffect.isEffective. A player below that level gets BAN_HEALING; a player who passes gets
 * two MobEffects buffs. On each hit by a player who passes the same check, the target gets
 * BAN_HEALING and FantasyEndingSword.onFeWeaponClickEntity runs. Both handlers are static
 * @SubscribeEvent methods, so they fire only once the class is registered on an event bus.
 */
package com.pribenia.uom.slash_blade.se;

import com.pribenia.uom.item.combat.FantasyEndingSword;
import com.pribenia.uom.register.ModMobEffects;
import com.pribenia.uom.slash_blade.SBRegister;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FantasyEndingSpecialEffect extends SpecialEffect {
    public FantasyEndingSpecialEffect(int requestLevel) {
        super(requestLevel);
    }

    public FantasyEndingSpecialEffect(int requestLevel, boolean showInUI, boolean removable) {
        super(requestLevel, showInUI, removable);
    }

    public FantasyEndingSpecialEffect() {
        // The no-argument form fixes the required level at 35, with showInUI and removable both
        // true.
        super(35, true, true);
    }

    @SubscribeEvent
    public static void onSlashBladeUpdate(SlashBladeEvent.UpdateEvent event) {
        ISlashBladeState state =event.getSlashBladeState();
        if (!state.hasSpecialEffect(SBRegister.FE_EDGE.getId())) return;
        // Nothing happens unless event.isSelected() is true, even if the blade carries the effect.
        if (!event.isSelected()) return;
        if (event.getEntity() instanceof Player player) {
            int expectLevel = player.f_36078_;
            // Failing the level check gives a 40-tick BAN_HEALING at amplifier 9 and returns
            // before the buffs. Because this runs on every update, the penalty keeps being
            // refreshed while the blade stays selected.
            if (!SpecialEffect.isEffective(SBRegister.FE_EDGE.get(), expectLevel)) {
                player.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 40, 9));
                return;
            }
            // Both buffs last 100 ticks, at amplifiers 2 and 3. They are reapplied on every
            // qualifying update.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 100, 3));
        }
    }

    @SubscribeEvent
    public static void onSlashBladeHit(SlashBladeEvent.HitEvent event) {
        ISlashBladeState state =event.getSlashBladeState();
        if (!state.hasSpecialEffect(SBRegister.FE_EDGE.getId())) return;
        if (!(event.getUser() instanceof Player player)) return;
        int expectLevel = player.f_36078_;
        if (!SpecialEffect.isEffective(SBRegister.FE_EDGE.get(), expectLevel)) return;
        // The target's BAN_HEALING lasts 100 ticks at amplifier 3, and it is applied before the
        // sword's click handler runs with both trailing flags false.
        event.getTarget().m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 100, 3));
        FantasyEndingSword.onFeWeaponClickEntity(event.getBlade(),player,event.getTarget(),false,false);
    }

    @Override
    public Component getDescription() {
        // Turns the inherited description into plain text with getString so it can be colored
        // blue, which drops any styling the original component carried.
        return Component.m_237113_(super.getDescription().getString()).m_130940_(ChatFormatting.BLUE);
    }
}
