// Stand-in for Iron's Spellbooks' SoundRegistry (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.Keys.SOUND_EVENTS, "irons_spellbooks");

    public static final RegistryObject<SoundEvent> ELDRITCH_BLAST = sound("cast.eldritch_blast");
    public static final RegistryObject<SoundEvent> ENDER_CAST = sound("cast.generic.ender");
    public static final RegistryObject<SoundEvent> HOLY_CAST = sound("cast.generic.holy");
    public static final RegistryObject<SoundEvent> BLACK_HOLE_CAST = sound("cast.black_hole");
    public static final RegistryObject<SoundEvent> FIRE_BOMB_CHARGE = sound("cast.fire_bomb_charge");
    public static final RegistryObject<SoundEvent> MAGIC_ARROW_RELEASE = sound("cast.magic_arrow_release");
    public static final RegistryObject<SoundEvent> RAY_OF_SIPHONING = sound("cast.ray_of_siphoning");
    public static final RegistryObject<SoundEvent> CLOUD_OF_REGEN_LOOP = sound("cast.cloud_of_regen_loop");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("irons_spellbooks", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
