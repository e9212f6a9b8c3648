// Stand-in for Curios' CuriosApi (not served here): only what this mod calls.
package top.theillusivec4.curios.api;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

/**
 * Curio slots kept per entity (a map from entity to its slots). Each living tick, every worn
 * ICurioItem gets curioTick.
 */
public class CuriosApi {
    static {
        MinecraftForge.EVENT_BUS.register(CuriosApi.class);
    }

    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();
    private static final ICuriosHelper HELPER = new ICuriosHelper();

    public static synchronized ICuriosItemHandler getHandler(LivingEntity livingEntity) {
        return HANDLERS.computeIfAbsent(livingEntity, ICuriosItemHandler::new);
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        if (livingEntity == null) {
            return LazyOptional.empty();
        }
        // Each non-null living entity gets a handler here on first ask; in Curios the inventory
        // comes from a capability and is empty for entities without it.
        ICuriosItemHandler handler = getHandler(livingEntity);
        return LazyOptional.of(() -> handler);
    }

    public static ICuriosHelper getCuriosHelper() {
        return HELPER;
    }

    /**
     * Adds a modifier giving `amount` more slots of the given type.
     */
    public static void addSlotModifier(Multimap<Attribute, AttributeModifier> map, String identifier, UUID uuid, double amount, AttributeModifier.Operation operation) {
        map.put(SlotAttribute.getOrCreate(identifier), new AttributeModifier(uuid, identifier, amount, operation));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        ICuriosItemHandler handler;
        synchronized (CuriosApi.class) {
            handler = HANDLERS.get(event.getEntity());
        }
        if (handler == null) {
            return;
        }
        for (Map.Entry<String, List<ItemStack>> entry : handler.getCurios().entrySet()) {
            List<ItemStack> stacks = List.copyOf(entry.getValue());
            for (int i = 0; i < stacks.size(); i++) {
                ItemStack stack = stacks.get(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio) {
                    // Visible is always true here; Curios takes it from the slot's render setting.
                    curio.curioTick(new SlotContext(entry.getKey(), handler.getWearer(), i, false, true), stack);
                }
            }
        }
    }
}
