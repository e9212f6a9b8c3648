/*
 * Adds a "modifyWindow setWH <width> <height>" command that forwards the two sizes in a
 * ModifyWindowWHPacket to the source that ran it. Both integers are parsed with a minimum of 1, so
 * Brigadier rejects zero or negative sizes before execute runs. Execute sends nothing for sources
 * that fail its check.
 */
package com.pribenia.uom.command.others;

import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.command.ModifyWindowWHPacket;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ModifyWindowCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        // integer(1) sets the lower bound, so for example "setWH 0 600" fails to parse and never
        // reaches execute.
        return Commands.m_82127_("modifyWindow")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82127_("setWH")
                        .then(Commands.m_82129_("width", IntegerArgumentType.integer(1))
                                .then(Commands.m_82129_("height", IntegerArgumentType.integer(1))
                                        .executes(context -> execute(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "width"),
                                                IntegerArgumentType.getInteger(context, "height"))))
                        )
                );
    }

    private static int execute(CommandSourceStack sender, int width, int height) {
        // This guard comes before the cast to ServerPlayer below, so sources that fail it skip
        // both the cast and the send and simply return 0.
        if (sender.m_230897_()) {
            PacketHandler
                    .INSTANCE
                    .send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) sender.m_81373_()),
                            new ModifyWindowWHPacket(width, height));
        }
        return 0;
    }
}
