/*
 * Mixin into DeathScreen that shadows two of its final fields, a button list and a boolean, and
 * adds a hook that runs as init returns.
 */
package com.pribenia.uom.mixin.time;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DeathScreen.class)
public class DeathScreenMixin {
    @Final
    @Shadow
    private List<Button> f_169295_;
    @Final
    @Shadow
    private boolean f_95908_;

    @Inject(method = "init", at = @At(value = "RETURN"))
    private void init(CallbackInfo ci)
    {

    }
}
