package com.pribenia.uom.common.register;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's sound events. SOUNDS is attached to the mod bus by TargetRegister.register.
 */
public class ModSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "fantasy_ending");

    // Flash sounds played together by FlashSoundPlayer: the base plus one of two variants.
    public static final RegistryObject<SoundEvent> FLASH_BASE = register("flash_base");
    public static final RegistryObject<SoundEvent> FLASH_1 = register("flash_1");
    public static final RegistryObject<SoundEvent> FLASH_2 = register("flash_2");
    // Sword combo swing.
    public static final RegistryObject<SoundEvent> COMBO_1 = register("combo_1");
    // Boss music, also the two music discs.
    public static final RegistryObject<SoundEvent> ONLY_WISH_BGM = register("only_wish_bgm");
    public static final RegistryObject<SoundEvent> ALONE_IN_THE_DARK_BGM = register("alone_in_the_dark_bgm");
    // Golden feather flower transformation: looping while it runs, then the finish.
    public static final RegistryObject<SoundEvent> FLOWER_TRANSFORMING = register("flower_transforming");
    public static final RegistryObject<SoundEvent> FLOWER_TRANSFORMING_END = register("flower_transforming_end");
    // The boss's final collapse.
    public static final RegistryObject<SoundEvent> SOLTRON_COLLAPSING_FINISH = register("soltron_collapsing_finish");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("fantasy_ending", name)));
    }
}
