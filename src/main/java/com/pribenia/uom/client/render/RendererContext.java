package com.pribenia.uom.client.render;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-frame camera angles, captured after every other listener has set them, and the texture
 * regions of the runic shield bar.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class RendererContext {
    private static final ResourceLocation RUNIC_SHIELD = new ResourceLocation("fantasy_ending", "textures/gui/runic_shield.png");
    /**
     * The frame, 200 by 24 at the top of the 256 by 256 sheet.
     */
    public static final TextureRegion RUNIC_SHIELD_FRAME = new TextureRegion(RUNIC_SHIELD, 0, 0, 200, 24);
    /**
     * The energy bar, 192 by 16 below the frame; startX is also its inset within the frame.
     */
    public static final TextureRegion RUNIC_SHIELD_ENERGY = new TextureRegion(RUNIC_SHIELD, 4, 24, 192, 16);
    public static final TextureRegion RUNIC_SHIELD_ENERGY_COOLDOWN = new TextureRegion(RUNIC_SHIELD, 4, 40, 192, 16);
    private static float cameraXRot;
    private static float cameraYRot;
    private static float cameraZRot;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        cameraXRot = event.getPitch();
        cameraYRot = event.getYaw();
        cameraZRot = event.getRoll();
    }

    /**
     * Pitch in degrees.
     */
    public static float getCameraXRot() {
        return cameraXRot;
    }

    /**
     * Yaw in degrees.
     */
    public static float getCameraYRot() {
        return cameraYRot;
    }

    /**
     * Roll in degrees.
     */
    public static float getCameraZRot() {
        return cameraZRot;
    }

    /**
     * A region of a GUI texture, in texture pixels.
     */
    public record TextureRegion(ResourceLocation texture, int startX, int startY, int width, int height) {
    }
}
