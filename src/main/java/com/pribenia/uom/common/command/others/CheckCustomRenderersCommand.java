/*
 * Defines the checkClientData command, which sends a CheckCustomRenderersPacket to the player who
 * ran it and does nothing on the server side.
 */
package com.pribenia.uom.common.command.others;

import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.command.CheckCustomRenderersPacket;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class CheckCustomRenderersCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register(){
        return Commands.m_82127_("checkClientData")
                .requires(cs->cs.m_6761_(2))
                .executes(ctx ->
                    execute(ctx.getSource())
                );
    }
    private static int execute(CommandSourceStack sender){
        var player = sender.m_230896_();
        var packet = new CheckCustomRenderersPacket();
        // The packet carries no arguments, so any data it gathers or shows is produced by the
        // receiving client; the command returns 0 whatever the outcome.
        PacketHandler.sendToPlayer(player, packet);
        return 0;
    }
}
