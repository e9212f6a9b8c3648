// Stand-in for SlashBlade's ISlashBladeState (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.awt.Color;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The state of one blade stack.
 */
public interface ISlashBladeState {
    int getKillCount();

    void setKillCount(int killCount);

    int getProudSoulCount();

    void setProudSoulCount(int proudSoulCount);

    boolean isDefaultBewitched();

    void setDefaultBewitched(boolean defaultBewitched);

    void setTexture(ResourceLocation texture);

    void setModel(ResourceLocation model);

    float getBaseAttackModifier();

    void setBaseAttackModifier(float baseAttackModifier);

    void setMaxDamage(int maxDamage);

    boolean isSealed();

    void setSealed(boolean sealed);

    boolean isBroken();

    int getColorCode();

    void setEffectColor(Color color);

    void setDamage(int damage);

    ResourceLocation getComboSeq();

    int getFullChargeTicks(LivingEntity user);

    SlashArts getSlashArts();

    void setSlashArtsKey(ResourceLocation key);

    boolean hasSpecialEffect(ResourceLocation id);

    void addSpecialEffect(ResourceLocation id);

    CompoundTag serializeNBT();
}
