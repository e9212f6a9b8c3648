/*
 * Widens Iron's Spellbook rarity handling so spells can reach the added ORIGIN rarity. The
 * constructor tail raises maxRarity to ORIGIN's value. getRarity's read of SpellRarity.LEGENDARY
 * is redirected to pick between ORIGIN and LEGENDARY. A client-side flag, set through the
 * AbstractSpellInterface methods, can force ORIGIN on the client.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.util.itf.spell.AbstractSpellInterface;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractSpell.class, remap = false)
public abstract class AbstractSpellMixin implements AbstractSpellInterface {
    @Unique
    private boolean uom$clientOriginRarity;

    @Shadow public abstract int getMaxLevel();

    /**
     * Mutable is required so the constructor injection below can assign this final field.
     */
    @Mutable
    @Shadow @Final private int maxRarity;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void init(CallbackInfo ci) {
        this.maxRarity = IronSpellContext.ORIGIN().getValue();
    }

    @Redirect(
            method = "getRarity",
            at = @At(value = "FIELD", opcode = Opcodes.GETSTATIC, target = "Lio/redspace/ironsspellbooks/api/spells/SpellRarity;LEGENDARY:Lio/redspace/ironsspellbooks/api/spells/SpellRarity;")
    )
    private SpellRarity getRarity(int level) {
        // When the flag is set on a client dist, ORIGIN is returned regardless of level.
        if (FMLEnvironment.dist == Dist.CLIENT &&  uom$clientOriginRarity) {
            return IronSpellContext.ORIGIN();
        }
        // Example: with getMaxLevel() at 5, level 6 gives 6 - 5 = 1 and yields ORIGIN, while level
        // 5 yields LEGENDARY.
        if (level - this.getMaxLevel() >= 1) {
            return IronSpellContext.ORIGIN();
        }
        return SpellRarity.LEGENDARY;
    }

    @Override
    public boolean uom$isClientOriginRarity() {
        return uom$clientOriginRarity;
    }

    @Override
    public void uom$setClientOriginRarity(boolean value) {
        this.uom$clientOriginRarity = value;
    }
}
