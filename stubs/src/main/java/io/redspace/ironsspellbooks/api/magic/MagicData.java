// Stand-in for Iron's Spellbooks' MagicData (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * A caster's cast in progress: which spell, how long it takes, how long is left, and extra data.
 */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private String castingSpellId = "";
    private int castDuration;
    private int castDurationRemaining;
    private ICastData additionalCastData;

    /**
     * The data kept for this entity, made on first use.
     */
    public static MagicData getPlayerMagicData(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new MagicData());
        }
    }

    public boolean isCasting() {
        return !castingSpellId.isEmpty();
    }

    public String getCastingSpellId() {
        return castingSpellId;
    }

    public int getCastDuration() {
        return castDuration;
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    /**
     * Share of the cast already done, from 0 at the start to 1 at the end.
     */
    public float getCastCompletionPercent() {
        if (castDuration == 0) {
            return 1;
        }
        return 1 - (castDurationRemaining / (float) castDuration);
    }

    public void initiateCast(String spellId, int castDuration) {
        this.castingSpellId = spellId;
        this.castDuration = castDuration;
        this.castDurationRemaining = castDuration;
    }

    public void resetCastingState() {
        this.castingSpellId = "";
        this.castDuration = 0;
        this.castDurationRemaining = 0;
        if (additionalCastData != null) {
            additionalCastData.reset();
            additionalCastData = null;
        }
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData additionalCastData) {
        this.additionalCastData = additionalCastData;
    }
}
