// Stand-in for Iron's Spellbooks' mod class (not served here): attaches its registers to the mod bus.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Attaches the attributes, sounds and items this library provides to the mod bus, once, so they
 * are filled in when the registries are. It runs when the host builds this mod, and also when a
 * mod first touches the spell or school registry key while it is being built.
 */
@Mod(IronsSpellbooks.MODID)
public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";
    private static boolean attached;

    public IronsSpellbooks() {
        attachRegisters();
    }

    public static synchronized void attachRegisters() {
        if (attached) {
            return;
        }
        attached = true;
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        AttributeRegistry.register(modEventBus);
        SoundRegistry.register(modEventBus);
        ItemRegistry.register(modEventBus);
    }
}
