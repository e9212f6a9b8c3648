/*
 * Armor enchantment that, by chance, sends a hit back to the attacker and cancels it for the
 * wearer. The per-piece hook livingHurt and the static twistedHurt run the same steps and differ
 * only in where the chance comes from. Both use TAG_0 on the attacker as a short-lived marker that
 * is set after the reflected damage and cleared before the call returns.
 */
package com.pribenia.uom.common.enchantment;

import com.pribenia.uom.auto.anno.AutoEnchantRegister;
import com.pribenia.uom.common.enchantment.base.ArmorEnchantment;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.Nullable;

@AutoEnchantRegister("twisted_soul")
public class TwistedSoulEnchantment extends ArmorEnchantment {
    /**
     * Marker string that m_20049_ puts on the attacker after it takes the reflected hit and that
     * m_20137_ removes again in the finally block.
     */
    private static final String TAG_0 = "temp$TwistedSoulEnchantTag";
    public TwistedSoulEnchantment() {
       super(Rarity.RARE, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
    }

    @Override
    public void livingHurt(LivingHurtEvent event, @Nullable Entity source, ItemStack stack, int level) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // Fires with probability level/100. At level 5, Math.random() must fall below 0.05, so
        // about one hit in twenty is reflected.
        if (Math.random() >= level / 100F) {
            return;
        }
        if (event.getEntity() == source) {
            return;
        }
        // the tag marks an attacker that has already taken the reflected damage
        try {
            if (source != null) {
                if (!event.getEntity().m_19880_().contains(TAG_0)){
                    DamageSource damageSource = event.getSource();
                    // A new DamageSource is built from the four parts of the incoming one and
                    // passed to m_6469_ on the attacker, with the same amount the wearer would
                    // have taken.
                    DamageSource damageSource1 = new DamageSource(damageSource.m_269150_(), damageSource.m_7640_(), damageSource.m_7639_(), damageSource.m_7270_());
                    source.m_6469_(damageSource1, event.getAmount());
                    source.m_20049_(TAG_0);
                }
            }
        }catch (Throwable ignored) {
        }finally {
           // This runs even if the reflection threw, because any Throwable is discarded above. The
           // wearer's hit is cancelled whenever there is a source and the wearer itself lacks
           // TAG_0, and the attacker's marker is then cleared so it does not outlive this event.
           if (source != null && !event.getEntity().m_19880_().contains(TAG_0)) {
               event.setCanceled(true);
           }
           if (source != null && source.m_19880_().contains(TAG_0)) {
               source.m_20137_(TAG_0);
           }
        }
    }

    /**
     * Same steps as livingHurt, for callers that have no enchantment level: percent is used
     * directly as the chance, so 0.25 reflects about a quarter of hits.
     */
    public static void twistedHurt(LivingHurtEvent event, @Nullable Entity source, float percent) {
        if(event.getEntity().m_9236_().f_46443_)return;
        if (Math.random() >= percent) return;
        if (event.getEntity() == source) return;
        // the tag marks an attacker that has already taken the reflected damage
        try {
            if (source != null) {
                if (!event.getEntity().m_19880_().contains(TAG_0)){
                    DamageSource damageSource = event.getSource();
                    DamageSource damageSource1 = new DamageSource(damageSource.m_269150_(), damageSource.m_7640_(), damageSource.m_7639_(), damageSource.m_7270_());
                    source.m_6469_(damageSource1, event.getAmount());
                    source.m_20049_(TAG_0);
                }
            }
        }catch (Throwable ignored) {
        }finally {
            if (source != null && !event.getEntity().m_19880_().contains(TAG_0)) {
               event.setCanceled(true);
            }
            if (source != null && source.m_19880_().contains(TAG_0)) {
               source.m_20137_(TAG_0);
            }
        }
    }


    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public int m_6586_() {
        // Returns 5. BaseEnchantment compares this with 1, so even level 1 of this enchantment
        // gets a level suffix in its name.
        return 5;
    }
}
