// Stand-in for Minecraft's Arrow (not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private static final EntityType<Arrow> TYPE = EntityType.Builder.<Arrow>m_20704_(Arrow::new, net.minecraft.world.entity.MobCategory.MISC)
            .m_20699_(0.5F, 0.5F).m_20712_("arrow");

    private final Set<MobEffectInstance> effects = new HashSet<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, double x, double y, double z) {
        super(TYPE, x, y, z, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(TYPE, shooter, level);
    }

    /**
     * Takes the effects a tipped arrow stack lists under CustomPotionEffects (each a forge:id, Amplifier and
     * Duration); a stack without them clears them.
     */
    public void m_36878_(ItemStack stack) {
        this.effects.clear();
        this.effects.addAll(PotionUtils.m_43547_(stack));
    }

    public void m_36870_(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        super.doPostHurtEffects(target);
        for (MobEffectInstance effect : this.effects) {
            target.m_147207_(new MobEffectInstance(effect), this.m_150173_());
        }
    }
}
