// Stand-in for Curios' ICuriosHelper (not served here): only what this mod calls.
package top.theillusivec4.curios.api.type.util;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosHelper {
    /**
     * Every worn curio of this item on the entity.
     */
    public List<SlotResult> findCurios(LivingEntity livingEntity, Item item) {
        if (livingEntity == null) {
            return List.of();
        }
        return CuriosApi.getHandler(livingEntity).findCurios(item);
    }
}
