// Stand-in for Minecraft's TargetingConditions (not served here): only what this mod calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1.0;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions() {
    }

    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** Whether the target passes: alive, within range of the looker (if any) and accepted by the selector. */
    public boolean test(@Nullable LivingEntity looker, LivingEntity target) {
        if (looker == target || !target.m_6084_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (looker != null && this.range > 0.0) {
            return looker.m_20280_(target) <= this.range * this.range;
        }
        return true;
    }
}
