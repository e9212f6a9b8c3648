/*
 * Gives access to three rarity values and one upgrade type from the spell library. On first call,
 * each rarity accessor reads the rarity class's static field of the same name through a privileged
 * lookup and caches the result in a supplier. The upgrade accessor builds a new upgrade enum
 * constant on its first call. Nothing runs until an accessor is called.
 */
package com.pribenia.uom.context;

import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.item.isb.FantasyUpgradeOrbItem;
import com.pribenia.uom.util.java.InstrumentationHelper;
import com.pribenia.uom.util.java.RuntimeEnumExtender;
import com.pribenia.uom.util.java.SimpleSupplier;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.armor.UpgradeTypes;

import java.lang.invoke.MethodHandles;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

public class IronSpellContext {

    /**
     * Each field stays null until its accessor's first call; after that it holds a supplier even
     * when the lookup failed.
     */
    public static Supplier<SpellRarity> ORIGIN;
    public static Supplier<SpellRarity> IRONSPELL_MYTHIC;
    public static Supplier<SpellRarity> IRONSPELL_ANCIENT;

    public static SpellRarity ORIGIN() {
        if (ORIGIN == null) {
            SpellRarity r = null;
            try {
                MethodHandles.Lookup lookup = InstrumentationHelper.IMPL_LOOKUP();
                r = (SpellRarity) lookup.findStaticVarHandle(SpellRarity.class, "ORIGIN", SpellRarity.class).get();
            } catch (Throwable ignored) {
            }
            // A failed lookup leaves r null and caches a supplier of null, so this call and every
            // later one return null without retrying.
            ORIGIN = new SimpleSupplier<>(r);
        }
        return ORIGIN.get();
    }
    public static SpellRarity MYTHIC() {
        if (IRONSPELL_MYTHIC == null) {
            SpellRarity r = null;
            try {
                MethodHandles.Lookup lookup = InstrumentationHelper.IMPL_LOOKUP();
                r = (SpellRarity) lookup.findStaticVarHandle(SpellRarity.class, "MYTHIC", SpellRarity.class).get();
            } catch (Throwable ignored) {
            }
            IRONSPELL_MYTHIC = new SimpleSupplier<>(r);
        }
        return IRONSPELL_MYTHIC.get();
    }

    public static SpellRarity ANCIENT() {
        if (IRONSPELL_ANCIENT == null) {
            SpellRarity r = null;
            try {
                MethodHandles.Lookup lookup = InstrumentationHelper.IMPL_LOOKUP();
                r = (SpellRarity) lookup.findStaticVarHandle(SpellRarity.class, "ANCIENT", SpellRarity.class).get();
            } catch (Throwable ignored) {
            }
            IRONSPELL_ANCIENT = new SimpleSupplier<>(r);
        }
        return IRONSPELL_ANCIENT.get();
    }

    private static UpgradeTypes FANTASY_UPGRADE;

    public static UpgradeTypes FANTASY_UPGRADE() {
        if (FANTASY_UPGRADE == null) {
            Class<?>[] constructorParameters = {String.class, Supplier.class, Attribute.class, AttributeModifier.Operation.class, float.class};
            RuntimeEnumExtender<UpgradeTypes> fantasy_orb_extender = new RuntimeEnumExtender<>(UpgradeTypes.class, null);
            try {
                // After the name and ordinal, the constant gets the id "fantasy_power", the
                // upgrade orb item's registry object, the fantasy spell power attribute, a
                // multiply-base operation and 0.05. The item and attribute are fetched here, so
                // the first call must come after both are registered; a failure logs the trace and
                // exits the process with status -1.
                FANTASY_UPGRADE = fantasy_orb_extender.createEnum(
                        "FANTASY_UPGRADE", constructorParameters, (invoker, name, ordinal) -> (Object) invoker.invoke(
                                (String) name, (int) ordinal, "fantasy_power", (RegistryObject) AutoRegisterManager.ITEM_ARH().getRegistryObject(FantasyUpgradeOrbItem.class), (Attribute) ModAttributes.FANTASY_SPELL_POWER.get(), (AttributeModifier.Operation) AttributeModifier.Operation.MULTIPLY_BASE, 0.05f));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throwable.printStackTrace(FantasyEndingCore.stream);
                System.exit(-1);
            }
        }
        return FANTASY_UPGRADE;
    }
}
