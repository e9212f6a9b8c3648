// Stand-in for SlashBlade's SlashArts (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.slasharts;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A blade's special attack, known by its id.
 */
public class SlashArts {
    private final ResourceLocation id;

    public SlashArts(ResourceLocation id) {
        this.id = id;
    }

    public Component getDescription() {
        return Component.m_237115_("slash_art." + id.m_135827_() + "." + id.m_135815_());
    }
}
