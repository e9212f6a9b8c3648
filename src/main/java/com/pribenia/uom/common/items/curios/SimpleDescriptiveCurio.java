package com.pribenia.uom.common.items.curios;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.client.component.CuriosMutableComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A curio for one slot type. Worn in that slot it gives the attribute modifiers from its
 * supplier. Its tooltip is built from lore parts: the head lines, a simple description (the
 * translation of the item's description id + ".desc") unless enableSimpleDesc says no, the
 * default description and the tail.
 */
public class SimpleDescriptiveCurio extends Item implements ICurioItem {
    protected final String slotId;
    private final Supplier<Multimap<Attribute, AttributeModifier>> attributes;
    private final List<CuriosMutableComponent> head = new ArrayList<>();
    @Nullable
    private CuriosMutableComponent desc;
    @Nullable
    private CuriosMutableComponent tail;

    public SimpleDescriptiveCurio(Item.Properties properties, String slotId) {
        this(properties, slotId, ImmutableMultimap::of);
    }

    public SimpleDescriptiveCurio(Item.Properties properties, String slotId, Supplier<Multimap<Attribute, AttributeModifier>> attributes) {
        super(properties);
        this.slotId = slotId;
        this.attributes = attributes;
    }

    public SimpleDescriptiveCurio withHead(CuriosMutableComponent... components) {
        this.head.addAll(Arrays.asList(components));
        return this;
    }

    public SimpleDescriptiveCurio withTail(CuriosMutableComponent component) {
        this.tail = component;
        return this;
    }

    public SimpleDescriptiveCurio defaultDesc(CuriosMutableComponent component) {
        this.desc = component;
        return this;
    }

    /**
     * Whether the tooltip shows the simple description line.
     */
    public boolean enableSimpleDesc() {
        return true;
    }

    /**
     * The supplier's modifiers, only in the curio's own slot type.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return slotContext.identifier().equals(this.slotId) ? this.attributes.get() : ImmutableMultimap.of();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        for (CuriosMutableComponent line : this.head) {
            tooltip.add(line.build(stack));
        }
        if (this.enableSimpleDesc()) {
            tooltip.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        }
        if (this.desc != null) {
            tooltip.add(this.desc.build(stack));
        }
        if (this.tail != null) {
            tooltip.add(this.tail.build(stack));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
