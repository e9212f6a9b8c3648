/*
 * Builds a "displayInfo <targets> <information>" command that parses an entity selector and a chat
 * component, then sends one DisplayInfoPacket holding that component to each selected player over
 * the PacketHandler channel. The builder returned by register is meant to be attached under a
 * parent command node, and execution does nothing beyond these sends.
 */
package com.pribenia.uom.command.others;

import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.command.DisplayInfoPacket;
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
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        return Commands.m_82127_("displayInfo")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("information", ComponentArgument.m_87114_())
                                .executes(context -> execute(context.getSource(),
                                        EntityArgument.m_91477_(context, "targets"),
                                        ComponentArgument.m_87117_(context, "information"))))
                );
    }

    private static int execute(CommandSourceStack sourceStack, Collection<ServerPlayer> serverPlayers, Component component) {
        // Each player gets a separate send because PLAYER distribution reaches one player per
        // call, and every packet is built from the same parsed component.
        for (ServerPlayer serverplayer : serverPlayers) {
            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverplayer), new DisplayInfoPacket(component));
        }
        // 0 is returned regardless of how many players were reached.
        return 0;
    }
}
