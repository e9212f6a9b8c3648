/*
 * Registers an operator command, softGetHealthKill, that kills living entities by pushing their
 * health down through EntityASMUtil rather than by dealing damage. register builds the tree: with
 * no argument the source's own entity is the only target, and with a targets selector every
 * selected entity goes to kill. kill changes each entity's state, fires a game event for it, then
 * reports success and returns how many entities were selected.
 */
package com.pribenia.uom.common.command.entity;

import com.google.common.collect.ImmutableList;
import com.pribenia.uom.util.data.LivingEntityExpandedContext;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.itf.LivingEntityEC;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;

public class SoftGetHealthZeroCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register(){
        return Commands.m_82127_("softGetHealthKill")
                .requires((cs) -> cs.m_6761_(2))
                .executes((ctx) ->
                        kill(ctx.getSource(), ImmutableList.of(ctx.getSource().m_81374_()))
                )
                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .executes((ctx) -> kill(ctx.getSource(), EntityArgument.m_91461_(ctx, "targets")))
                );
    }
    private static int kill(CommandSourceStack source, Collection<? extends Entity> targets) {
        for(Entity entity : targets) {
            if (entity instanceof LivingEntity) {
                // The delta is negative infinity rather than a finite amount, so it exceeds any
                // health the entity can have.
                EntityASMUtil.setHealthDelta((LivingEntity) entity,Float.NEGATIVE_INFINITY);
            }
            // Non-player living entities are also flagged dead in their expanded context
            if (!(entity instanceof Player)&&entity instanceof LivingEntity) {
                // The cast relies on every LivingEntity implementing LivingEntityEC at runtime;
                // one that does not would throw ClassCastException and end the loop early.
                LivingEntityExpandedContext living= ((LivingEntityEC) entity).uom$livingECData();
                living.isDead = true;
            }

            // Fired for every target, living or not, after its health and flag have changed.
            entity.m_146850_(GameEvent.f_223707_);
        }

        // One target reports its display name; any other count, including zero, reports only the
        // number.
        if (targets.size() == 1) {
            source.m_288197_(() -> Component.m_237110_("commands.kill.success.single", targets.iterator().next().m_5446_()), true);
        } else {
            source.m_288197_(() -> Component.m_237110_("commands.kill.success.multiple", targets.size()), true);
        }

        // Counts every selected entity, not just living ones: a selector matching two mobs and an
        // item entity returns 3.
        return targets.size();
    }
}
