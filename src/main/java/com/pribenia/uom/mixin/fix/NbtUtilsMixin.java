/*
 * Mixin on NbtUtils, tagged DeprecatedMixin, that declares no members or injections.
 */
package com.pribenia.uom.mixin.fix;

import com.pribenia.uom.util.DeprecatedMixin;

import net.minecraft.nbt.NbtUtils;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(NbtUtils.class)
@DeprecatedMixin
public class NbtUtilsMixin {
}
