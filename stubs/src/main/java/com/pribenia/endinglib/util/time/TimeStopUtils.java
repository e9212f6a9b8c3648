// Stand-in for the maker's library TimeStopUtils (not served here): only what this mod calls.
package com.pribenia.endinglib.util.time;

import com.pribenia.endinglib.api.entity.TimeStopEntity;

import java.lang.ref.WeakReference;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The time-stop state: one user at a time stops time in its dimension for the number of ticks
 * given by TimeStopEntityData. Living entities there other than the user are frozen (their
 * LivingTickEvent is cancelled); a frozen TimeStopEntity still acts through updateSkill. Client
 * and server share this state on one machine.
 */
public class TimeStopUtils {
    static {
        MinecraftForge.EVENT_BUS.register(TimeStopUtils.class);
    }

    public static boolean isTimeStop;
    private static WeakReference<LivingEntity> user = new WeakReference<>(null);
    private static UUID userId;
    private static ResourceKey<Level> dimension;

    /**
     * Starts (stop = true) or ends (stop = false) a time stop by this user.
     */
    public static synchronized void use(boolean stop, LivingEntity living) {
        if (stop && living != null) {
            user = new WeakReference<>(living);
            userId = living.m_20148_();
            dimension = living.m_9236_() == null ? null : living.m_9236_().m_46472_();
            isTimeStop = TimeStopEntityData.getTimeStopCount(living) > 0;
        } else {
            isTimeStop = false;
            user = new WeakReference<>(null);
            userId = null;
            dimension = null;
        }
    }

    /**
     * True when this level is the dimension time is stopped in.
     */
    public static boolean andSameDimension(Level level) {
        return level != null && dimension != null && dimension.equals(level.m_46472_());
    }

    /**
     * True unless time is stopped in the entity's dimension and the entity is not the user (on
     * either side: the client copy of the user has its UUID).
     */
    public static boolean canMove(Entity entity) {
        if (!isTimeStop || entity == null || entity == user.get()) {
            return true;
        }
        if (userId != null && userId.equals(entity.m_20148_())) {
            return true;
        }
        return !andSameDimension(entity.m_9236_());
    }

    /**
     * Runs first on each living tick. While time is stopped: ticks of entities that cannot move
     * are cancelled (a TimeStopEntity among them still gets updateSkill); on the server, each tick
     * of the user counts its time-stop ticks down, and time runs again at zero or once the user
     * is gone.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!isTimeStop) {
            return;
        }
        LivingEntity living = event.getEntity();
        Level level = living.m_9236_();
        LivingEntity stopper = user.get();
        if (stopper == null || stopper.m_213877_()) {
            use(false, null);
            return;
        }
        if (living == stopper) {
            if (level != null && !level.f_46443_) {
                TimeStopEntityData.setTimeStopCount(living, Math.max(TimeStopEntityData.getTimeStopCount(living) - 1, 0));
                if (TimeStopEntityData.getTimeStopCount(living) <= 0) {
                    use(false, living);
                }
            }
            return;
        }
        if (!canMove(living)) {
            if (living instanceof TimeStopEntity timeStopEntity && level != null && !level.f_46443_) {
                timeStopEntity.updateSkill(living, level);
            }
            event.setCanceled(true);
        }
    }
}
