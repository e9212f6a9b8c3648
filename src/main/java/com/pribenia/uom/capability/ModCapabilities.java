/*
 * Declares the two shield capabilities, registers their interfaces on the mod event bus, and
 * offers lookups on entities that return null instead of failing. Each capability is wrapped in an
 * IDCapability, which numbers wrappers in creation order and records them in a shared static map.
 * getCapability takes a raw Capability and getCapability2 takes a wrapper. Both return null for a
 * null entity, for one whose m_6084_() is false, or when the capability is absent.
 */
package com.pribenia.uom.capability;

import com.pribenia.uom.capability.entity.runic.IFeShieldCapability;
import com.pribenia.uom.capability.entity.runic.IRunicShieldCapability;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCapabilities {

    /**
     * The location of magic runic shield capability
     */
    public static ResourceLocation MAGIC_RUNIC_SHIELD_ID = new ResourceLocation("fantasy_ending", "runic_shied");
    public static ResourceLocation FE_RUNIC_SHIELD_ID = new ResourceLocation("fantasy_ending", "fe_runic_shied");


    /**
     * The capability entity use for magic runic shield effect
     */
    public static IDCapability<IRunicShieldCapability> ID_CAP_MAGIC_SHIELD_EC = new IDCapability<>(CapabilityManager.get(new CapabilityToken<>() {
    }));
    /**
     * Must stay after ID_CAP_MAGIC_SHIELD_EC, since static fields initialize in text order and
     * reading the wrapper any earlier would find it still null.
     */
    public static final Capability<IRunicShieldCapability> MAGIC_SHIELD_EC = ID_CAP_MAGIC_SHIELD_EC.getCapability();
    /**
     * Created after the magic shield wrapper, so this one receives the next id.
     */
    public static IDCapability<IFeShieldCapability> ID_CAP_FE_SHIELD_EC = new IDCapability<>(CapabilityManager.get(new CapabilityToken<>() {
    }));
    public static final Capability<IFeShieldCapability> FE_SHIELD_EC = ID_CAP_FE_SHIELD_EC.getCapability();

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Registering both interfaces lets the tokens obtained above resolve to usable
        // capabilities.
        event.register(IRunicShieldCapability.class);
        event.register(IFeShieldCapability.class);
    }

    /**
     * Get the capability of the entity
     *
     * @param entity     the entity
     * @param capability the capability
     * @return the capability
     */
    @Nullable
    public static <T> T getCapability(@Nullable Entity entity, Capability<T> capability) {
        if (entity == null) {
            return null;
        }
        if (!entity.m_6084_()) {
            return null;
        }

        // The isPresent check already returns null for an absent capability, so the exception
        // supplier is only a fallback if the second lookup comes back empty.
        return entity.getCapability(capability).isPresent() ? entity.getCapability(capability).orElseThrow(() -> new IllegalArgumentException("Lazy optional must not be empty")) : null;
    }

    /**
     * Get the capability of the entity
     *
     * @param entity     the entity
     * @param capability the capability
     * @return the capability
     */
    @Nullable
    public static <T> T getCapability2(@Nullable Entity entity, IDCapability<T> capability) {
        if (entity == null) {
            return null;
        }
        if (!entity.m_6084_()) {
            return null;
        }

        // Same lookup as getCapability after unwrapping, so callers can pass either form.
        return entity.getCapability(capability.getCapability()).isPresent() ? entity.getCapability(capability.getCapability()).orElseThrow(() -> new IllegalArgumentException("Lazy optional must not be empty")) : null;
    }

    public static class IDCapability<T> {
        /**
         * Shared registry from id to wrapper, filled by the constructor.
         */
        public static final HashMap<Integer, IDCapability<?>> ID_CAPABILITIES = new HashMap<>();
        private static int currentID = 0;

        public final int id;
        protected Capability<T> capability;

        public IDCapability(Capability<T> capability) {
            this.capability = capability;
            // Ids start at 0 and rise by one per construction, so the first wrapper gets 0 and the
            // second gets 1. The put happens before the increment.
            this.id = currentID;
            ID_CAPABILITIES.put(id, this);
            currentID++;
        }

        public Capability<T> getCapability() {
            return capability;
        }
    }
}
