/*
 * Builds one static, insertion-ordered map that gives each listed render type its own
 * BufferBuilder, and wraps that map in a single shared buffer source. The cosmic item type goes in
 * first with a 2097152-byte buffer. The sheet types, the fixed RenderType entries and every type
 * from ModelBakery follow, each sized by its own render type. Render types missing from the map
 * fall back to the source's shared buffer.
 */
package com.pribenia.uom.client.render;

import com.pribenia.uom.client.render.shader.cosmic.CosmicItemShaders;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Map;
import java.util.SortedMap;

import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraftforge.fml.ModList;

public class MegaRenderBuffers {
    /**
     * The linked map keeps entries in the order they are put.
     */
    public static SortedMap<RenderType, BufferBuilder> buffers = Util.m_137469_(new Object2ObjectLinkedOpenHashMap<RenderType, BufferBuilder>(), (map) -> {
        map.put(CosmicItemShaders.COSMIC_RENDER_TYPE, new BufferBuilder(2097152));
        put(map, Sheets.m_110782_());
        put(map, Sheets.m_110785_());
        put(map, Sheets.m_110786_());
        put(map, Sheets.m_110787_());
        put(map, Sheets.m_246640_());
        put(map, Sheets.m_110788_());
        put(map, RenderType.m_110472_());
        put(map, RenderType.m_110481_());
        put(map, RenderType.m_110484_());
        put(map, RenderType.m_110490_());
        put(map, RenderType.m_110493_());
        put(map, RenderType.m_110487_());
        put(map, RenderType.m_110496_());
        put(map, RenderType.m_110499_());
        put(map, RenderType.m_110478_());
        ModelBakery.f_119229_.forEach((renderType) -> {
            put(map, renderType);
        });
    });
    /**
     * The shared fallback buffer is 2097152 bytes when embeddium or rubidium is loaded and 256
     * bytes otherwise; the check runs once, at class initialisation.
     */
    private static final PublicBufferSource bufferSource = new PublicBufferSource(new BufferBuilder((ModList.get().isLoaded("embeddium") || ModList.get().isLoaded("rubidium")) ? 2097152 : 256), buffers);

    public static PublicBufferSource getBufferSource() {
        return bufferSource;
    }

    /**
     * Sizes each builder from the render type's own buffer size; putting the same type again
     * replaces its builder.
     */
    private static void put(Object2ObjectLinkedOpenHashMap<RenderType, BufferBuilder> map, RenderType renderType) {
        map.put(renderType, new BufferBuilder(renderType.m_110507_()));
    }

    /**
     * Both overrides only forward to the parent implementation.
     */
    public static class PublicBufferSource extends MultiBufferSource.BufferSource {

        public PublicBufferSource(BufferBuilder buffer, Map<RenderType, BufferBuilder> buffers) {
            super(buffer, buffers);
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return super.m_6299_(renderType);
        }

        @Override
        public void m_109912_(RenderType renderType) {
            super.m_109912_(renderType);
        }
    }
}
