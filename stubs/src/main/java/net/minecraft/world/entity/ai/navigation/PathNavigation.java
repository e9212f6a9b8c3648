// Stand-in for Minecraft's PathNavigation (not served here): walks a mob straight towards an entity.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    @Nullable
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true in this stub; Minecraft's version computes a path and returns false when
     * none can be found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        this.target = entity;
        this.speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        this.target = null;
    }

    public boolean m_26571_() {
        return this.target == null;
    }

    public void tick() {
        if (this.target == null) {
            return;
        }
        if (!this.target.m_6084_() || this.mob.m_20280_(this.target) < 4.0) {
            this.target = null;
            return;
        }
        Vec3 step = this.target.m_20182_().m_82546_(this.mob.m_20182_()).m_82541_()
                .m_82490_(this.speedModifier * this.mob.m_21133_(Attributes.f_22279_));
        this.mob.m_6034_(this.mob.m_20185_() + step.f_82479_, this.mob.m_20186_() + step.f_82480_, this.mob.m_20189_() + step.f_82481_);
    }
}
