// Stand-in for Minecraft's Sheets (not served here): only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * Sheets here are bare quad types with default shards and no atlas texture, unlike Minecraft's
 * atlas-backed entity render types.
 */
public class Sheets {
    private static final RenderType SOLID_BLOCK = sheet("solid_block_sheet");
    private static final RenderType CUTOUT_BLOCK = sheet("cutout_block_sheet");
    private static final RenderType BED = sheet("bed_sheet");
    private static final RenderType SHULKER_BOX = sheet("shulker_box_sheet");
    private static final RenderType ARMOR_TRIMS = sheet("armor_trims_sheet");
    private static final RenderType SIGN = sheet("sign_sheet");

    private static RenderType sheet(String name) {
        return RenderType.m_173215_(name, new VertexFormat(), VertexFormat.Mode.QUADS, 256, true, false, RenderType.CompositeState.m_110628_().m_110691_(true));
    }

    /** solidBlockSheet */
    public static RenderType m_110782_() {
        return SOLID_BLOCK;
    }

    /** cutoutBlockSheet */
    public static RenderType m_110785_() {
        return CUTOUT_BLOCK;
    }

    /** bedSheet */
    public static RenderType m_110786_() {
        return BED;
    }

    /** shulkerBoxSheet */
    public static RenderType m_110787_() {
        return SHULKER_BOX;
    }

    /** armorTrimsSheet */
    public static RenderType m_246640_() {
        return ARMOR_TRIMS;
    }

    /** signSheet */
    public static RenderType m_110788_() {
        return SIGN;
    }
}
