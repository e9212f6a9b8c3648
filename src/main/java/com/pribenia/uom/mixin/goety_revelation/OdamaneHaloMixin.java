/*
 * Adds three more attribute modifiers to the map built by the OdamaneHalo constructor's first
 * lambda. The local HashMultimap is captured right after CuriosApi.addSlotModifier has filled it,
 * and entries are put into it before the lambda returns it.
 */
package com.pribenia.uom.mixin.goety_revelation;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.revelationfix.common.item.curios.OdamaneHalo;
import com.pribenia.uom.common.attribute.ModAttributes;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(OdamaneHalo.class)
public class OdamaneHaloMixin {
    /**
     * CAPTURE_FAILHARD makes the mixin fail if the lambda's locals no longer match the handler's
     * HashMultimap parameter, instead of silently skipping the injection.
     */
    @Inject(method = "lambda$new$0",
            at = @At(value = "INVOKE", target = "Ltop/theillusivec4/curios/api/CuriosApi;addSlotModifier(Lcom/google/common/collect/Multimap;Ljava/lang/String;Ljava/util/UUID;DLnet/minecraft/world/entity/ai/attributes/AttributeModifier$Operation;)V",
                    shift = At.Shift.AFTER, remap = false),
            remap = false,
            locals = LocalCapture.CAPTURE_FAILHARD
    )
    private static void injectModifiers(CallbackInfoReturnable<Multimap<Attribute, AttributeModifier>> cir, HashMultimap<Attribute, AttributeModifier> multimap) {
        // All three modifiers share one UUID and name but go under different attribute keys.
        // MULTIPLY_BASE adds amount times the base value, so a base of 10 gains 8 here and 40 for
        // FeDamage below.
        multimap.put(ModAttributes.getDsDamageResistance(), new AttributeModifier(UUID.fromString("096782f1-4b45-4132-a3fd-6445ccd2a337"), "Odamane Halo", 0.8, AttributeModifier.Operation.MULTIPLY_BASE));
        multimap.put(ModAttributes.getFeDamageResistance(), new AttributeModifier(UUID.fromString("096782f1-4b45-4132-a3fd-6445ccd2a337"), "Odamane Halo", 0.8, AttributeModifier.Operation.MULTIPLY_BASE));
        multimap.put(ModAttributes.getFeDamage(), new AttributeModifier(UUID.fromString("096782f1-4b45-4132-a3fd-6445ccd2a337"), "Odamane Halo", 4.0, AttributeModifier.Operation.MULTIPLY_BASE));
    }
}
