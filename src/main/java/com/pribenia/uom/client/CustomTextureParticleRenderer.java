package com.pribenia.uom.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

/**
 * A textured in-level particle. The dispatcher draws every task of this kind in one batch: it
 * runs setupRenderState(), calls doParticleRenderTask for each task with the pose moved to
 * getX/getY/getZ(partialTicks), then runs clearRenderState(). tick runs once per client tick.
 */
public abstract class CustomTextureParticleRenderer implements ICustomInLevelRenderTask {
    /**
     * One sprite per texture, shared by every particle that names the same texture.
     */
    private static final Map<ResourceLocation, TextureAtlasSprite> SPRITES = new HashMap<>();
    public double x;
    public double y;
    public double z;
    protected TextureAtlasSprite sprite;
    private AABB boundingBox = new AABB(0, 0, 0, 0, 0, 0);

    public abstract void doParticleRenderTask(VertexConsumer consumer, ClientLevel level, Camera camera, PoseStack poseStack, int light, float partialTicks);

    public abstract Runnable setupRenderState();

    public abstract Runnable clearRenderState();

    /**
     * The textures of this particle, in the order getCurrentSpriteSet() returns their sprites.
     */
    public abstract List<ResourceLocation> allTextures();

    /**
     * The position at the partial tick; a particle that does not move stays at x, y, z.
     */
    public double getX(float partialTick) {
        return x;
    }

    public double getY(float partialTick) {
        return y;
    }

    public double getZ(float partialTick) {
        return z;
    }

    public abstract void tick(ClientLevel level, Camera camera, float partialTicks);

    public abstract int tickCount();

    @Override
    public double getX() {
        return getX(Minecraft.m_91087_().getPartialTick());
    }

    @Override
    public double getY() {
        return getY(Minecraft.m_91087_().getPartialTick());
    }

    @Override
    public double getZ() {
        return getZ(Minecraft.m_91087_().getPartialTick());
    }

    public void updatePos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The age in ticks plus the partial tick: tickCount 18 at partial 0.5 gives 18.5.
     */
    public float partial(float partialTick) {
        return tickCount() + partialTick;
    }

    /**
     * The share of maxLife already lived, clamped to 0..1: 10.5 of 20 gives 0.525.
     */
    public float percent(float partialTick, int maxLife) {
        return Mth.m_14036_(partial(partialTick) / maxLife, 0, 1);
    }

    /**
     * The sprites of allTextures(), index for index.
     */
    public List<TextureAtlasSprite> getCurrentSpriteSet() {
        List<TextureAtlasSprite> list = new ArrayList<>();
        synchronized (SPRITES) {
            for (ResourceLocation texture : allTextures()) {
                list.add(SPRITES.computeIfAbsent(texture, t -> new TextureAtlasSprite()));
            }
        }
        return list;
    }

    public void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public float getU0() {
        return this.sprite.m_118409_();
    }

    public float getU1() {
        return this.sprite.m_118410_();
    }

    public float getV0() {
        return this.sprite.m_118411_();
    }

    public float getV1() {
        return this.sprite.m_118412_();
    }

    public AABB getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(AABB boundingBox) {
        this.boundingBox = boundingBox;
    }
}
