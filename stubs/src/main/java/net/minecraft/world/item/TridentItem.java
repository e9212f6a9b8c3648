// Stand-in for Minecraft's TridentItem (not served here): only what this mod calls (instanceof checks).
package net.minecraft.world.item;

public class TridentItem extends Item implements Vanishable {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
