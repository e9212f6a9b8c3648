/*
 * Defines a permission-gated command that searches every server level for UomWither entities,
 * removes each one and logs some of its details.
 */
package com.pribenia.uom.common.command;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;

public class KillAllUomsCommand {
	static ArgumentBuilder<CommandSourceStack, ?> register() {
		return Commands.m_82127_("killAllUoms").requires(cs -> cs.m_6761_(2))
			.executes(context -> execute(context.getSource()));
	}

	private static int execute(CommandSourceStack sender) {
		// Matches from each level are first collected into a list, so removal starts only after
		// that level's entity iterable has been fully walked.
		sender.m_81377_().m_129785_()
			.forEach(serverLevel -> StreamSupport
				.stream(serverLevel.m_142646_().m_142273_().spliterator(), false)
				.filter(entity -> entity instanceof UomWither)
				.collect(Collectors.toList())
				.forEach(e -> {
					// Removes the entity with the CHANGED_DIMENSION reason, then writes its
					// m_7755_ value and, between push and pop, the array form of its
					// m_21204_().m_22180_() collection.
					e.m_142467_(Entity.RemovalReason.CHANGED_DIMENSION);
					ModSource.out(e.m_7755_());
					ModSource.push();
					ModSource.out(Arrays.toString(((UomWither) e).m_21204_().m_22180_().toArray()));
					ModSource.pop();
				}));
		// Returns 0 whatever the number of entities removed.
		return 0;
	}
}
