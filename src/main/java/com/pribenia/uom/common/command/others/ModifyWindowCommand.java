/*
 * Defines modifyWindow setWH, which sends a requested width and height to the invoking player's
 * client in a ModifyWindowWHPacket. Brigadier parses and range-checks both integers before execute
 * runs, and execute only sends when the source passes its player check; sources that fail it get
 * no packet and no message.
 */
package com.pribenia.uom.common.command.others;

import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.command.ModifyWindowWHPacket;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ModifyWindowCommand {
    /**
     * integer(1) makes Brigadier reject zero or negative sizes while parsing, so execute only ever
     * sees width and height of at least 1.
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register(){
        return Commands.m_82127_("modifyWindow")
                .requires(cs->cs.m_6761_(2))
                .then(
                        Commands.m_82127_("setWH")
                                .then(
                                        Commands.m_82129_("width",IntegerArgumentType.integer(1))
                                                .then(
                                                        Commands.m_82129_("height",IntegerArgumentType.integer(1))
                                                                .executes(ctx->
                                                                        execute(
                                                                                ctx.getSource(),
                                                                                IntegerArgumentType.getInteger(ctx,"width"),
                                                                                IntegerArgumentType.getInteger(ctx,"height")
                                                                        )
                                                                )
                                                )
                                )
                );
    }
    private static int execute(CommandSourceStack sender,int width,int height){
        // This check gates the cast below; when it fails nothing is sent and the command still
        // returns 0.
        if (sender.m_230897_()) {
            // Example: running modifyWindow setWH 800 600 as a player sends that player one packet
            // holding width 800 and height 600.
            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(()->(ServerPlayer)sender.m_81373_()),new ModifyWindowWHPacket(width, height));
        }
        return 0;
    }


}
