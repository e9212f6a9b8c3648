// Stand-in for Minecraft's Item (with Forge's item hooks) (not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final Holder.Reference<Item> f_204113_ = new Holder.Reference<>(null, this);
    private final Rarity f_41379_;
    private final int f_41370_;
    private final int f_41371_;
    private final boolean f_41372_;
    @Nullable
    private final FoodProperties f_41380_;
    @Nullable
    private String f_41373_;

    public Item(Properties properties) {
        this.f_41379_ = properties.f_41481_;
        this.f_41370_ = properties.f_41478_;
        this.f_41371_ = properties.f_41479_;
        this.f_41372_ = properties.f_41483_;
        this.f_41380_ = properties.f_41482_;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** The registry entry of this item once registered, else its own unbound entry. */
    public Holder.Reference<Item> m_204114_() {
        Optional<ResourceKey<Item>> key = BuiltInRegistries.f_257033_.m_7854_(this);
        if (key.isPresent()) {
            Optional<Holder.Reference<Item>> ref = BuiltInRegistries.f_257033_.m_203636_(key.get());
            if (ref.isPresent()) {
                return ref.get();
            }
        }
        return f_204113_;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public int m_41459_() {
        return f_41370_;
    }

    public int m_41462_() {
        return f_41371_;
    }

    public boolean m_41465_() {
        return f_41371_ > 0;
    }

    public boolean m_41475_() {
        return f_41372_;
    }

    @Nullable

    /** The item's rarity, raised by one step (common/uncommon to rare, rare to epic) when enchanted. */
    public Rarity m_41460_(ItemStack stack) {
        if (!stack.m_41793_()) {
            return f_41379_;
        }
        if (f_41379_ == Rarity.COMMON || f_41379_ == Rarity.UNCOMMON) {
            return Rarity.RARE;
        }
        return f_41379_ == Rarity.RARE ? Rarity.EPIC : f_41379_;
    }

    /** "item.<namespace>.<path>" from the registry name, or "item.unregistered". */
    protected String m_41467_() {
        if (f_41373_ == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null) {
                id = BuiltInRegistries.f_257033_.m_7981_(this);
            }
            f_41373_ = id == null ? "item.unregistered"
                : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return f_41373_;
    }

    public String m_5524_() {
        return m_41467_();
    }

    public String m_5671_(ItemStack stack) {
        return m_5524_();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    public int m_6473_() {
        return 0;
    }


    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /**
     * Minecraft starts eating here when the item has food properties; this stub always passes,
     * whatever the food.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int timeLeft) {
    }

    /** finishUsingItem: what the hand holds once the use ran to its end; the same stack by default. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Minecraft has a food item eaten here, using up one; this stub returns the stack
        // untouched even for food.
        return stack;
    }

    /**
     * Minecraft gives food items the eating animation; this stub gives none for any item.
     */
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /**
     * Minecraft gives food items a use time of 32 ticks, or 16 when fast to eat; this stub gives 0
     * for all.
     */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        return false;
    }

    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    /** The attribute modifiers the item gives in a slot: none by default. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    // Forge's item hooks (IForgeItem), as far as this mod overrides or calls them.

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /**
     * Forge fills this from initializeClient on the client; this stub never calls that hook and
     * always returns null.
     */
    @Nullable
    public Object getRenderPropertiesInternal() {
        return null;
    }

    /** Called each tick for stacks in a player's inventory; passes on to the vanilla tick. */
    public void onInventoryTick(ItemStack stack, Level level, Player player, int slotIndex, int selectedIndex) {
        m_6883_(stack, level, player, slotIndex, selectedIndex == slotIndex);
    }

    /** Forge: called each tick for the armor a player wears (from Inventory.tick). */
    public void onArmorTick(ItemStack stack, Level level, Player player) {
    }

    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return false;
    }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        return true;
    }

    /** Forge: the attribute modifiers a stack gives in a slot; by default the item's own. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return m_7167_(slot);
    }

    public int getDefaultTooltipHideFlags(ItemStack stack) {
        return 0;
    }

    /** The damage stored in the stack's tag. */
    public int getDamage(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_(ItemStack.TAG_DAMAGE);
    }

    public int getMaxDamage(ItemStack stack) {
        return m_41462_();
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.m_41784_().m_128405_(ItemStack.TAG_DAMAGE, Math.max(0, damage));
    }

    /** Forge: capabilities every stack of this item carries; none by default. */
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return null;
    }

    @Nullable
    public CompoundTag getShareTag(ItemStack stack) {
        return stack.m_41783_();
    }

    /**
     * Forge returns true for gold armor; this stub returns false for every item.
     */
    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity wearer) {
        return false;
    }

    /**
     * Forge returns true for axes; this stub returns false for every item, axes included.
     */
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return false;
    }

    /** The box a sweep attack hits: the target's box grown by 1 sideways and 0.25 up and down. */
    public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
        return target.m_20191_().m_82377_(1.0, 0.25, 1.0);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.m_135815_();
    }

    public static class Properties {
        int f_41478_ = 64;
        int f_41479_;
        Rarity f_41481_ = Rarity.COMMON;
        @Nullable
        FoodProperties f_41482_;
        boolean f_41483_;

        public Properties m_41487_(int maxStackSize) {
            if (f_41479_ > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.f_41478_ = maxStackSize;
            return this;
        }

        public Properties m_41499_(int maxDamage) {
            return f_41479_ == 0 ? m_41503_(maxDamage) : this;
        }

        public Properties m_41503_(int maxDamage) {
            this.f_41479_ = maxDamage;
            this.f_41478_ = 1;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.f_41481_ = rarity;
            return this;
        }

        public Properties m_41486_() {
            this.f_41483_ = true;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.f_41482_ = food;
            return this;
        }
    }
}
