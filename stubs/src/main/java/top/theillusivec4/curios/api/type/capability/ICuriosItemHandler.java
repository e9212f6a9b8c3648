// Stand-in for Curios' ICuriosItemHandler (not served here): only what this mod calls.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

/**
 * The curio slots of one entity: slot type identifier to the stacks in its slots, in the order
 * the types were first filled.
 */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, List<ItemStack>> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
    }

    public LivingEntity getWearer() {
        return wearer;
    }

    /**
     * In this stub the map holds plain stack lists and is handed out directly; in Curios,
     * ICuriosItemHandler is an interface whose getCurios maps each identifier to a slot stacks
     * handler.
     */
    public Map<String, List<ItemStack>> getCurios() {
        return curios;
    }

    /**
     * Puts the stack into the slot. A change of item calls onUnequip on the old curio and onEquip
     * on the new one, and moves the slot's attribute modifiers from the old to the new stack.
     */
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        // This stub swaps attribute modifiers and calls onUnequip/onEquip as soon as the slot is
        // set, unlike Curios, which does so when it notices the change during the entity's tick.
        List<ItemStack> stacks = curios.computeIfAbsent(identifier, k -> new ArrayList<>());
        while (stacks.size() <= index) {
            stacks.add(ItemStack.f_41583_);
        }
        ItemStack prev = stacks.get(index);
        ItemStack next = stack == null ? ItemStack.f_41583_ : stack;
        stacks.set(index, next);
        SlotContext context = new SlotContext(identifier, wearer, index, false, true);
        UUID uuid = UUID.nameUUIDFromBytes((identifier + index).getBytes(StandardCharsets.UTF_8));
        if (!prev.m_41619_() && prev.m_41720_() instanceof ICurioItem curio) {
            Multimap<Attribute, AttributeModifier> old = curio.getAttributeModifiers(context, uuid, prev);
            if (old != null && !old.isEmpty()) {
                wearer.m_21204_().m_22161_(old);
            }
            if (prev.m_41720_() != next.m_41720_()) {
                curio.onUnequip(context, next, prev);
            }
        }
        if (!next.m_41619_() && next.m_41720_() instanceof ICurioItem curio) {
            Multimap<Attribute, AttributeModifier> add = curio.getAttributeModifiers(context, uuid, next);
            if (add != null && !add.isEmpty()) {
                wearer.m_21204_().m_22178_(add);
            }
            if (prev.m_41720_() != next.m_41720_()) {
                curio.onEquip(context, prev, next);
            }
        }
    }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (Map.Entry<String, List<ItemStack>> entry : curios.entrySet()) {
            List<ItemStack> stacks = entry.getValue();
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (!stack.m_41619_() && filter.test(stack)) {
                    return Optional.of(new SlotResult(new SlotContext(entry.getKey(), wearer, i, false, true), stack));
                }
            }
        }
        return Optional.empty();
    }

    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> results = new ArrayList<>();
        for (Map.Entry<String, List<ItemStack>> entry : curios.entrySet()) {
            List<ItemStack> stacks = entry.getValue();
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (!stack.m_41619_() && filter.test(stack)) {
                    results.add(new SlotResult(new SlotContext(entry.getKey(), wearer, i, false, true), stack));
                }
            }
        }
        return results;
    }

    public List<SlotResult> findCurios(Item item) {
        return findCurios(stack -> stack.m_41720_() == item);
    }
}
