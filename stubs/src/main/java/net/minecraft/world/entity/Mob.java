// Stand-in for Minecraft's Mob (not served here): only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    protected int f_21364_;
    protected final LookControl lookControl;
    protected final PathNavigation navigation;
    private final Sensing sensing;
    @Nullable
    private LivingEntity f_21362_;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector(level == null ? null : level.m_46658_());
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    protected void m_8099_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only NoAI is written. Minecraft's Mob also saves equipment, drop chances and leash data.
        super.m_7380_(tag);
        tag.m_128379_("NoAI", this.noAi);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.noAi = tag.m_128471_("NoAI");
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return spawnData;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.f_21362_;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.f_21362_ = target;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    public PathNavigation m_21573_() {
        return this.navigation;
    }

    public Sensing m_21574_() {
        return this.sensing;
    }

    public int m_8132_() {
        return 40;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_6072_() {
        return true;
    }

    /** A melee hit with the attack damage attribute. */
    public boolean doHurtTarget(Entity target) {
        // Deals only the attack damage attribute. Minecraft's Mob also adds enchantment damage,
        // knockback and fire, and records the target on the attacker.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt && target instanceof LivingEntity living) {
            living.setLastHurtByMob(this);
        }
        return hurt;
    }

    @Override
    public int m_213860_() {
        return this.f_21364_;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && !this.noAi && this.m_6084_()) {
            this.serverAiStep();
        }
    }

    /**
     * Minecraft's Mob also ticks sensing, a target selector and the move and jump controls. This
     * stub ticks none of them.
     */
    protected void serverAiStep() {
        this.f_21345_.tick();
        this.navigation.tick();
        this.m_8024_();
        this.lookControl.tick();
    }

    protected void m_8024_() {
    }
}
