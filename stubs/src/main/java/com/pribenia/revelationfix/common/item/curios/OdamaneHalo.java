// Stand-in for the Goety-Revelation add-on's OdamaneHalo (not served here): only what this mod's mixin targets.
package com.pribenia.revelationfix.common.item.curios;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * The halo's modifiers come from the constructor's lambda (lambda$new$0), which the mod's
 * OdamaneHaloMixin extends right after its CuriosApi.addSlotModifier call.
 */
public class OdamaneHalo {
    private static final UUID SLOT_UUID = UUID.fromString("2c8f1d36-5b0e-4a7f-9c3d-1e6a4b7d2f90");

    private final Supplier<Multimap<Attribute, AttributeModifier>> modifiers;

    public OdamaneHalo() {
        this.modifiers = () -> {
            HashMultimap<Attribute, AttributeModifier> multimap = HashMultimap.create();
            CuriosApi.addSlotModifier(multimap, "halo", SLOT_UUID, 1.0D, AttributeModifier.Operation.ADDITION);
            return multimap;
        };
    }

    public Multimap<Attribute, AttributeModifier> getModifiers() {
        return modifiers.get();
    }
}
