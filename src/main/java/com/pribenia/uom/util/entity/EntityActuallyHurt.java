package com.pribenia.uom.util.entity;

import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.compat.Wrapped;
import com.pribenia.uom.mixin.LivingEntityAccessor;
import com.pribenia.uom.mixin.SyncEntityDataAccessor;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Damages one entity directly, past the vanilla hurt gate (invulnerability ticks, hurt events and
 * the entity's own hurt override): absorption first, then the health write.
 */
public class EntityActuallyHurt {
    /**
     * Where each entity class keeps its health in the synced data, keyed by class name. Filled by
     * checkAndSave.
     */
    public static final Map<String, IndexAndType> entityHealthDatas = new ConcurrentHashMap<>();
    /**
     * Saved for a class whose synced data holds no float health slot.
     */
    public static final IndexAndType NULL_DATA = new IndexAndType(-1, true);

    public final LivingEntity entity;

    public EntityActuallyHurt(LivingEntity entity) {
        this.entity = entity;
    }

    public void actuallyHurt(DamageSource source, float amount) {
        actuallyHurt(source, amount, false);
    }

    /**
     * Does nothing on the client or once the entity reads dead or dying. With force the new health
     * is written straight into the entity's health slot, past setHealth and the synced-data hooks.
     */
    public void actuallyHurt(DamageSource source, float amount, boolean force) {
        if (entity.m_9236_().f_46443_ || entity.m_21224_()) {
            return;
        }
        actuallyHurt0(source, amount, force);
    }

    /**
     * The damage itself, without the side and death checks of actuallyHurt. Absorption takes what
     * it can; the rest is recorded in the combat tracker and taken from health.
     */
    public void actuallyHurt0(DamageSource source, float amount, boolean force) {
        float remaining = Math.max(amount - entity.m_6103_(), 0.0F);
        entity.m_7911_(entity.m_6103_() - (amount - remaining));
        if (remaining != 0.0F) {
            entity.m_21231_().m_289194_(source, remaining);
            float health = entity.m_21223_() - remaining;
            if (force) {
                forceSetHealth(health);
            } else {
                entity.m_21153_(health);
            }
        }
    }

    /**
     * Writes the health into the slot found by checkAndSave. Falls back to setHealth when the slot
     * is unknown.
     */
    @SuppressWarnings("unchecked")
    private void forceSetHealth(float health) {
        checkAndSave(entity);
        IndexAndType indexAndType = entityHealthDatas.get(entity.getClass().getName());
        SyncEntityDataAccessor data = (SyncEntityDataAccessor) entity.m_20088_();
        if (indexAndType == null || indexAndType == NULL_DATA) {
            entity.m_21153_(health);
            return;
        }
        SynchedEntityData.DataItem<Object> item = (SynchedEntityData.DataItem<Object>) data.itemsById().get(indexAndType.index());
        // Health is never stored above the maximum.
        float value = Math.min(health, entity.m_21233_());
        set(data, item.m_135396_(), indexAndType.isFloat() ? (Object) value : (Object) (double) value);
    }

    /**
     * Plays the entity's own death sound at its position, as its death would.
     */
    public void playDeathSound() {
        LivingEntityAccessor accessor = (LivingEntityAccessor) entity;
        SoundEvent sound = accessor.invokeGetDeathSound();
        if (sound != null) {
            entity.m_5496_(sound, accessor.invokeGetSoundVolume(), accessor.invokeGetVoicePitch());
        }
    }

    /**
     * Runs the death of an entity whose health already reads zero or below (die with its last
     * damage source, or a generic one), and tells whether it did. A living entity is left alone.
     */
    public static boolean died(LivingEntity living) {
        if (!living.m_21224_()) {
            return false;
        }
        DamageSource source = living.m_21225_();
        living.m_6667_(source != null ? source : living.m_269291_().m_269264_());
        return true;
    }

    /**
     * True for every entity except a Goety Apostle still in its first phase.
     */
    public static boolean isSecondPhaseApostleOrNot(LivingEntity living) {
        return !SafeClass.isGoetyLoaded() || Wrapped.isSecondPhaseApostleOrNot(living);
    }

    /**
     * The float stored under key in the entity's synced data, or 0 when the key is null or not
     * defined for this entity (yet).
     */
    public static float getValue(LivingEntity living, EntityDataAccessor<Float> key) {
        if (key == null || living.m_20088_() == null) {
            return 0;
        }
        SynchedEntityData.DataItem<?> item = ((SyncEntityDataAccessor) living.m_20088_()).itemsById().get(key.m_135015_());
        if (item != null && item.m_135403_() instanceof Float value) {
            return value;
        }
        return 0;
    }

    /**
     * Stores value under key the way SynchedEntityData does (owner notified, entry and holder
     * marked dirty so it is sent), but without going through its set method and the hooks on it.
     */
    @SuppressWarnings("unchecked")
    public static <T> void set(SyncEntityDataAccessor accessor, EntityDataAccessor<T> key, T value) {
        SynchedEntityData.DataItem<T> item = (SynchedEntityData.DataItem<T>) accessor.itemsById().get(key.m_135015_());
        if (!Objects.equals(value, item.m_135403_())) {
            item.m_135397_(value);
            accessor.caller().m_7350_(key);
            item.m_135401_(true);
            accessor.setIsDirty(true);
        }
    }

    /**
     * Finds, once per entity class, which synced-data slot holds its health: the vanilla health
     * slot when it holds a float (NULL_DATA otherwise). Nothing is saved while the entity's synced
     * data is not set up yet, so a later call tries again.
     */
    public static void checkAndSave(LivingEntity living) {
        String className = living.getClass().getName();
        if (entityHealthDatas.containsKey(className)) {
            return;
        }
        EntityDataAccessor<Float> health = LivingEntityAccessor.HEALTH();
        if (health == null || living.m_20088_() == null) {
            return;
        }
        SynchedEntityData.DataItem<?> item = ((SyncEntityDataAccessor) living.m_20088_()).itemsById().get(health.m_135015_());
        if (item == null) {
            return;
        }
        entityHealthDatas.put(className, item.m_135403_() instanceof Float ? new IndexAndType(health.m_135015_(), true) : NULL_DATA);
    }

    /**
     * A synced-data slot id, and whether the value there is a float (else a double).
     */
    public record IndexAndType(int index, boolean isFloat) {
    }
}
