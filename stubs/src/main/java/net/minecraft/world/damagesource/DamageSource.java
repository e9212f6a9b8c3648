// Stand-in for Minecraft's DamageSource (not served here): only what this mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Describes one hit by its damage type holder, its direct and causing entities and an optional
 * position; the position falls back to the direct entity's, and key and tag checks go through the
 * holder.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** The entity that dealt the blow (a projectile, or the attacker itself). */
    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    /** The entity responsible for the damage. */
    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    @Nullable
    public Vec3 m_7270_() {
        if (this.damageSourcePosition != null) {
            return this.damageSourcePosition;
        }
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    public String m_19385_() {
        return this.type().f_268677_();
    }

    public DamageType type() {
        return this.type.m_203334_();
    }

    public Holder<DamageType> m_269150_() {
        return this.type;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.type.m_203543_().map(key::equals).orElse(false);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.type.m_203656_(tag);
    }

    /** True when a creative-mode player caused the damage. */
    public boolean m_269014_() {
        return this.m_7639_() instanceof Player player && player.m_150110_().f_35937_;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.m_19385_() + ")";
    }
}
