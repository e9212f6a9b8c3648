// Stand-in for the maker's library ArmorOption (not served here): only what this mod calls.
package com.pribenia.endinglib.api.item.armor;

/**
 * Which hooks of a ModifiableArmorItem run. The "armorSet" flags need all four pieces of the
 * material; attackEvent runs per worn piece.
 */
public class ArmorOption {
    private final boolean armorSetEffect;
    private final boolean armorSetBuffImmune;
    private final boolean armorSetAttackEvent;
    private final boolean attackEvent;
    private final boolean armorSetDeathEvent;
    private final boolean armorSetDamageEvent;

    private ArmorOption(Builder builder) {
        this.armorSetEffect = builder.armorSetEffect;
        this.armorSetBuffImmune = builder.armorSetBuffImmune;
        this.armorSetAttackEvent = builder.armorSetAttackEvent;
        this.attackEvent = builder.attackEvent;
        this.armorSetDeathEvent = builder.armorSetDeathEvent;
        this.armorSetDamageEvent = builder.armorSetDamageEvent;
    }

    /** when4SetTick each tick while the set is worn. */
    public boolean hasArmorSetEffect() {
        return armorSetEffect;
    }

    /** immuneEffectsWhenSet decides which effects the wearer of the set refuses. */
    public boolean hasArmorSetBuffImmune() {
        return armorSetBuffImmune;
    }

    /** onArmorSetLivingAttack for attacks on the wearer of the set. */
    public boolean hasArmorSetAttackEvent() {
        return armorSetAttackEvent;
    }

    /** onLivingAttack for attacks on the wearer of any piece. */
    public boolean hasAttackEvent() {
        return attackEvent;
    }

    /** onArmorSetLivingDeath when the wearer of the set dies. */
    public boolean hasArmorSetDeathEvent() {
        return armorSetDeathEvent;
    }

    /** onArmorSetLivingDamage for damage to the wearer of the set. */
    public boolean hasArmorSetDamageEvent() {
        return armorSetDamageEvent;
    }

    public static class Builder {
        private boolean armorSetEffect;
        private boolean armorSetBuffImmune;
        private boolean armorSetAttackEvent;
        private boolean attackEvent;
        private boolean armorSetDeathEvent;
        private boolean armorSetDamageEvent;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder armorSetEffect() {
            this.armorSetEffect = true;
            return this;
        }

        public Builder armorSetBuffImmune() {
            this.armorSetBuffImmune = true;
            return this;
        }

        public Builder armorSetAttackEvent() {
            this.armorSetAttackEvent = true;
            return this;
        }

        public Builder attackEvent() {
            this.attackEvent = true;
            return this;
        }

        public Builder armorSetDeathEvent() {
            this.armorSetDeathEvent = true;
            return this;
        }

        public Builder armorSetDamageEvent() {
            this.armorSetDamageEvent = true;
            return this;
        }

        public ArmorOption build() {
            return new ArmorOption(this);
        }
    }
}
