// Stand-in for Minecraft's ProjectileWeaponItem (not served here): the base of BowItem.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    public abstract int m_6615_();
}
