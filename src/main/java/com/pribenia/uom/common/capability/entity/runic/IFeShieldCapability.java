package com.pribenia.uom.common.capability.entity.runic;

/**
 * The Fantasy Ending armour set's shield, kept at level 4936 while the full set is worn.
 */
public interface IFeShieldCapability extends IRunicShieldCapability {
}
