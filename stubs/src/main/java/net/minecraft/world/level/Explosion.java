// Stand-in for Minecraft's Explosion (with Forge's getters) (not served here): only what this mod calls; the mod's own explosion subclass does the work.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final Vec3 position;
    private final float radius;
    private final List<BlockPos> toBlow;
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, List<BlockPos> toBlow) {
        this.level = level;
        this.source = source;
        this.position = new Vec3(x, y, z);
        this.radius = radius;
        this.toBlow = new ArrayList<>(toBlow);
    }

    /** explode: works out what the blast reaches; this plain explosion reaches nothing. */
    public void m_46061_() {
    }

    /** finalizeExplosion: breaks what was reached; nothing here. */
    public void m_46075_(boolean spawnParticles) {
    }

    public boolean m_254884_() {
        return false;
    }

    public DamageSource m_46077_() {
        return level.m_269111_().m_269093_(this);
    }

    public Map<Player, Vec3> m_46078_() {
        return hitPlayers;
    }

    @Nullable
    public LivingEntity m_252906_() {
        return source instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public Entity m_253049_() {
        return source;
    }

    public void m_46080_() {
        toBlow.clear();
    }

    public List<BlockPos> m_46081_() {
        return toBlow;
    }

    public Vec3 getPosition() {
        return position;
    }

    @Nullable
    public Entity getExploder() {
        return source;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
