// Stand-in for SlashBlade's ItemTierSlashBlade (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The tier of a blade: its uses (-1 or less: unbreakable) and attack damage bonus.
 */
public class ItemTierSlashBlade implements Tier {
    private final int uses;
    private final float attackDamageBonus;

    public ItemTierSlashBlade(int uses, float attackDamageBonus) {
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return 1.0F;
    }

    @Override
    public float m_6631_() {
        return attackDamageBonus;
    }

    @Override
    public int m_6604_() {
        return 3;
    }

    @Override
    public int m_6601_() {
        return 10;
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.f_43901_;
    }
}
