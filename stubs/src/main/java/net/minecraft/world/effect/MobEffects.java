// Stand-in for Minecraft's MobEffects (not served here): the effects this mod names, without behaviour of their own.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Each effect is registered under the minecraft namespace (named after its field), so lookups by registry find it. */
public class MobEffects {
    public static final MobEffect f_19596_ = register("f_19596_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    public static final MobEffect f_19597_ = register("f_19597_", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0));
    public static final MobEffect f_19601_ = register("f_19601_", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700));
    public static final MobEffect f_19602_ = register("f_19602_", new InstantenousMobEffect(MobEffectCategory.HARMFUL, 0xA9656A));
    public static final MobEffect f_19604_ = register("f_19604_", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final MobEffect f_19606_ = register("f_19606_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19607_ = register("f_19607_", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final MobEffect f_19610_ = register("f_19610_", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final MobEffect f_19611_ = register("f_19611_", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    public static final MobEffect f_19612_ = register("f_19612_", new MobEffect(MobEffectCategory.HARMFUL, 0x587653));
    public static final MobEffect f_19613_ = register("f_19613_", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48));
    public static final MobEffect f_19614_ = register("f_19614_", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363));
    public static final MobEffect f_19615_ = register("f_19615_", new MobEffect(MobEffectCategory.HARMFUL, 0x736156));
    public static final MobEffect f_19617_ = register("f_19617_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5));
    public static final MobEffect f_19618_ = register("f_19618_", new InstantenousMobEffect(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final MobEffect f_19621_ = register("f_19621_", new MobEffect(MobEffectCategory.BENEFICIAL, 0x59C106));
    public static final MobEffect f_216964_ = register("f_216964_", new MobEffect(MobEffectCategory.HARMFUL, 0x22010A));

    /**
     * Registers by name only, where Minecraft also gives each effect a fixed numeric id. The
     * colours above are dropped by this stub's MobEffect constructor.
     */
    private static MobEffect register(String name, MobEffect effect) {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
