package com.pribenia.uom.client.render.shader.cosmic;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.Config;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The cosmic ("star field") item shader. Its uniforms are found when the shader is registered and
 * stay null until then; updateShaderData fills them before a cosmic batch is drawn.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CosmicItemShaders {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final RenderType COSMIC_RENDER_TYPE = RenderType.m_173215_("fantasy_ending:cosmic", RenderType.f_110371_.m_110508_(), VertexFormat.Mode.QUADS, 2097152, true, false, RenderType.CompositeState.m_110628_().m_110691_(false));
    public static ShaderInstance cosmicShader;
    /**
     * Extra scale of the star field, set by the caller per draw: font glyphs use 25.
     */
    public static Uniform cosmicExternalScale;
    public static Uniform cosmicTime;
    public static Uniform cosmicYaw;
    public static Uniform cosmicPitch;
    public static Uniform cosmicScale;
    public static Uniform cosmicOpacity;

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("fantasy_ending", "cosmic"), COSMIC_RENDER_TYPE.m_110508_()), shader -> {
                cosmicShader = shader;
                cosmicExternalScale = shader.m_173348_("externalScale");
                cosmicTime = shader.m_173348_("time");
                cosmicYaw = shader.m_173348_("yaw");
                cosmicPitch = shader.m_173348_("pitch");
                cosmicScale = shader.m_173348_("scale");
                cosmicOpacity = shader.m_173348_("opacity");
                cosmicExternalScale.m_5985_(1.0F);
            });
        } catch (IOException e) {
            LOGGER.warn("Failed to load the cosmic shader", e);
        }
    }

    /**
     * Binds the configured texture that covers the item and sets the per-draw uniforms: the clock times the configured speed, the configured scale,
     * full opacity unless the cosmic renderer is turned off, and the viewer's yaw and pitch in
     * radians (0 in the GUI, where the item faces the screen).
     */
    public static void updateShaderData(ItemDisplayContext displayContext) {
        if (cosmicShader == null) {
            return;
        }
        RenderSystem.setShaderTexture(0, new ResourceLocation(Config.Client.wrapped_texture_location));
        cosmicTime.m_5985_(TimeContext.Client.currentSeconds() * (float) Config.Client.cosmic_speed_multiplier);
        cosmicScale.m_5985_((float) Config.Client.cosmic_scale);
        cosmicOpacity.m_5985_(Config.Client.enable_cosmic_renderer ? 1.0F : 0.0F);
        Entity viewer = Minecraft.m_91087_().f_91075_;
        if (displayContext == ItemDisplayContext.GUI || viewer == null) {
            cosmicYaw.m_5985_(0.0F);
            cosmicPitch.m_5985_(0.0F);
        } else {
            cosmicYaw.m_5985_((float) Math.toRadians(viewer.m_146908_()));
            cosmicPitch.m_5985_((float) -Math.toRadians(viewer.m_146909_()));
        }
    }
}
