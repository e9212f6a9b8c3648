/*
 * Cycles the mode of the item in the main hand when the CHANGE_SHOCKWAVE key is pressed and
 * mc.f_91080_ is null. A ShockwaveWeapon advances its shockwave type index, wrapping at
 * ShockwaveData.size(). A CreativeBoneItem advances the index stored under INDEX_OF_ABILITY,
 * wrapping at ClientProxy.abilities.size(). In both cases the new index goes to the server in an
 * IntegerPacket and is also applied on the client right away.
 */
package com.pribenia.uom.event.eventhandler.client;

import com.pribenia.uom.client.key.KeyRegistry;
import com.pribenia.uom.common.items.combat.ShockwaveData;
import com.pribenia.uom.common.items.combat.ShockwaveWeapon;
import com.pribenia.uom.common.items.misc.cb.CreativeBoneItem;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.c2s.item.CMergeHandItemTagPacket;
import com.pribenia.uom.proxy.ClientProxy;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShockwaveChangeHandler {

    /**
     * Read once when the class initializes and reused by every key event.
     */
    static Minecraft mc = Minecraft.m_91087_();

    @SubscribeEvent
    public static void onKeyboard(InputEvent.Key event) {
        // Key presses are ignored unless mc.f_91080_ is null.
        if (mc.f_91080_ == null) {
            // Only PRESS actions count, so holding the key does not keep cycling.
            if (event.getAction() == InputConstants.PRESS) {
                if (event.getKey() == KeyRegistry.CHANGE_SHOCKWAVE.getKey().m_84873_()) {
                    if (mc.f_91074_ != null) {
                        if (mc.f_91074_.m_21205_().m_41720_() instanceof ShockwaveWeapon weapon) {
                            // The next index is one past the current type's index.
                            int nextIndex = weapon.getSWType(mc.f_91074_.m_21205_()).getIndex() + 1;
                            // Wraps to the start, e.g. with 3 entries index 2 gives 3, which
                            // exceeds 2, so it becomes 0.
                            if (nextIndex > ShockwaveData.size()-1) nextIndex = 0;
                            // The packet carries true, the player's m_19879_ id, the weapon's data
                            // tag name and the new index.
                            PacketHandler.sendToServer(new CMergeHandItemTagPacket.IntegerPacket(
                                    true, mc.f_91074_.m_19879_(), weapon.getSWDataName(), nextIndex
                            ));
                            // Applies the same new type locally, looked up through
                            // ShockwaveData.MAPPING by the new index.
                            weapon.changeType(mc.f_91074_.m_21205_(), mc.f_91074_, ShockwaveData.MAPPING.get(nextIndex));
                        } else if (mc.f_91074_.m_21205_().m_41720_() instanceof CreativeBoneItem) {
                            // Steps through the bone's abilities in the overlay's order.
                            int nextIndex = (mc.f_91074_.m_21205_().m_41784_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY) + 1) % ClientProxy.abilities.size();
                            // The modulo above wraps the index, e.g. with 4 abilities index 3
                            // becomes 0; abilities must not be empty, since a modulo by zero
                            // throws.
                            PacketHandler.sendToServer(new CMergeHandItemTagPacket.IntegerPacket(
                                    true, mc.f_91074_.m_19879_(), CreativeBoneItem.INDEX_OF_ABILITY, nextIndex
                            ));
                            // Writes the same index into the held stack's tag on the client,
                            // matching what the packet sends.
                            mc.f_91074_.m_21205_().m_41784_().m_128405_(CreativeBoneItem.INDEX_OF_ABILITY, nextIndex);
                        }
                    }

                }
            }
        }
    }
}
