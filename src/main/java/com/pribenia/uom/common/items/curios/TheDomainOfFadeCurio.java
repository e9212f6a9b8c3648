/*
 * Grants the wearer of this back-slot curio a fixed set of attribute modifiers, repeated effects
 * and player ability flags, and protects them through two Forge event handlers. banDebuff and
 * damageModify both ask hasDomainOfFade whether the affected entity wears the item. curioTick
 * refreshes effects and sets f_35936_ on each tick where the level's f_46443_ is false, and
 * onUnequip clears that flag again. The constructor also builds the tooltip head, default
 * description and tail from formatted, translated components.
 */
package com.pribenia.uom.common.items.curios;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.util.curios.CuriosFinder;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

@AutoItemRegister("the_domain_of_fade")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TheDomainOfFadeCurio extends SimpleDescriptiveCurio implements FadedTooltipExpends {
    static UUID MAX_HEALTH_MULTY_TOTAL = new UUID(981394793411116783L, 926752752858141213L);

    /**
     * Denies applying any effect whose category is HARMFUL to a wearer. The category is checked
     * first, so the curio search runs only for harmful effects.
     */
    @SubscribeEvent
    public static void banDebuff(MobEffectEvent.Applicable event) {
        if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL && hasDomainOfFade(event.getEntity())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void damageModify(LivingDamageEvent event) {
        if (event.getSource().m_276093_(DamageTypes.f_268724_) || event.getSource().m_276093_(DamageTypes.f_268515_)) {
            if (hasDomainOfFade(event.getEntity())) {
                event.setAmount(Math.max(0.0F, event.getAmount() - 20.0F - event.getAmount() * 0.2F));
            }
        }
    }

    public TheDomainOfFadeCurio() {
        // The supplier builds the modifiers for the "back" slot, each with its own fixed UUID. A
        // multimap lets f_22276_ hold two entries: a flat 32 and a 1.25 MULTIPLY_TOTAL. With a
        // base of 20, that gives (20 + 32) × 2.25 = 117.
        super(new Properties().m_41486_().m_41487_(1).m_41497_(Rarity.EPIC), "back", () -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(UUID.fromString("79fd71ba-3a15-4f53-bdb2-ccc08ae29b75"), "Curios modifier", 4.0D, AttributeModifier.Operation.ADDITION))
                    .put(ModAttributes.getDsDamage(), new AttributeModifier(UUID.fromString("128a0077-2aa0-4d7f-883d-14bb857e0fb2"), "Curios modifier", 4.0D, AttributeModifier.Operation.ADDITION))
                    .put(ModAttributes.DREAM_SHADOW_DAMAGE_RESISTANCE.get(), new AttributeModifier(UUID.fromString("bf4f56a1-3f19-4a75-8faa-fae0e88f555e"), "Curios modifier", 0.15F, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.MAGIC_DAMAGE_RESISTANCE.get(), new AttributeModifier(UUID.fromString("821da076-d788-4a45-874e-cc5952b58bd8"), "Curios modifier", 0.2F, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.VOID_DAMAGE_RESISTANCE.get(), new AttributeModifier(UUID.fromString("dae0d9de-cf33-4d10-92ef-5bab759e0d0f"), "Curios modifier", 0.2F, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(Attributes.f_22284_, new AttributeModifier(UUID.fromString("22e16603-db84-4ad2-988d-c59520373613"), "Curios modifier", 128.0, AttributeModifier.Operation.ADDITION))
                    .put(Attributes.f_22285_, new AttributeModifier(UUID.fromString("dd7f28f2-bab2-457d-aad0-88896f7ddd61"), "Curios modifier", 256.0F, AttributeModifier.Operation.ADDITION))
                    .put(Attributes.f_22276_, new AttributeModifier(UUID.fromString("4c5f72a1-73aa-4ba2-80b0-aa6aada17fc1"), "Curios modifier", 32.0F, AttributeModifier.Operation.ADDITION))
                    .put(Attributes.f_22276_, new AttributeModifier(UUID.fromString("cf56ba4d-9a63-432d-8b90-953ffb5eb02a"), "Curios modifier", 1.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
            return builder.build();
        });
        // Sets the tail to the shared italic lore line. The default description fills attribute
        // format 1 with a light-purple code, the number 95.0, a second colour code and the
        // translated desc2 text. The head is a dark-purple code followed by the translation of the
        // m_5524_ key with ".desc" appended. The stack argument to these lambdas is ignored.
        this.withTail(CuriosMutableComponent.create().appendComponent(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)))
                .defaultDesc(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).appendAttributeFormat(1, stack -> new Object[]{LoreHelper.codeMode(ChatFormatting.LIGHT_PURPLE), 95.0F, LoreHelper.codeMode(ChatFormattingContext.FANTASY_ORIGIN()), I18n.m_118938_("item.fantasy_ending.the_domain_of_fade.desc2")}))
                .withHead(CuriosMutableComponent.create().appendFormat("%s%s", itemStack ->
                        new Object[]{LoreHelper.codeMode(ChatFormatting.DARK_PURPLE), I18n.m_118938_(m_5524_() + ".desc")}));
    }


    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Super runs before the custom effects so the parent's tick behaviour is kept.
        super.curioTick(slotContext, stack);
        if (!slotContext.entity().m_9236_().f_46443_) {
            var entity = slotContext.entity();
            if (entity instanceof Player player) {
                // Set on every qualifying tick, then pushed through m_6885_. onUnequip undoes
                // this, so the flag lasts only while the curio is worn.
                player.m_150110_().f_35936_ = true;
                player.m_6885_();
            }
            // These effects are re-applied every tick with both flags false. The 1365-tick ones
            // therefore never run out while the item is worn, and the 2-tick one lapses almost as
            // soon as the item is removed.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2, 0, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1365, 3, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1365, 0, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1365, 4, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1365, 9, false, false));

            // Non-players and players for whom m_5833_ is true take the first branch; other
            // players take the second.
            if (!(entity instanceof Player player) || player.m_5833_()) {
                PacketHandler.s2c_randomRuneEffect(slotContext.entity());
            } else {
                PacketHandler.s2c_randomRuneEffect(player);
            }
        }
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        slotContext.entity().m_216990_(SoundEvents.f_11736_);
        super.onEquip(slotContext, prevStack, stack);
    }

    /**
     * The flags are cleared only for players for whom neither m_7500_ nor m_5833_ holds, so those
     * players keep them. m_6885_ runs for every player either way.
     */
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        slotContext.entity().m_216990_(SoundEvents.f_11738_);
        if (slotContext.entity() instanceof Player player) {
            if (!player.m_7500_() && !player.m_5833_()) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
            }
            player.m_6885_();
        }
        super.onUnequip(slotContext, newStack, stack);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Uses MegaFont.FantasyFont for this item's text on every stack and in every context, then
        // passes the consumer on to super.
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

    /**
     * These FadedTooltipExpends settings are constants that depend on neither the stack nor the
     * wearer.
     */
    @Override
    public int expends() {
        return 0;
    }

    @Override
    public int tooltips() {
        return 0;
    }


    @Override
    public boolean crossFadedCheck() {
        return true;
    }

    @Override
    public boolean enableSimpleDesc() {
        return false;
    }

    /**
     * Used by both event handlers. It accepts any LivingEntity, not just players, and matches any
     * equipped curio whose item is an instance of this class.
     */
    public static boolean hasDomainOfFade(LivingEntity player) {
        return CuriosFinder.hasCurio(player, stack -> stack.m_41720_() instanceof TheDomainOfFadeCurio);
    }
}
