/*
 * Per-living-entity record reached through the LivingEntityEC interface. It caches the entity's
 * class name and the EntityActuallyHurt.IndexAndType entry for that class. It also carries
 * invulnerableTime, lastFEHurt, currentArmorSet and isDead, which other code reads and writes
 * directly.
 */
package com.pribenia.uom.util.data;

import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.itf.LivingEntityEC;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;

public class LivingEntityExpandedContext {
    public int invulnerableTime = 0;
    public float lastFEHurt = 0;
    public String className;
    public EntityActuallyHurt.IndexAndType indexAndType;
    @Nullable
    private ArmorMaterial currentArmorSet;

    public boolean isDead;

    public LivingEntityExpandedContext(LivingEntity livingEntity){
        className = livingEntity.getClass().getName();
        // checkAndSave is called before the entityHealthDatas lookup, which is keyed by the same
        // class name.
        EntityActuallyHurt.checkAndSave(livingEntity);
        indexAndType = EntityActuallyHurt.entityHealthDatas.get(className);
    }

    public static EntityActuallyHurt.IndexAndType getIndexAndType(LivingEntity living){
        if(living == null) return null;
        // Returns null for a null entity; otherwise returns the entry cached when the record was
        // built or last reloaded.
        return ((LivingEntityEC)living).uom$livingECData().indexAndType;
    }

    /**
     * Swaps in a fresh record, which redoes the class lookup and resets every other field to its
     * default.
     */
    public static void reload(LivingEntity living){
        ((LivingEntityEC) living).uom$setECData(new LivingEntityExpandedContext(living));
    }

    @Nullable
    public ArmorMaterial getCurrentArmorSet() {
        return currentArmorSet;
    }

    public void setCurrentArmorSet(@Nullable ArmorMaterial currentArmorSet) {
        this.currentArmorSet = currentArmorSet;
    }
}
