// Stand-in for SlashBlade's SlashBladeState (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.awt.Color;
import java.util.Arrays;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Blade state kept in the stack's "bladeState" tag: every getter reads that tag and every setter
 * writes it, so the state lives with the stack.
 */
public class SlashBladeState implements ISlashBladeState {
    private static final String TAG = "bladeState";
    private final ItemStack stack;

    public SlashBladeState(ItemStack stack) {
        this.stack = stack;
    }

    private CompoundTag tag() {
        CompoundTag root = stack.m_41784_();
        if (!root.m_128441_(TAG)) {
            root.m_128365_(TAG, new CompoundTag());
        }
        return root.m_128469_(TAG);
    }

    @Override
    public int getKillCount() {
        return tag().m_128451_("killCount");
    }

    @Override
    public void setKillCount(int killCount) {
        tag().m_128405_("killCount", killCount);
    }

    @Override
    public int getProudSoulCount() {
        return tag().m_128451_("proudSoul");
    }

    @Override
    public void setProudSoulCount(int proudSoulCount) {
        tag().m_128405_("proudSoul", proudSoulCount);
    }

    @Override
    public boolean isDefaultBewitched() {
        return tag().m_128471_("isDefaultBewitched");
    }

    @Override
    public void setDefaultBewitched(boolean defaultBewitched) {
        tag().m_128379_("isDefaultBewitched", defaultBewitched);
    }

    @Override
    public void setTexture(ResourceLocation texture) {
        tag().m_128359_("TextureName", texture.toString());
    }

    @Override
    public void setModel(ResourceLocation model) {
        tag().m_128359_("ModelName", model.toString());
    }

    @Override
    public float getBaseAttackModifier() {
        return tag().m_128457_("baseAttackModifier");
    }

    @Override
    public void setBaseAttackModifier(float baseAttackModifier) {
        tag().m_128350_("baseAttackModifier", baseAttackModifier);
    }

    @Override
    public void setMaxDamage(int maxDamage) {
        tag().m_128405_("maxDamage", maxDamage);
    }

    @Override
    public boolean isSealed() {
        return tag().m_128471_("isSealed");
    }

    @Override
    public void setSealed(boolean sealed) {
        tag().m_128379_("isSealed", sealed);
    }

    @Override
    public boolean isBroken() {
        return tag().m_128471_("isBroken");
    }

    @Override
    public int getColorCode() {
        return tag().m_128451_("SummonedSwordColor");
    }

    @Override
    public void setEffectColor(Color color) {
        tag().m_128405_("SummonedSwordColor", color.getRGB());
    }

    @Override
    public void setDamage(int damage) {
        stack.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    @Override
    public ResourceLocation getComboSeq() {
        String combo = tag().m_128461_("currentCombo");
        return combo.isEmpty() ? new ResourceLocation("slashblade", "none") : new ResourceLocation(combo);
    }

    @Override
    public int getFullChargeTicks(LivingEntity user) {
        return 9;
    }

    @Override
    public SlashArts getSlashArts() {
        String key = tag().m_128461_("SpecialAttackType");
        return new SlashArts(key.isEmpty() ? new ResourceLocation("slashblade", "none") : new ResourceLocation(key));
    }

    @Override
    public void setSlashArtsKey(ResourceLocation key) {
        tag().m_128359_("SpecialAttackType", key.toString());
    }

    @Override
    public boolean hasSpecialEffect(ResourceLocation id) {
        return id != null && Arrays.asList(tag().m_128461_("SpecialEffects").split(",")).contains(id.toString());
    }

    @Override
    public void addSpecialEffect(ResourceLocation id) {
        if (id != null && !hasSpecialEffect(id)) {
            String effects = tag().m_128461_("SpecialEffects");
            tag().m_128359_("SpecialEffects", effects.isEmpty() ? id.toString() : effects + "," + id);
        }
    }

    @Override
    public CompoundTag serializeNBT() {
        return tag().m_6426_();
    }
}
