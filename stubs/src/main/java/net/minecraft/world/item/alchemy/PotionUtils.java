// Stand-in for Minecraft's PotionUtils (not served here): the effects a potion or tipped arrow stack lists.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    /** getMobEffects: the effects the stack lists under CustomPotionEffects (each a forge:id, Amplifier and Duration). */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        if (stack.m_41783_() != null) {
            for (Tag tag : stack.m_41783_().m_128437_("CustomPotionEffects", 10)) {
                CompoundTag effect = (CompoundTag) tag;
                MobEffect type = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effect.m_128461_("forge:id")));
                if (type != null) {
                    effects.add(new MobEffectInstance(type, effect.m_128451_("Duration"), effect.m_128445_("Amplifier")));
                }
            }
        }
        return effects;
    }
}
