// Stand-in for Minecraft's ItemStack (with Forge's stack hooks) (not served here): only what this mod calls; item, count, tag and damage are real state.
package net.minecraft.world.item;

import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Keeps item, count and tag as real fields and reads damage through the item. The emptiness,
 * count, enchantment and breaking rules follow the game's for the parts shown.
 */
public final class ItemStack extends CapabilityProvider<ItemStack> {
    /** The tag key holding the damage. */
    public static final String TAG_DAMAGE = "Damage";
    /** The tag key holding the enchantment list. */
    public static final String TAG_ENCH = "Enchantments";

    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item f_41589_;
    private int f_41587_;
    @Nullable
    private CompoundTag f_41590_;
    @Nullable
    private final ICapabilityProvider itemCapabilities;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        super(ItemStack.class);
        this.f_41589_ = item == null ? null : item.m_5456_();
        this.f_41587_ = count;
        this.itemCapabilities = f_41589_ == null ? null : f_41589_.initCapabilities(this, null);
        if (f_41589_ != null) {
            gatherCapabilities();
        }
    }

    /** Forge: the item's own capabilities first, then those attached by listeners. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (itemCapabilities != null) {
            LazyOptional<T> own = itemCapabilities.getCapability(cap, side);
            if (own.isPresent()) {
                return own;
            }
        }
        return super.getCapability(cap, side);
    }

    public boolean m_41619_() {
        return this == f_41583_ || f_41589_ == null || f_41589_ == Items.f_41852_ || f_41587_ <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : f_41589_;
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return m_41720_().m_204114_().m_203656_(tag);
    }

    public int m_41613_() {
        return m_41619_() ? 0 : f_41587_;
    }

    public void m_41764_(int count) {
        this.f_41587_ = count;
    }

    public void m_41769_(int amount) {
        m_41764_(f_41587_ + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        // Unlike the game's copy, which also passes the stack's serialized capability data and its
        // pop time to the new stack, this copy carries only the item, the count and a copy of the
        // tag.
        ItemStack copy = new ItemStack(f_41589_, f_41587_);
        if (f_41590_ != null) {
            copy.f_41590_ = f_41590_.m_6426_();
        }
        return copy;
    }

    // tag

    @Nullable
    public CompoundTag m_41783_() {
        return f_41590_;
    }

    public CompoundTag m_41784_() {
        if (f_41590_ == null) {
            f_41590_ = new CompoundTag();
        }
        return f_41590_;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        // This stub only stores the tag, whereas the game also re-applies the damage value for
        // damageable items and lets the item check the loaded tag.
        this.f_41590_ = tag;
    }

    // damage

    public int m_41773_() {
        return m_41720_().getDamage(this);
    }

    public void m_41721_(int damage) {
        m_41720_().setDamage(this, damage);
    }

    public int m_41776_() {
        return m_41720_().getMaxDamage(this);
    }

    public boolean m_41763_() {
        return !m_41619_() && m_41776_() > 0 && (f_41590_ == null || !f_41590_.m_128471_("Unbreakable"));
    }

    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /**
     * Adds damage to a damageable stack (not for players with instant build); when the damage
     * reaches the maximum, onBroken runs, one item is used up and the damage is reset.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike the game, this also runs on the client and adds the full amount, with no
        // Unbreaking reduction, no random roll and no advancement trigger.
        if (!m_41763_() || amount <= 0) {
            return;
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // enchantments

    public ListTag m_41785_() {
        return f_41590_ != null ? f_41590_.m_128437_(TAG_ENCH, Tag.TAG_COMPOUND) : new ListTag();
    }

    public boolean m_41793_() {
        return f_41590_ != null && f_41590_.m_128425_(TAG_ENCH, Tag.TAG_LIST) && !m_41785_().isEmpty();
    }

    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag tag = m_41784_();
        if (!tag.m_128425_(TAG_ENCH, Tag.TAG_LIST)) {
            tag.m_128365_(TAG_ENCH, new ListTag());
        }
        ListTag list = tag.m_128437_(TAG_ENCH, Tag.TAG_COMPOUND);
        list.add(EnchantmentHelper.storeEnchantment(EnchantmentHelper.getEnchantmentId(enchantment), level));
    }

    /** Forge: every enchantment on the stack with its level. */
    public Map<Enchantment, Integer> getAllEnchantments() {
        return EnchantmentHelper.m_44831_(m_41785_());
    }

    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    /** Forge: called when an item entity holding this stack is destroyed; nothing to do here. */
    public void onDestroyed(ItemEntity itemEntity, @Nullable DamageSource damageSource) {
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    public enum TooltipPart {
        ENCHANTMENTS,
        MODIFIERS,
        UNBREAKABLE,
        CAN_DESTROY,
        CAN_PLACE,
        ADDITIONAL,
        DYE,
        UPGRADES;

        public int m_41809_() {
            return 1 << ordinal();
        }
    }
}
