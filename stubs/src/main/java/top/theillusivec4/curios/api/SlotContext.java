// Stand-in for Curios' SlotContext (not served here): only what this mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/**
 * One curio slot of one entity: slot type identifier and index in that type.
 */
public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
}
