// Stand-in for SlashBlade's SlashArtsRegistry (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SlashArtsRegistry {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("slashblade", "slash_arts"));

    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(REGISTRY_KEY, "slashblade");

    public static final RegistryObject<SlashArts> JUDGEMENT_CUT = SLASH_ARTS.register("judgement_cut", () -> new SlashArts(new ResourceLocation("slashblade", "judgement_cut")));
}
