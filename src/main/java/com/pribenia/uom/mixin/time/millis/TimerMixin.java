/*
 * Mixin class applied to the client's Timer class.
 */
package com.pribenia.uom.mixin.time.millis;

import net.minecraft.client.Timer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Timer.class)
public class TimerMixin {
}
