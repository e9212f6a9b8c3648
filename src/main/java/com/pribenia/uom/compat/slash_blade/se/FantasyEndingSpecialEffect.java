/*
 * Defines a SlashBlade special effect whose static handlers act only when the blade's state
 * carries the FE_EDGE effect. Both handlers take the player's f_36078_ value as the level passed
 * to isEffective. On an update of a selected blade held by a player, an effective level grants two
 * 100-tick mob effects and a lower one applies BAN_HEALING instead. On a hit by a player with an
 * effective level, the target gets BAN_HEALING and FantasyEndingSword.onFeWeaponClickEntity runs
 * with the blade, player and target.
 */
package com.pribenia.uom.compat.slash_blade.se;

import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.compat.slash_blade.SBRegister;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FantasyEndingSpecialEffect extends SpecialEffect {

    public FantasyEndingSpecialEffect(int requestLevel) {
        super(requestLevel);
    }

    public FantasyEndingSpecialEffect(int requestLevel, boolean isCopiable, boolean isRemovable) {
        super(requestLevel, isCopiable, isRemovable);
    }

    public FantasyEndingSpecialEffect() {
        // The no-argument form fixes the request level at 35 and marks the effect both copiable
        // and removable.
        super(35, true, true);
    }

    @Override
    public Component getDescription() {
        // Only the plain string of the superclass description is kept; it goes through m_237113_
        // and then m_130940_ with ChatFormatting.BLUE.
        return Component.m_237113_(super.getDescription().getString()).m_130940_(ChatFormatting.BLUE);
    }

    @SubscribeEvent
    public static void onSlashBladeUpdate(SlashBladeEvent.UpdateEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (state.hasSpecialEffect(SBRegister.FE_EDGE.getId())) {
            // Update events also arrive for blades that are not selected, so those end here.
            if (!event.isSelected()) return;
            if (event.getEntity() instanceof Player player) {
                int level = player.f_36078_;
                // The same level decides between the two branches below.
                if (isEffective(SBRegister.FE_EDGE.get(), level)) {
                    // MobEffectInstance takes duration in ticks, so 5 * 20 gives 100 ticks at
                    // amplifier 2, and amplifier 3 on the next line.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 5 * 20, 2));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 5 * 20, 3));
                } else {
                    // Below the effective level the holder instead gets BAN_HEALING for 40 ticks
                    // at amplifier 9.
                    player.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 2 * 20, 9));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onSlashBladeHit(SlashBladeEvent.HitEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (state.hasSpecialEffect(SBRegister.FE_EDGE.getId())) {
            // Hits made by anything other than a player are ignored.
            if (!(event.getUser() instanceof Player player)) return;
            int level = player.f_36078_;
            if (isEffective(SBRegister.FE_EDGE.get(), level)) {
                LivingEntity target = event.getTarget();
                target.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 5 * 20, 3));
                // The two trailing flags are passed as false.
                FantasyEndingSword.onFeWeaponClickEntity(event.getBlade(), player, target, false, false);
            }
        }
    }
}
