// Stand-in for Curios' SlotAttribute (not served here): only what this mod calls.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * The attribute whose modifiers add slots of one curio type (keys of CuriosApi.addSlotModifier).
 */
public class SlotAttribute extends Attribute {
    private static final Map<String, SlotAttribute> SLOT_ATTRIBUTES = new ConcurrentHashMap<>();

    private final String identifier;

    private SlotAttribute(String identifier) {
        super("curios.slot." + identifier, 0.0D);
        this.identifier = identifier;
    }

    public static SlotAttribute getOrCreate(String identifier) {
        return SLOT_ATTRIBUTES.computeIfAbsent(identifier, SlotAttribute::new);
    }
}
