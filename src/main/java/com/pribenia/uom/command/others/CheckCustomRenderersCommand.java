/*
 * Registers a "checkClientData" command node gated by the source check with level 2, whose
 * execution sends an empty CheckCustomRenderersPacket to the command source's player.
 */
package com.pribenia.uom.command.others;

import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.command.CheckCustomRenderersPacket;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class CheckCustomRenderersCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.m_82127_("checkClientData")
                .requires(cs -> cs.m_6761_(2))
                .executes(context -> execute(context.getSource()));
    }

    private static int execute(CommandSourceStack sender) {
        // The packet has no fields, and 0 is returned whether or not anything was sent.
        PacketHandler.sendToPlayer(sender.m_230896_(), new CheckCustomRenderersPacket());
        return 0;
    }
}
