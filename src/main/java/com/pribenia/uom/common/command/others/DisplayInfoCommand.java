/*
 * Defines the displayInfo command, which takes a player selector and a chat component and sends
 * that component to each selected player as a DisplayInfoPacket. The packet is only ever sent to
 * the players; what it shows is decided by the client handler. The command succeeds with 0 once
 * all packets are queued.
 */
package com.pribenia.uom.common.command.others;

import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.command.DisplayInfoPacket;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ComponentArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class DisplayInfoCommand {
    /**
     * No executes sits on the literal or on targets alone, so the command only runs when both a
     * selector and the information component are given.
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register(){
        return Commands.m_82127_("displayInfo")
                .requires(cs->cs.m_6761_(2))
                .then(
                        Commands.m_82129_("targets",EntityArgument.m_91470_())
                                .then(
                                        Commands.m_82129_("information", ComponentArgument.m_87114_())
                                                .executes(ctx->
                                                        execute(ctx.getSource(),
                                                                EntityArgument.m_91477_(ctx,"targets"),
                                                                ComponentArgument.m_87117_(ctx, "information")
                                                        )
                                                )
                                )


                );
    }
    /**
     * Each player is addressed separately through the PLAYER distributor, so a selector matching
     * three players sends three packets that share the same Component instance.
     */
    private static int execute(CommandSourceStack sourceStack, Collection<ServerPlayer> serverPlayers, Component component){
        for(var serverPlayer:serverPlayers){
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(()->serverPlayer),
                    new DisplayInfoPacket(component)
            );
        }
        // Returns 0 whatever the number of recipients, so the result cannot be used to count them.
        return 0;
    }
}
