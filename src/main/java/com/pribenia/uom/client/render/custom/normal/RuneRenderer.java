/*
 * Draws a short-lived rune glyph particle that drifts along a velocity, spins and fades in and
 * out, drawn as two stacked textured quads. The constructor picks the base sprite and a layer
 * sprite from the current sprite set by rune index. Each tick raises a counter, and isEnable stays
 * true while that counter is below the stored life. The position getters and doParticleRenderTask
 * both work from the interpolated age returned by partial. Render state comes from the first
 * PRT_RUNE entry, and enable registers the renderer through addTask.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomTextureParticleRenderer;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

@CustomRendererAttributes(name = RuneRenderer.NAME)
public class RuneRenderer extends CustomTextureParticleRenderer {
    public static final String NAME = "normal:runes";
    public Random random = new Random();
    public double vecX;
    public double vecY;
    public double vecZ;
    public double vecSpeed = 1.0;
    /**
     * Each start angle is a random value in degrees from 0 up to 360, and it is also reused as
     * another axis's spin rate in doParticleRenderTask.
     */
    public float rotX = random.nextFloat()*360;
    public float rotY = random.nextFloat()*360;
    public float rotZ = random.nextFloat()*360;
    public float rotSpeed = 0.01f;
    public float scale = 1.0f;
    public int color, life;
    public int rune = 0;
    protected int tickCount=0;
    protected TextureAtlasSprite secondSprite;
    public RuneRenderer(){
    }
    public RuneRenderer(double posX, double posY, double posZ, double vecX, double vecY, double vecZ, int life, int color, int rune){
        updatePos(posX, posY, posZ);
        this.vecX = vecX;
        this.vecY = vecY;
        this.vecZ = vecZ;
        // Integer division by five, so 100 is stored as 20, while the positive check below tests
        // the argument rather than the stored value.
        this.life = life / 5;
        if (life<=0) throw new RuntimeException(new UnexpectedException("wrong time"));
        this.color = color;
        this.rune = rune;
        // Any index outside 0 to 10 is replaced by a random one; nextInt(0, 11) excludes 11, so
        // the result stays within 0 to 10.
        if (!(rune>=0&&rune<=10)) this.rune = new Random().nextInt(0,11);
        try {
            setSprite(getCurrentSpriteSet().get(this.rune));
            // the layer sprite sits 11 entries after the base rune sprite
            secondSprite = getCurrentSpriteSet().get(this.rune+10+1);
        }catch (Throwable t) {
            // The stack trace is printed and the same throwable is rethrown, so a bad sprite index
            // still aborts construction.
            t.printStackTrace();
            throw t;
        }
    }
    public RuneRenderer setScale(float scale) {
        this.scale = scale;
        return this;
    }
    @Override
    public void doParticleRenderTask(VertexConsumer consumer, ClientLevel clientLevel, Camera camera, PoseStack poseStack, int light, float partialTicks) {
        var partialAge = partial(partialTicks);
        float c = partialAge/life;
        // fade in over the first 20% of life, fade out over the last 20%
        c = c<0.2f?c/0.2f:c>0.8f?(1-c)/0.2f:1;
        poseStack.m_85836_();
        // Scaling by scale/32 here and then by 16 in renderRuneChar leaves the unit quad at half
        // the scale value.
        poseStack.m_85841_(scale*1.0f / 16/2,scale*1.0f / 16/2,scale*1.0f / 16/2);
        // Each angle grows linearly with age, at a rate set by another axis's random start angle
        // times rotSpeed.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotX+rotZ* rotSpeed *partialAge));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotZ+rotY* rotSpeed *partialAge));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotY+rotX* rotSpeed *partialAge));
        // A negative color draws a white layer, and otherwise the packed int is unpacked; either
        // way alpha is the fade value c.
        if(this.color<0) {
            renderRuneChar(poseStack,consumer,new Vector4f(1,1,1,c));
        }else {
            var vec4 = RendererUtils.intToVec4f(this.color);
            renderRuneChar(poseStack, consumer, new Vector4f(vec4.x, vec4.y, vec4.z,c));
        }
        poseStack.m_85849_();
    }
    public void renderRuneChar(PoseStack poseStack,VertexConsumer vertexConsumer,Vector4f color){
        poseStack.m_85841_(16,16,16);
        Matrix4f pm = poseStack.m_85850_().m_252922_();
        Matrix3f nm = poseStack.m_85850_().m_252943_();
        // The base quad keeps only the fade alpha and stays white, so only the layer quad carries
        // the tint.
        var c2 = new Vector4f(1,1,1,color.w);
        // A fixed packed light value is used for every vertex, so the light argument passed to
        // doParticleRenderTask plays no part in brightness.
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 0, 0, getU0(), getV1(), c2);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 1, 0, getU1(), getV1(), c2);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 1, 1, getU1(), getV0(), c2);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0,  0, 1, getU0(), getV0(), c2);
        // The second quad has the same corners as the first but uses the layer sprite's UVs and
        // the tinted color.
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 0, 0, getU0_2(), getV1_2(), color);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 1, 0, getU1_2(), getV1_2(), color);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0, 1, 1, getU1_2(), getV0_2(), color);
        RendererUtils.vertex(vertexConsumer, pm, nm, 0xF000F0,  0, 1, getU0_2(), getV0_2(), color);
    }
    @Override
    public Runnable setupRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_RUNE[0]).getSetupState();
    }

    @Override
    public Runnable clearRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_RUNE[0]).getClearState();
    }

    @Override
    public List<ResourceLocation> allTextures() {
        // The base rune textures are listed first, followed by the layer textures.
        List<ResourceLocation> list = new ArrayList<>(List.of(MegaRenderType.CIL_RUNE_TEX));
        list.addAll(List.of(MegaRenderType.CIL_RUNE_LAYER_TEX));
        return list;
    }

    @Override
    public double getX(float p) {
        // The drift is linear: with vecX 0.1, vecSpeed 1 and an age of 10, x moves by 0.1 × 10 × 5
        // = 5.
        return x+vecX*vecSpeed*partial(p)*5;
    }

    @Override
    public double getY(float p) {
        return y+vecY*vecSpeed*partial(p)*5;
    }

    @Override
    public double getZ(float p) {
        return z+vecZ*vecSpeed*partial(p)*5;
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel clientLevel, Camera camera, PoseStack poseStack, int light, float partialTicks) {
    }

    @Override
    public void enable() {
        this.addTask();
    }

    @Override
    public void disable() {
    }

    @Override
    public void tick(ClientLevel clientLevel, Camera camera, float p) {
        tickCount++;
    }

    @Override
    public int tickCount() {
        return tickCount;
    }

    @Override
    public boolean isEnable() {
        // When the stored life is 0, for example after a constructor argument of 4, this returns
        // false from the first tick.
        return this.tickCount()<life;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }
    public float getU0_2() {
        return this.secondSprite.m_118409_();
    }

    public float getU1_2() {
        return this.secondSprite.m_118410_();
    }

    public float getV0_2() {
        return this.secondSprite.m_118411_();
    }

    public float getV1_2() {
        return this.secondSprite.m_118412_();
    }
}
