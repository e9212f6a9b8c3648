// Stand-in for Iron's Spellbooks' Utils (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Helpers for casting: number formatting, ray casts for entities, ground finding and cast
 * cancelling. Blocks do not stop rays here.
 */
public class Utils {
    public static final Random random = new Random();

    /**
     * The number rounded half-up to the given count of decimals, without trailing zeros.
     */
    public static String stringTruncation(double value, int decimalPlaces) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }

    public static HitResult raycastForEntity(Level level, Entity originEntity, float distance, boolean checkForBlocks) {
        return raycastForEntity(level, originEntity, distance, checkForBlocks, 0);
    }

    /**
     * The nearest other pickable, living entity whose box, grown by bbInflation, meets the ray from
     * the eyes along the view; a miss at the ray's end otherwise.
     */
    public static HitResult raycastForEntity(Level level, Entity originEntity, float distance, boolean checkForBlocks, float bbInflation) {
        Vec3 start = originEntity.m_146892_();
        Vec3 end = start.m_82549_(originEntity.m_20252_(1.0F).m_82490_(distance));
        AABB range = new AABB(start, end).m_82400_(1.0D + bbInflation);
        // As Iron's canHitWithRaycast: only pickable, living entities (not arrows or other projectiles).
        List<Entity> candidates = level.m_6249_(originEntity, range, e -> e != originEntity && !e.m_5833_() && e.m_6087_() && e.m_6084_());
        Entity nearest = null;
        double nearestT = Double.MAX_VALUE;
        for (Entity candidate : candidates) {
            double t = rayBoxHit(start, end, candidate.m_20191_().m_82400_(bbInflation));
            if (t >= 0 && t < nearestT) {
                nearestT = t;
                nearest = candidate;
            }
        }
        if (nearest == null) {
            return new MissHitResult(end);
        }
        Vec3 hit = start.m_82549_(end.m_82546_(start).m_82490_(nearestT));
        return new EntityHitResult(nearest, hit);
    }

    /**
     * Fraction (0..1) of the way from start to end where the segment enters the box, or -1.
     */
    private static double rayBoxHit(Vec3 start, Vec3 end, AABB box) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {end.f_82479_ - start.f_82479_, end.f_82480_ - start.f_82480_, end.f_82481_ - start.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tMin = 0;
        double tMax = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return -1;
                }
            } else {
                double t1 = (min[axis] - from[axis]) / delta[axis];
                double t2 = (max[axis] - from[axis]) / delta[axis];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return -1;
                }
            }
        }
        return tMin;
    }

    /**
     * Blocks do not stop sight here, so two entities in the same level always see each other.
     */
    public static boolean hasLineOfSight(Level level, Entity start, Entity target, boolean checkForBlocks) {
        return start.m_9236_() == level && target.m_9236_() == level;
    }

    /**
     * The point moved up or down onto the surface, by at most maxSteps blocks.
     */
    public static Vec3 moveToRelativeGroundLevel(Level level, Vec3 start, int maxSteps) {
        int ground = level.m_6924_(Heightmap.Types.WORLD_SURFACE, Mth.m_14107_(start.f_82479_), Mth.m_14107_(start.f_82481_));
        double y = Math.max(start.f_82480_ - maxSteps, Math.min(ground, start.f_82480_ + maxSteps));
        return new Vec3(start.f_82479_, y, start.f_82481_);
    }

    /**
     * Looks for a living target in range; when found it is stored as the cast's target and true
     * is returned.
     */
    public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData playerMagicData, AbstractSpell spell, int range, float aimAssist, boolean sendFailureMessage) {
        HitResult result = raycastForEntity(level, caster, range, true, aimAssist);
        if (result instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity target) {
            if (playerMagicData != null) {
                playerMagicData.setAdditionalCastData(new TargetEntityCastData(target));
            }
            return true;
        }
        return false;
    }

    /**
     * The spell book in the main hand, else in the off hand, else null.
     */
    public static ItemStack getPlayerSpellbookStack(LivingEntity entity) {
        ItemStack main = entity.m_21205_();
        if (main != null && main.m_41720_() instanceof SpellBook) {
            return main;
        }
        ItemStack off = entity.m_21206_();
        if (off != null && off.m_41720_() instanceof SpellBook) {
            return off;
        }
        return null;
    }

    public static void serverSideCancelCast(ServerPlayer serverPlayer) {
        serverSideCancelCast(serverPlayer, false);
    }

    /**
     * Ends the player's cast in progress.
     */
    public static void serverSideCancelCast(ServerPlayer serverPlayer, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        if (magicData.isCasting()) {
            magicData.resetCastingState();
        }
    }

    private static class MissHitResult extends HitResult {
        MissHitResult(Vec3 location) {
            super(location);
        }

        @Override
        public HitResult.Type m_6662_() {
            return HitResult.Type.MISS;
        }
    }
}
