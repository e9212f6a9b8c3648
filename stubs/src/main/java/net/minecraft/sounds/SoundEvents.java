// Stand-in for Minecraft's SoundEvents (not served here): the vanilla sounds this mod plays, each named by its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11673_ = create("f_11673_");
    public static final SoundEvent f_11679_ = create("f_11679_");
    public static final SoundEvent f_11687_ = create("f_11687_");
    public static final SoundEvent f_11736_ = create("f_11736_");
    public static final SoundEvent f_11738_ = create("f_11738_");
    public static final SoundEvent f_11739_ = create("f_11739_");
    public static final SoundEvent f_11852_ = create("f_11852_");
    public static final SoundEvent f_11895_ = create("f_11895_");
    public static final SoundEvent f_11896_ = create("f_11896_");
    public static final SoundEvent f_11913_ = create("f_11913_");
    public static final SoundEvent f_11955_ = create("f_11955_");
    public static final SoundEvent f_12275_ = create("f_12275_");
    public static final SoundEvent f_12314_ = create("f_12314_");
    public static final SoundEvent f_12346_ = create("f_12346_");
    public static final Holder.Reference<SoundEvent> f_12377_ = new Holder.Reference<>(null, create("f_12377_"));
    public static final SoundEvent f_12455_ = create("f_12455_");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(null, create("f_12490_"));
    public static final SoundEvent f_12514_ = create("f_12514_");
    public static final SoundEvent f_12517_ = create("f_12517_");
    public static final SoundEvent f_12518_ = create("f_12518_");
    public static final SoundEvent f_12519_ = create("f_12519_");
    public static final SoundEvent f_12556_ = create("f_12556_");
    public static final SoundEvent f_12563_ = create("f_12563_");
    public static final SoundEvent f_12601_ = create("f_12601_");
    public static final SoundEvent f_144206_ = create("f_144206_");

    private SoundEvents() {
    }

    private static SoundEvent create(String field) {
        // Each id is built from the field's own name under vanilla/, not from the real sound names
        // Minecraft registers for these fields.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "vanilla/" + field));
    }
}
