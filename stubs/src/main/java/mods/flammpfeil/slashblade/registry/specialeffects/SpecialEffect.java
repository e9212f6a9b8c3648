// Stand-in for SlashBlade's SpecialEffect (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.specialeffects;

import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A blade special effect that works once the user's level reaches its request level.
 */
public class SpecialEffect {
    public static final ResourceKey<Registry<SpecialEffect>> REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("slashblade", "special_effect"));

    private final int requestLevel;
    private final boolean isCopiable;
    private final boolean isRemovable;

    public SpecialEffect(int requestLevel) {
        this(requestLevel, false, false);
    }

    public SpecialEffect(int requestLevel, boolean isCopiable, boolean isRemovable) {
        this.requestLevel = requestLevel;
        this.isCopiable = isCopiable;
        this.isRemovable = isRemovable;
    }

    public Component getDescription() {
        return Component.m_237115_("se.slashblade." + getClass().getSimpleName().toLowerCase(Locale.ROOT));
    }

    /**
     * True when the level reaches the effect's request level.
     */
    public static boolean isEffective(SpecialEffect effect, int level) {
        return effect != null && level >= effect.requestLevel;
    }
}
