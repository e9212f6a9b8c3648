// Stand-in for Minecraft's Player (not served here): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Object, Integer> stats = new HashMap<>();
    private final String name;
    /** Experience level. */
    public int f_36078_;
    /** Total experience points. */
    public int f_36079_;
    /** Progress towards the next level, 0 to 1. */
    public float f_36080_;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.f_19820_ = uuid;
        this.name = name;
    }

    /** The attributes a player has beside every living entity's: attack damage 1, attack speed, luck, Forge's reach. */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).add(Attributes.f_22283_).add(Attributes.f_22286_)
                .add(ForgeMod.ENTITY_REACH.get()).add(ForgeMod.BLOCK_REACH.get());
    }

    public String getScoreboardName() {
        return this.name;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(this.name);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XpLevel", this.f_36078_);
        tag.m_128405_("XpTotal", this.f_36079_);
        tag.m_128350_("XpP", this.f_36080_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36078_ = tag.m_128451_("XpLevel");
        this.f_36079_ = tag.m_128451_("XpTotal");
        this.f_36080_ = tag.m_128457_("XpP");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.cooldowns.tick();
    }

    /** aiStep: the inventory ticks with the player. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        this.inventory.m_36068_();
    }

    /**
     * attack: Forge's check first (the held item's onLeftClickEntity may take the attack over), then a
     * melee hit with the attack damage attribute, scaled by the attack strength; a hit that lands lets
     * the held item hurt the enemy (hurtEnemy).
     */
    public void m_5706_(Entity target) {
        if (!ForgeHooks.onPlayerAttackTarget(this, target)) {
            return;
        }
        if (!target.m_6097_() || target.m_7313_(this)) {
            return;
        }
        // Minecraft also adds enchantment damage, critical and sweeping hits and knockback; this
        // stub deals only the attribute damage.
        float damage = (float) this.m_21133_(Attributes.f_22281_) * this.m_36403_(0.5F);
        if (damage > 0.0F && target.m_6469_(this.m_269291_().m_269075_(this), damage)) {
            ItemStack stack = this.m_21205_();
            if (!this.m_9236_().f_46443_ && !stack.m_41619_() && target instanceof LivingEntity living) {
                stack.m_41720_().m_7579_(stack, living, this);
            }
            this.m_36399_(0.1F);
        }
    }

    // ---- game mode ----

    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    public boolean m_7578_() {
        return false;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public void m_6885_() {
    }

    // ---- items ----

    public Inventory m_150109_() {
        return this.inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.offhand.get(0);
            default -> this.inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.items.set(this.inventory.selected, stack);
            case OFFHAND -> this.inventory.offhand.set(0, stack);
            default -> this.inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** The first arrow stack in the inventory; empty when there is none. */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        // This stub ignores the weapon argument. Minecraft returns empty for a non-projectile
        // weapon, tests stacks with that weapon's own ammo rule and gives creative players an
        // arrow.
        for (ItemStack stack : this.m_6167_()) {
            if (stack.m_41720_() instanceof ArrowItem) {
                return stack;
            }
        }
        for (ItemStack stack : this.inventory.items) {
            if (stack.m_41720_() instanceof ArrowItem) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public void m_21317_(int arrows) {
    }

    public void m_204079_(int value) {
    }

    // ---- food, experience, stats ----

    public FoodData m_36324_() {
        return this.foodData;
    }

    public void m_36399_(float exhaustion) {
        if (!this.abilities.invulnerable && !this.m_9236_().f_46443_) {
            this.foodData.addExhaustion(exhaustion);
        }
    }

    /**
     * Fixed at 1 here; Minecraft's value rises from 0 to 1 as the attack cooldown after a swing
     * passes.
     */
    public float m_36403_(float partialTick) {
        return 1.0F;
    }

    /**
     * Matches Minecraft only below level 15; Minecraft's cost then rises by 5 per level, and by 9
     * per level from level 30.
     */
    public int getXpNeededForNextLevel() {
        return 7 + this.f_36078_ * 2;
    }

    /** Adds (or with a negative amount takes) experience points, moving the level as needed. */
    public void m_6756_(int points) {
        this.f_36079_ = Math.max(0, this.f_36079_ + points);
        // Unlike Minecraft, this stub does not rescale the progress to the new level's cost when a
        // level is gained or lost.
        this.f_36080_ += (float) points / (float) this.getXpNeededForNextLevel();
        while (this.f_36080_ < 0.0F) {
            if (this.f_36078_ <= 0) {
                this.f_36080_ = 0.0F;
                break;
            }
            this.f_36078_--;
            this.f_36080_ += 1.0F;
        }
        while (this.f_36080_ >= 1.0F) {
            this.f_36080_ -= 1.0F;
            this.f_36078_++;
        }
    }

    public void m_36222_(ResourceLocation stat, int amount) {
        this.stats.merge(stat, amount, Integer::sum);
    }

    public void m_36246_(Stat<?> stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    public void m_213846_(Component message) {
    }
}
