// Stand-in for Curios' CuriosImplMixinHooks (not served here): only what this mod calls.
package top.theillusivec4.curios.mixin;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public class CuriosImplMixinHooks {
    /**
     * True for a non-empty stack in a slot of an entity (no slot-type restrictions here).
     */
    public static boolean isStackValid(SlotContext slotContext, ItemStack stack) {
        return slotContext != null && slotContext.entity() != null && stack != null && !stack.m_41619_();
    }
}
