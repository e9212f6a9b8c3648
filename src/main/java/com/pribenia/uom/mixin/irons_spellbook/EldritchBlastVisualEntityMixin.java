package com.pribenia.uom.mixin.irons_spellbook;

import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;

import org.spongepowered.asm.mixin.Mixin;

/**
 * This mixin targets EldritchBlastVisualEntity but adds nothing to it.
 */
@Mixin(EldritchBlastVisualEntity.class)
public abstract class EldritchBlastVisualEntityMixin {
}
