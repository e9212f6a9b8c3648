/*
 * Appends an ORIGIN constant to the SpellRarity enum during its static initializer, right after
 * $VALUES is assigned. The constant is built through InstrumentationHelper's IMPL_LOOKUP, and its
 * ordinal and value both equal the original constant count. Its DISPLAYS entry gets a translated
 * name. getRawRarityConfigInternal's bound of 5 and getChatFormatting are adjusted so ORIGIN is
 * covered.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.util.java.InstrumentationHelper;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.lang.invoke.VarHandle;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpellRarity.class, remap = false, priority = 0)
public class SpellRarityMixin {
    @Shadow(remap = false) @Mutable @Final
    private static SpellRarity[] $VALUES;
    @Unique
    private static SpellRarity ORIGIN;

    public SpellRarityMixin(int newValue) {
    }

    // Appends ORIGIN as an extra enum constant and gives it a display name
    @Inject(at = @At(value = "FIELD", target = "Lio/redspace/ironsspellbooks/api/spells/SpellRarity;$VALUES:[Lio/redspace/ironsspellbooks/api/spells/SpellRarity;", shift = At.Shift.AFTER), method = "<clinit>")
    private static void addFormatting(CallbackInfo ci) {
        try {
            int index = $VALUES.length;
            $VALUES = Arrays.copyOf($VALUES, index + 1);
			try {
				// The (String, int, int) constructor type is the enum's name and ordinal followed
				// by its declared int. Passing index twice makes the value equal the ordinal.
				MethodHandle cons = InstrumentationHelper.IMPL_LOOKUP().findConstructor(SpellRarity.class, MethodType.methodType(void.class, String.class, int.class, int.class));
				ORIGIN = (SpellRarity) cons.invoke("ORIGIN", index, index);
				$VALUES[index] = ORIGIN;
				// findVarHandle targets an instance field, so DISPLAYS is read from and written
				// back to ORIGIN itself.
				VarHandle displays = InstrumentationHelper.IMPL_LOOKUP().findVarHandle(SpellRarity.class, "DISPLAYS", MutableComponent[].class);
				MutableComponent[] srcDis = (MutableComponent[]) displays.get((SpellRarity) ORIGIN);
				srcDis = Arrays.copyOf(srcDis, srcDis.length + 1);
				// For example, with index 5 the rebuilt array keeps slots 0 to 4, and slot 5 then
				// receives the ORIGIN name.
				if ($VALUES.length < 8) {
					srcDis = new MutableComponent[]{srcDis[0], srcDis[1], srcDis[2], srcDis[3], srcDis[4], null};
				}
				srcDis[index] = Component.m_237115_("rarity.fantasy_ending.origin").m_130940_(ChatFormattingContext.FANTASY_ORIGIN());
				displays.set((SpellRarity) ORIGIN, srcDis);
			} catch (NoSuchMethodException | InstantiationException | IllegalAccessException |
					 InvocationTargetException e) {
				// Reflective lookup failures end the JVM with -1. Any other throwable reaches the
				// outer catch, which only prints and lets class initialization continue.
				e.printStackTrace();
				System.exit(-1);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
    }

    @ModifyConstant(method = "getRawRarityConfigInternal", constant = @Constant(intValue = 5))
    private static int constant(int constant) {
        // Example: if ORIGIN's value is 5, the bound becomes max(6, 5) = 6.
        return Math.max(IronSpellContext.ORIGIN().getValue() + 1, constant);
    }

    @Inject(method = "getChatFormatting", at = @At("HEAD"), cancellable = true)
    private void getChatFormatting(CallbackInfoReturnable<ChatFormatting> cir) {
        try {
            // The Object cast is needed because this mixin class is not a SpellRarity at compile
            // time.
            if ((Object) this == ORIGIN) {

                cir.setReturnValue(ChatFormattingContext.FANTASY_ORIGIN());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            System.exit(-1);
        }
    }
}
