// Stand-in for Iron's Spellbooks' SpellContainer (not served here): the stored form of ISpellContainer.
package io.redspace.ironsspellbooks.api.spells;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

class SpellContainer implements ISpellContainer {
    private static final String MAX = "maxSpells";
    private static final String WHEEL = "spellWheel";
    private static final String EQUIP = "mustEquip";
    private static final String DATA = "data";

    private final SpellSlot[] slots;
    private final boolean spellWheel;
    private final boolean mustEquip;

    SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip) {
        this.slots = new SpellSlot[Math.max(0, maxSpells)];
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
    }

    static SpellContainer fromTag(CompoundTag tag) {
        SpellContainer container = new SpellContainer(tag.m_128451_(MAX), tag.m_128471_(WHEEL), tag.m_128471_(EQUIP));
        CompoundTag data = tag.m_128469_(DATA);
        for (int i = 0; i < container.slots.length; i++) {
            String key = String.valueOf(i);
            if (data.m_128441_(key)) {
                CompoundTag slot = data.m_128469_(key);
                container.slots[i] = new SpellSlot(slot.m_128461_("id"), slot.m_128451_("level"), slot.m_128471_("locked"));
            }
        }
        return container;
    }

    @Override
    public int getMaxSpellCount() {
        return slots.length;
    }

    @Override
    public boolean spellWheel() {
        return spellWheel;
    }

    @Override
    public boolean mustEquip() {
        return mustEquip;
    }

    @Override
    public List<SpellSlot> getActiveSpells() {
        List<SpellSlot> list = new ArrayList<>();
        for (SpellSlot slot : slots) {
            if (slot != null) {
                list.add(slot);
            }
        }
        return list;
    }

    @Override
    public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
        if (spell == null || index < 0 || index >= slots.length) {
            return false;
        }
        // Overwrites whatever the slot holds and accepts a spell already held in another slot.
        // Iron's Spellbooks' SpellContainer refuses an occupied slot or a duplicate spell.
        slots[index] = new SpellSlot(spell.getSpellId(), level, locked);
        return true;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(MAX, slots.length);
        tag.m_128379_(WHEEL, spellWheel);
        tag.m_128379_(EQUIP, mustEquip);
        CompoundTag data = new CompoundTag();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                CompoundTag slot = new CompoundTag();
                slot.m_128359_("id", slots[i].spellId());
                slot.m_128405_("level", slots[i].level());
                slot.m_128379_("locked", slots[i].locked());
                data.m_128365_(String.valueOf(i), slot);
            }
        }
        tag.m_128365_(DATA, data);
        return tag;
    }
}
