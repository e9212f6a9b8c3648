// Stand-in for Minecraft's ResourceLocationArgument (not served here): a "namespace:path" command argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

/**
 * No getExamples override, so Brigadier's default gives no examples here, unlike Minecraft, which
 * lists sample ids.
 */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    // id
    public static ResourceLocationArgument m_106984_() {
        return new ResourceLocationArgument();
    }

    // getId
    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        return ResourceLocation.m_135818_(reader);
    }
}
