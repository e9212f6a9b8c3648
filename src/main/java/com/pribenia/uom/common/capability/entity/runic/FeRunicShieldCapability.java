package com.pribenia.uom.common.capability.entity.runic;

import com.pribenia.uom.common.capability.ModCapabilities;

/**
 * The Fantasy Ending armour set's shield: the same shield as the spell's, under its own
 * capability and name.
 */
public class FeRunicShieldCapability extends MagicRunicShieldCapability implements IFeShieldCapability {
    public FeRunicShieldCapability() {
    }

    @Override
    protected int syncId() {
        return ModCapabilities.ID_CAP_FE_SHIELD_EC.id;
    }

    @Override
    public String getTranslationKeyName() {
        return "item.fantasy_ending.set_effect.fe_shield";
    }
}
