// Stand-in for Minecraft's LookControl (not served here): turns a mob towards a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24946_(double x, double y, double z) {
        this.m_24950_(x, y, z, 10.0F, this.mob.m_8132_());
    }

    public void m_24950_(double x, double y, double z, float yMaxRot, float xMaxRot) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.looking = true;
    }

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        this.m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRot, xMaxRot);
    }

    /**
     * Sets both angles at once and ignores yMaxRot and xMaxRot. Minecraft's turns the head towards
     * the point by at most those amounts each tick.
     */
    public void tick() {
        if (!this.looking) {
            return;
        }
        this.looking = false;
        double dx = this.wantedX - this.mob.m_20185_();
        double dy = this.wantedY - this.mob.m_20188_();
        double dz = this.wantedZ - this.mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5) {
            this.mob.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        }
        this.mob.m_146926_((float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
    }
}
