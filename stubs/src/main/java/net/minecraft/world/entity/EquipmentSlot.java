// Stand-in for Minecraft's EquipmentSlot (not served here): only what this mod calls.
package net.minecraft.world.entity;

/**
 * Matches the game's six slots, with their hand or armor type and their index, but without the
 * slot names or lookup by name.
 */
public enum EquipmentSlot {
    MAINHAND(EquipmentSlot.Type.HAND, 0),
    OFFHAND(EquipmentSlot.Type.HAND, 1),
    FEET(EquipmentSlot.Type.ARMOR, 0),
    LEGS(EquipmentSlot.Type.ARMOR, 1),
    CHEST(EquipmentSlot.Type.ARMOR, 2),
    HEAD(EquipmentSlot.Type.ARMOR, 3);

    private final EquipmentSlot.Type type;
    private final int index;

    EquipmentSlot(EquipmentSlot.Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public EquipmentSlot.Type getType() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }

    public enum Type {
        HAND,
        ARMOR;
    }
}
