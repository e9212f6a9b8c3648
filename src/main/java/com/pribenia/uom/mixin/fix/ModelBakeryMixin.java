/*
 * Mixin targeting ModelBakery whose class body declares no members or injections.
 */
package com.pribenia.uom.mixin.fix;

import net.minecraft.client.resources.model.ModelBakery;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ModelBakery.class)
public class ModelBakeryMixin {
}
