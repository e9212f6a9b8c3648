package com.pribenia.uom.client.render.item;

import com.pribenia.uom.common.items.combat.UomChanGunItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * The GeckoLib renderer of the UOM chan gun item.
 */
public class UomChanGunRenderer extends GeoItemRenderer<UomChanGunItem> {
    public UomChanGunRenderer() {
        super(new UomChanGunModel());
    }
}
