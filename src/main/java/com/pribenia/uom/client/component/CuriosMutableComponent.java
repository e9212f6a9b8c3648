package com.pribenia.uom.client.component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

/**
 * One tooltip line built anew for each stack: its parts are joined in order and the lore style
 * is applied to the whole line, e.g. ATTRIBUTE_PREFIX puts a dark purple "- " in front.
 */
public class CuriosMutableComponent {
    /**
     * A blank line.
     */
    public static final CuriosMutableComponent EMPTY = create();
    private final LoreStyle style;
    private final List<Function<ItemStack, Component>> parts = new ArrayList<>();

    private CuriosMutableComponent(LoreStyle style) {
        this.style = style;
    }

    public static CuriosMutableComponent create() {
        return new CuriosMutableComponent(LoreStyle.NONE);
    }

    public static CuriosMutableComponent create(LoreStyle style) {
        return new CuriosMutableComponent(style);
    }

    public static CuriosMutableComponent create(Component component, LoreStyle style) {
        return create(style).appendComponent(component);
    }

    public CuriosMutableComponent appendComponent(Component component) {
        this.parts.add(stack -> component);
        return this;
    }

    /**
     * Appends String.format(format, args(stack)) as literal text.
     */
    public CuriosMutableComponent appendFormat(String format, Function<ItemStack, Object[]> args) {
        this.parts.add(stack -> Component.m_237113_(String.format(format, args.apply(stack))));
        return this;
    }

    public CuriosMutableComponent appendAttributeFormat(int decimals, Function<ItemStack, Object[]> args) {
        return appendAttributeFormat(decimals, args, false);
    }

    /**
     * Appends an attribute line from {value colour code, number, text colour code, text}: the
     * number gets a plus sign and the given decimals, and with percent a "%" after it. For
     * example {"§d", 95.0F, "§5", "less damage"} with 1 decimal gives "§d+95.0 §5less damage".
     */
    public CuriosMutableComponent appendAttributeFormat(int decimals, Function<ItemStack, Object[]> args, boolean percent) {
        this.parts.add(stack -> {
            Object[] values = args.apply(stack);
            String number = String.format("%." + decimals + "f", ((Number) values[1]).doubleValue());
            return Component.m_237113_(values[0] + "+" + number + (percent ? "%" : "") + " " + values[2] + values[3]);
        });
        return this;
    }

    /**
     * One line in this line's style for each component, in order.
     */
    public List<CuriosMutableComponent> bake(List<MutableComponent> components) {
        List<CuriosMutableComponent> lines = new ArrayList<>();
        for (MutableComponent component : components) {
            lines.add(create(component, this.style));
        }
        return lines;
    }

    /**
     * The line for the stack, with the lore style applied.
     */
    public MutableComponent build(ItemStack stack) {
        MutableComponent line = Component.m_237119_();
        for (Function<ItemStack, Component> part : this.parts) {
            line.m_7220_(part.apply(stack));
        }
        return this.style.getDelegate().call(line);
    }
}
