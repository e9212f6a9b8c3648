/*
 * Holds the creative bone's abilities as nested BoneTrigger classes, each run on the client with
 * the LocalPlayer. Five of the eight send command strings through the player's f_108617_ with
 * m_246623_, so what they do depends on how those commands are handled. TimestopTrigger sends a
 * TimeStopUtilsPacket through PacketHandler instead, while the resource reload and the forward
 * push act locally. The three triggers that target one entity share a lookup. It uses a 128-block
 * Utils.raycastForEntity, falls back to Minecraft's f_91076_ when nothing is hit, and swaps a
 * PartEntity for its parent's UUID.
 */
package com.pribenia.uom.common.items.misc.cb;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.client.render.shader.screen.post.PostProcessingShaders;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.c2s.TimeStopUtilsPacket;
import com.pribenia.uom.event.eventhandler.client.screen.CreativeBoneHandler;
import com.pribenia.uom.proxy.ClientProxy;

import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

@SuppressWarnings("unused")
public class Triggers {
    /**
     * Rebuilds client-side ability data and rendering resources on left click, then sends a chat
     * message; right click does nothing.
     */
    public static class ReloadFeResourcesTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            // Only when the item from m_21205_ is a CreativeBoneItem are the ability list and the
            // handler's cached width and height reset.
            if (player.m_21205_().m_41720_() instanceof CreativeBoneItem creativeBoneItem) {
                ClientProxy.abilities = ClientProxy.initTriggerAbilities();
                // Each dimension is set to -1 just before its matching getter runs with the
                // current font, and both happen after ClientProxy.abilities has been replaced.
                CreativeBoneHandler.abilityWidth = -1;
                CreativeBoneHandler.getAbilityComponent(Minecraft.m_91087_().f_91062_);

                CreativeBoneHandler.abilityHeight = -1;
                CreativeBoneHandler.getAbilityComponentHeight(Minecraft.m_91087_().f_91062_);
            }

            // The steps from here on run whatever the held item is. Particle render types are
            // rebuilt, the post-effect data is cleared before ModSource.initCustomPostEffect runs,
            // m_91391_ is called, and then the shaders are initialised with the value of m_91098_.
            MegaRenderType.reloadParticleRenderTypes();
            PostEffectHandler.getData().clear();
            ModSource.initCustomPostEffect();
            Minecraft.m_91087_().m_91391_();
            PostProcessingShaders.INSTANCE.initShader(Minecraft.m_91087_().m_91098_());

            // The success message is sent only after every reload step has returned.
            player.m_5661_(Component.m_237115_("commands.fantasy_ending.reload_pe.success.multiple"), false);

        }

        @Override
        public void onRightClick(LocalPlayer player) {

        }
    }

    /**
     * Scales the vector from m_20154_ by 3.5 and passes its three components to m_5997_, so a
     * vector of (1, 0, 0) becomes (3.5, 0, 0); right click does nothing.
     */
    public static class TeleportToFontTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            Vec3 vec3 = player.m_20154_().m_82490_(3.5);
            player.m_5997_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
        }

        @Override
        public void onRightClick(LocalPlayer player) {

        }
    }

    /**
     * Sends the setInvulnerable command with true on left click and with false on right click.
     */
    public static class SetInvulnerablePlayerTrigger implements BoneTrigger {
        @Override
        public void onLeftClick(LocalPlayer player) {
            player.f_108617_.m_246623_("fantasy_ending player setInvulnerable true");
        }

        @Override
        public void onRightClick(LocalPlayer player) {
            player.f_108617_.m_246623_("fantasy_ending player setInvulnerable false");
        }
    }

    /**
     * Resolves a target UUID and sends three separate commands for it in a fixed order: forceKill,
     * then forceSetHealth to 0.0, then softGetHealthKill.
     */
    public static class KillEntityTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            // Raycasts up to 128 from the player, including the flag passed as true; if no entity
            // is hit, Minecraft's f_91076_ is used instead when it is not null.
            HitResult result = Utils.raycastForEntity(player.m_9236_(), player, 128, true);
            String uuid = null;
            if (result instanceof EntityHitResult entityHitResult) {
                uuid = entityHitResult.m_82443_().m_20149_();
                // For a PartEntity the parent's UUID replaces the part's own, so the commands
                // address the whole entity.
                if (entityHitResult.m_82443_() instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            } else if (Minecraft.m_91087_().f_91076_ != null) {
                uuid = Minecraft.m_91087_().f_91076_.m_20149_();
                if (Minecraft.m_91087_().f_91076_ instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            }
            // With neither a raycast hit nor an f_91076_ entity, nothing is sent.
            if (uuid == null) return;
            player.f_108617_.m_246623_("fantasy_ending entity forceKill " + uuid);
            player.f_108617_.m_246623_("fantasy_ending entity forceSetHealth " + uuid + " 0.0");
            player.f_108617_.m_246623_("fantasy_ending entity softGetHealthKill " + uuid);
        }

        @Override
        public void onRightClick(LocalPlayer player) {

        }
    }

    /**
     * Left click merges NoAI:1b into the targeted entity and right click merges NoAI:0b; each then
     * reports the entity's name and the matching boolean in chat.
     */
    public static class SetAITrigger implements BoneTrigger {
        @Override
        public void onLeftClick(LocalPlayer player) {
            HitResult result = Utils.raycastForEntity(player.m_9236_(), player, 128, true);
            String uuid = null;
            String name = "";
            if (result instanceof EntityHitResult entityHitResult) {
                // The name is taken from the hit entity itself even when that entity is a part,
                // while the UUID comes from the parent.
                name = entityHitResult.m_82443_().m_7755_().getString();
                uuid = entityHitResult.m_82443_().m_20149_();
                if (entityHitResult.m_82443_() instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            } else if (Minecraft.m_91087_().f_91076_ != null) {
                name = Minecraft.m_91087_().f_91076_.m_7755_().getString();
                uuid = Minecraft.m_91087_().f_91076_.m_20149_();
                if (Minecraft.m_91087_().f_91076_ instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            }
            if (uuid == null) return;
            player.f_108617_.m_246623_("fantasy_ending player data merge entity " + uuid + " {NoAI:1b}");
            // The message arguments are the name and true here; onRightClick passes false.
            player.m_5661_(Component.m_237110_("commands.fantasy_ending.set_ai.success.multiple", new Object[]{name, true}), false);
        }

        @Override
        public void onRightClick(LocalPlayer player) {
            HitResult result = Utils.raycastForEntity(player.m_9236_(), player, 128, true);
            String uuid = null;
            String name = null;
            if (result instanceof EntityHitResult entityHitResult) {
                name = entityHitResult.m_82443_().m_7755_().getString();
                uuid = entityHitResult.m_82443_().m_20149_();
                if (entityHitResult.m_82443_() instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            } else if (Minecraft.m_91087_().f_91076_ != null) {
                name = Minecraft.m_91087_().f_91076_.m_7755_().getString();
                uuid = Minecraft.m_91087_().f_91076_.m_20149_();
                if (Minecraft.m_91087_().f_91076_ instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            }
            if (uuid == null) return;
            player.f_108617_.m_246623_("fantasy_ending player data merge entity " + uuid + " {NoAI:0b}");
            player.m_5661_(Component.m_237110_("commands.fantasy_ending.set_ai.success.multiple", new Object[]{name, false}), false);
        }
    }

    public static class TimestopTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            // Left click asks for a time stop for this player's m_20148_ with 12 * 60 * 1000 =
            // 720000 as the third argument, and right click sends false with 0.
            PacketHandler.sendToServer(new TimeStopUtilsPacket(true, player.m_20148_(), 12 * 60 * 1000));
        }

        @Override
        public void onRightClick(LocalPlayer player) {
            PacketHandler.sendToServer(new TimeStopUtilsPacket(false, player.m_20148_(), 0));
        }
    }

    public static class TeleportToPlayerTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            // Sends a vanilla tp command that moves every entity except items to the player
            // issuing it; right click does nothing.
            player.f_108617_.m_246623_("tp @e[type=!item] @s");
        }

        @Override
        public void onRightClick(LocalPlayer player) {

        }
    }

    /**
     * Left click deletes the single targeted entity, and right click deletes every non-player
     * entity near the player.
     */
    public static class DeleteEntityTrigger implements BoneTrigger {

        @Override
        public void onLeftClick(LocalPlayer player) {
            HitResult result = Utils.raycastForEntity(player.m_9236_(), player, 128, true);
            String uuid = null;
            if (result instanceof EntityHitResult entityHitResult) {
                uuid = entityHitResult.m_82443_().m_20149_();
                if (entityHitResult.m_82443_() instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            } else if (Minecraft.m_91087_().f_91076_ != null) {
                uuid = Minecraft.m_91087_().f_91076_.m_20149_();
                if (Minecraft.m_91087_().f_91076_ instanceof PartEntity<?> partEntity) {
                    uuid = partEntity.getParent().m_20149_();
                }
            }
            if (uuid == null) return;
            player.f_108617_.m_246623_("fantasy_ending entity delete " + uuid);
        }

        @Override
        public void onRightClick(LocalPlayer player) {
            // Searches the box from m_20191_ grown by 32 on each side, leaving out the player and
            // any other Player.
            List<Entity> entities = player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(32), entity -> !(entity instanceof Player));
            // A set removes duplicates, so an entity found both directly and through several of
            // its parts gets a single delete command.
            Set<UUID> uuidSet = new HashSet<>();
            entities.forEach(entity -> {
                if (entity instanceof PartEntity<?> partEntity) {
                    uuidSet.add(partEntity.getParent().m_20148_());
                } else {
                    uuidSet.add(entity.m_20148_());
                }
            });
            // One delete command is sent per distinct UUID, with the UUID's string form appended
            // to the command.
            for (UUID uuid : uuidSet) {
                player.f_108617_.m_246623_("fantasy_ending entity delete " + uuid);
            }
        }
    }
}
