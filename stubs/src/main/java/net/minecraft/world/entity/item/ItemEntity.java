// Stand-in for Minecraft's ItemEntity (not served here): only what this mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("item");
    /** Ticks an item lies before it despawns. */
    private static final int f_149659_ = 6000;

    private int f_31985_;
    private int f_31987_ = 5;
    private ItemStack item = ItemStack.f_41583_;
    @Nullable
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(TYPE, level);
        this.m_6034_(x, y, z);
        this.setDeltaMovement(this.f_19796_.m_188500_() * 0.2 - 0.1, 0.2, this.f_19796_.m_188500_() * 0.2 - 0.1);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Minecraft also saves the item stack and the pickup delay; this stub saves only age and
     * health.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.f_31985_);
        tag.m_128405_("Health", this.f_31987_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_31985_ = tag.m_128451_("Age");
        if (tag.m_128441_("Health")) {
            this.f_31987_ = tag.m_128451_("Health");
        }
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    /** setItem */
    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public void m_32052_(@Nullable UUID thrower) {
        this.thrower = thrower;
    }

    /** The entity that dropped the item, if it is still around. */
    @Nullable
    public Entity m_19749_() {
        if (this.thrower == null) {
            return null;
        }
        return this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82400_(1.0E4), e -> this.thrower.equals(e.m_20148_()))
                .stream().findFirst().orElse(null);
    }

    /** The item never despawns from age. */
    public void m_32064_() {
        this.f_31985_ = -32768;
    }

    @Override
    public void m_8119_() {
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.f_31985_ != -32768) {
            this.f_31985_++;
        }
        if (!this.m_9236_().f_46443_ && this.f_31985_ >= f_149659_) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        if (this.m_9236_().f_46443_) {
            return true;
        }
        // Minecraft first refuses damage the item cannot take, such as a nether star in an
        // explosion.
        this.f_31987_ = (int) ((float) this.f_31987_ - amount);
        if (this.f_31987_ <= 0) {
            this.m_146870_();
        }
        return true;
    }

    /** Two stacks merge when they hold the same item and tag and together fit in one stack of 64. */
    public static boolean m_32026_(ItemStack a, ItemStack b) {
        if (!b.m_150930_(a.m_41720_())) {
            return false;
        }
        // This stub uses a fixed 64, and so does the merge below; Minecraft uses the stack's own
        // maximum size.
        if (b.m_41613_() + a.m_41613_() > 64) {
            return false;
        }
        return java.util.Objects.equals(a.m_41783_(), b.m_41783_());
    }

    /** Moves up to the limit from the second stack into the first; returns the first. */
    public static ItemStack m_32029_(ItemStack into, ItemStack from, int limit) {
        int moved = Math.min(Math.min(64, limit) - into.m_41613_(), from.m_41613_());
        into.m_41764_(into.m_41613_() + moved);
        from.m_41774_(moved);
        return into;
    }
}
