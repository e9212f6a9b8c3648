/*
 * Holds extra state for an item entity whose stack's item is a FlowerTransformCeremonyItem. That
 * state is two int counters kept as fields, plus an IS_TRANSFORMING flag kept in the entity's
 * f_19804_ data. readNbt and writeNBT touch the tag only for that item type, under the fe-prefixed
 * keys. setTransforming and isTransforming both work on the entry that defineSyncData registers
 * with a starting value of false.
 */
package com.pribenia.uom.util.data;

import com.pribenia.uom.common.items.FlowerTransformCeremonyItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityExpandedContext implements IEntityDataAbility{
    /**
     * Static and shared by every instance; nothing in this class assigns it.
     */
    public static EntityDataAccessor<Boolean> IS_TRANSFORMING;
    public final ItemEntity itemEntity;
    /**
     * Both counters hold -1 until a setter or a tag gives them a value.
     */
    private int transformTime = -1;
    private int neededTime = -1;

    public ItemEntityExpandedContext(ItemEntity itemEntity) {
        this.itemEntity = itemEntity;
    }

    @Override
    public void readNbt(CompoundTag pCompound) {
        if(itemEntity.m_32055_().m_41720_() instanceof FlowerTransformCeremonyItem){
            // A missing counter key leaves that counter unchanged, but feIsTransforming is always
            // read through m_128471_ and passed to setTransforming, even when the key is absent.
            if (pCompound.m_128441_("feTransformTime"))
                transformTime = pCompound.m_128451_("feTransformTime");
            if (pCompound.m_128441_("feNeededTime"))
                neededTime = pCompound.m_128451_("feNeededTime");
            setTransforming(pCompound.m_128471_("feIsTransforming"));
        }
    }

    @Override
    public void writeNBT(CompoundTag pCompound) {
        if(itemEntity.m_32055_().m_41720_() instanceof FlowerTransformCeremonyItem){
            pCompound.m_128405_("feTransformTime", transformTime);
            pCompound.m_128405_("feNeededTime", neededTime);
            pCompound.m_128379_("feIsTransforming", isTransforming());
        }
    }

    public void setNeededTime(int neededTime) {
        this.neededTime = neededTime;
    }

    public void setTransformTime(int transformTime) {
        this.transformTime = transformTime;
    }

    public int getNeededTime() {
        return neededTime;
    }

    public int getTransformTime() {
        return transformTime;
    }

    public void setTransforming(boolean transforming){
        this.itemEntity.f_19804_.m_135381_(IS_TRANSFORMING, transforming);
    }
    public boolean isTransforming(){
        return this.itemEntity.f_19804_.m_135370_(IS_TRANSFORMING);
    }

    @Override
    public void defineSyncData() {
        this.itemEntity.f_19804_.m_135372_(IS_TRANSFORMING, false);
    }
}
