/*
 * Holds one lazily created magic runic shield capability per owner and converts it to and from a
 * CompoundTag for saving. getCapability gives out that instance only for MAGIC_SHIELD_EC.
 */
package com.pribenia.uom.common.capability.provider;

import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.capability.entity.runic.MagicRunicShieldCapability;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class MagicRunicShieldProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
	/**
	 * Built by the lazy optional on first access and then kept, so the saved and loaded state is
	 * always in the same object.
	 */
	private final LazyOptional<IRunicShieldCapability> instance = LazyOptional.of(MagicRunicShieldCapability::new);

	@Override
	public CompoundTag serializeNBT() {
		// The cast assumes the capability's serialized form is a CompoundTag.
		return (CompoundTag) this.instance.orElseThrow(NullPointerException::new).serializeNBT();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		this.instance.orElseThrow(NullPointerException::new).deserializeNBT(nbt);
	}

	@Nonnull
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
		return ModCapabilities.MAGIC_SHIELD_EC.orEmpty(cap, this.instance.cast());
	}
}
