/*
 * Declares two entity capabilities, the runic shield and the FE shield, each wrapped in an
 * IDCapability that assigns a sequential id and records it in a shared static map.
 * registerCapabilities registers both interface types on the mod bus. The lookup helpers return
 * the attached instance or null.
 */
package com.pribenia.uom.common.capability;

import com.pribenia.uom.common.capability.entity.runic.IFeShieldCapability;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;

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

    public static ResourceLocation MAGIC_RUNIC_SHIELD_ID = new ResourceLocation("fantasy_ending", "runic_shied");
    public static ResourceLocation FE_RUNIC_SHIELD_ID = new ResourceLocation("fantasy_ending", "fe_runic_shied");

    //魔法护盾能力
    public static IDCapability<IRunicShieldCapability> ID_CAP_MAGIC_SHIELD_EC = new IDCapability<>(CapabilityManager.get(new CapabilityToken<IRunicShieldCapability>() {
    }));
    /**
     * Must stay below its wrapper: static fields initialise in textual order, and reading a null
     * wrapper would throw NullPointerException.
     */
    public static final Capability<IRunicShieldCapability> MAGIC_SHIELD_EC = ID_CAP_MAGIC_SHIELD_EC.getCapability();

    //能量护盾能力
    public static IDCapability<IFeShieldCapability> ID_CAP_FE_SHIELD_EC = new IDCapability<>(CapabilityManager.get(new CapabilityToken<IFeShieldCapability>() {
    }));
    public static final Capability<IFeShieldCapability> FE_SHIELD_EC = ID_CAP_FE_SHIELD_EC.getCapability();

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IRunicShieldCapability.class);
        event.register(IFeShieldCapability.class);
    }

    @Nullable
    public static <T> T getCapability(Entity entity, Capability<T> capability) {
        // Null comes back for a null entity, when m_6084_ is false, or when the capability is
        // absent; callers must check.
        if (entity == null) return null;
        if (!entity.m_6084_()) return null;
        // orElseThrow is reached only after isPresent succeeded, so its exception is not expected
        // to fire.
        return entity.getCapability(capability).isPresent() ? entity.getCapability(capability).orElseThrow((() -> new IllegalArgumentException("Lazy optional must not be empty"))) : null;
    }

    @Nullable
    public static <T> T getCapability2(Entity entity, IDCapability<T> capability) {
        if (entity == null) return null;
        if (!entity.m_6084_()) return null;
        return entity.getCapability(capability.getCapability()).isPresent() ? entity.getCapability(capability.getCapability()).orElseThrow((() -> new IllegalArgumentException("Lazy optional must not be empty"))) : null;
    }

    public static class IDCapability<T> {
        public static final HashMap<Integer, IDCapability<?>> ID_CAPABILITIES = new HashMap<>();
        private static int currentID;
        public final int id;
        protected Capability<T> capability;

        /**
         * Takes the counter then increments it, so the third wrapper built gets id 2; wrapping the
         * same capability twice still yields separate ids.
         */
        public IDCapability(Capability<T> cap) {
            this.capability = cap;
            this.id = currentID;
            ID_CAPABILITIES.put(id, this);
            currentID++;
        }

        public Capability<T> getCapability() {
            return capability;
        }
    }
}
