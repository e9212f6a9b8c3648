/*
 * Mixin on ForgeEventFactory, with remap off so member names stay unmapped.
 */
package com.pribenia.uom.mixin.time;

import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ForgeEventFactory.class, remap = false)
public class ForgeEventFactoryMixin {

}
