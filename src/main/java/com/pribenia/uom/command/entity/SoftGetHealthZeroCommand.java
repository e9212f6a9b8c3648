/*
 * Defines a permission-gated command that forces each targeted entity toward death and reports how
 * many were hit. With no argument the command acts on a one-element list built from the command
 * source, and with the "targets" argument it acts on the parsed entity selection. Both paths go
 * through kill, which changes living entities' state, sends a game event for each target and
 * returns the target count as the command result.
 */
package com.pribenia.uom.command.entity;

import com.google.common.collect.ImmutableList;
import com.pribenia.uom.util.data.LivingEntityExpandedContext;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.intfce.LivingEntityEC;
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
	public static ArgumentBuilder<CommandSourceStack, ?> register() {
		return Commands.m_82127_("softGetHealthKill")
				.requires(source -> source.m_6761_(2))
				.executes(context -> kill(context.getSource(), ImmutableList.of(context.getSource().m_81374_())))
				.then(Commands.m_82129_("targets", EntityArgument.m_91460_())
					.executes(context -> kill(context.getSource(), EntityArgument.m_91461_(context, "targets"))));
	}

	/**
	 * Returns targets.size(), so a selection of 4 entities yields 4 even if some are not living.
	 */
	private static int kill(CommandSourceStack sender, Collection<? extends Entity> targets) {
		for (Entity entity : targets) {
			if (entity instanceof LivingEntity living) {
				// The double infinity cast to float stays negative infinity, so the health delta
				// is the most negative float value.
				EntityASMUtil.setHealthDelta(living, (float) Double.NEGATIVE_INFINITY);
			}
			// Players are left out here, so only non-player living entities get the isDead flag in
			// their attached data.
			if (!(entity instanceof Player) && entity instanceof LivingEntity) {
				LivingEntityExpandedContext livingData = ((LivingEntityEC) entity).uom$livingECData();
				livingData.isDead = true;
			}
			// The game event is sent for every target, including non-living ones that skipped both
			// blocks above.
			entity.m_146850_(GameEvent.f_223707_);
		}

		// One target uses the single message with that entity's name, and any other count uses the
		// count message, so an empty selection reports 0.
		if (targets.size() == 1) {
			sender.m_288197_(
				() -> Component.m_237110_("commands.kill.success.single",
					targets.iterator().next().m_5446_()),
				true);
		} else {
			sender.m_288197_(
				() -> Component.m_237110_("commands.kill.success.multiple",
					targets.size()),
				true);
		}
		return targets.size();
	}
}
