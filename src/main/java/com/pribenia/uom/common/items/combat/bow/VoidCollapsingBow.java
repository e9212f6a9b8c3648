/*
 * Defines a bow that fires a tagged arrow on release and handles that arrow's impact through a
 * nested event subscriber. When a 64-block ray cast from the shooter finds a target, m_5551_ also
 * redirects the arrow toward it and spawns shockwave stars and beam visuals. TAG and FULL are the
 * shared state: m_5551_ adds them to the arrow, with FULL added only at full draw. onArrowHit
 * reads them to decide whether to act and whether to apply the extra health reduction, then
 * removes TAG and calls m_146870_. Bonus damage scales with the kill count on the held stack, and
 * star power comes from a random spell level.
 */
package com.pribenia.uom.common.items.combat.bow;

import com.pribenia.endinglib.mixin.accessor.AccessorLivingEntity;
import com.pribenia.uom.Config;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.items.combat.KillsCountItem;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.event.projectile.ArrowHitEvent;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.entity.EntityDataInjector;
import com.pribenia.uom.util.entity.RotationUtil;
import com.pribenia.uom.util.other.MathUtils;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

@AutoItemRegister(value = "void_collapsing_bow", priority = -4936)
public class VoidCollapsingBow extends BowItem implements FadedTooltipExpends, KillsCountItem {
    /**
     * Tag string put on every arrow this bow makes; onArrowHit ignores projectiles without it and
     * removes it once handled, so the same projectile is never processed twice.
     */
    public static String TAG = "fromVoidCollapsing";
    /**
     * Tag string added only when the draw reached the clamped maximum; onArrowHit checks it before
     * applying the extra negative health delta.
     */
    public static String FULL = "fullChargeVoidCollapsing";

    public VoidCollapsingBow() {
        super(new Properties().m_41503_(100001).m_41486_().m_41497_(Rarity.EPIC));
    }

    /**
     * Adds the kill-count lore lines, shown only while the Screen.m_96638_ check in m_7373_
     * passes.
     */
    public static void appendShiftKeydownText(ItemStack itemStack, List<Component> lores) {
        LoreHelper.applyKillsCount(itemStack, lores);
    }

    /**
     * Converts ticks of drawing into a charge fraction. Quadratic in seconds, capped at 1.
     * Examples: 10 ticks gives f = 0.5, then (0.25 + 1) / 3 ≈ 0.417; 20 ticks gives (1 + 2) / 3 =
     * 1; anything longer is clamped to 1.
     */
    public static float m_40661_(int time) {
        float f = (float) time / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        if (f > 1.0F) {
            f = 1.0F;
        }

        return f;
    }

    @Override
    public int m_6473_() {
        return 24;
    }

    /**
     * Base 12 plus kill count / 256, floored at zero. For example, 256 kills gives 12 + 1 = 13 and
     * 1280 kills gives 17. onArrowHit applies this amount twice when the owner holds the bow.
     */
    public float getVoidOrMagicDamage(ItemStack stack) {
        return 12 + Mth.m_14036_(getKillsCount(stack) / 128.0f / 2, 0.0F, Float.MAX_VALUE);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Supplies MegaFont.FantasyFont for this item's text before the parent registers its own
        // client extensions.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> lores, TooltipFlag tooltipFlag) {
        // Vanilla lines come first, then the shared fantasy-ending lore, then either the kill
        // count or the hint to hold the key, depending on Screen.m_96638_.
        super.m_7373_(itemStack, level, lores, tooltipFlag);
        LoreHelper.applyFantasyEnding(lores);
        if (Screen.m_96638_()) appendShiftKeydownText(itemStack, lores);
        else LoreHelper.applyShiftShowItemEffect(lores);
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow) {
        // Adds TAG here as well, so arrows built through customArrow by other callers are still
        // picked up by onArrowHit.
        arrow.m_20049_(TAG);
        return super.customArrow(arrow);
    }

    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity entity2, int timeLeft) {
        // flag comes from the player's abilities field f_35937_. flag1 widens it to also cover
        // enchantment f_44952_ on the bow; either lets the shot happen without ammo.
        boolean flag = entity2 instanceof Player player && player.m_150110_().f_35937_;
        boolean flag1 = flag || EnchantmentHelper.m_44843_(Enchantments.f_44952_, itemStack) > 0;
        ItemStack itemstack = entity2.m_6298_(itemStack);

        // Draw time is the use duration minus the remaining ticks. For players, Forge's
        // onArrowLoose may change it, and a cancelled event yields a negative value that stops the
        // shot below.
        int i = m_8105_(itemStack) - timeLeft;
        if (entity2 instanceof Player) {
            i = ForgeEventFactory.onArrowLoose(itemStack, level, (Player) entity2, i, !itemstack.m_41619_() || flag1);
        }

        if (i < 0) return;

        if (!itemstack.m_41619_() || flag1) {
            // With no ammo but flag1 set, a fresh Items.f_42412_ stack stands in so an arrow can
            // still be built.
            if (itemstack.m_41619_()) {
                itemstack = new ItemStack(Items.f_42412_);
            }
            float f = 1.8f;
            // Charge times 1.8. A 1-tick draw gives 0.034 × 1.8 ≈ 0.06, below the 0.1 cutoff, so
            // nothing fires; 2 ticks gives 0.07 × 1.8 ≈ 0.126 and fires.
            float f1 = (m_40661_(i)) * f;
            if (!((double) f1 < 0.1D)) {
                // flag2 marks ammo that is not consumed: either flag holds, or the ammo item
                // reports itself infinite for this bow and shooter.
                boolean flag2 = flag || (itemstack.m_41720_() instanceof ArrowItem && entity2 instanceof Player shooter && ((ArrowItem) itemstack.m_41720_()).isInfinite(itemstack, itemStack, shooter));
                if (!level.f_46443_) {
                    // Arrow building, enchantment bonuses, ray cast and star spawning all run only
                    // when level.f_46443_ is false.
                    ArrowItem arrowitem = (ArrowItem) (itemstack.m_41720_() instanceof ArrowItem ? itemstack.m_41720_() : Items.f_42412_);
                    AbstractArrow abstractarrow = arrowitem.m_6394_(level, itemstack, entity2);

                    abstractarrow.m_20049_(TAG);
                    // only a fully drawn bow marks the arrow for the extra health reduction on hit
                    if (f1 == f) abstractarrow.m_20049_(FULL);

                    abstractarrow.m_36762_(true);
                    abstractarrow = customArrow(abstractarrow);
                    // Launch speed is three times the charge, so at most 1.8 × 3 = 5.4, using the
                    // shooter's current pitch and yaw.
                    abstractarrow.m_37251_(entity2, entity2.m_146909_(), entity2.m_146908_(), 0.0F, f1 * 3.0F, 1.0F);
                    // Plain Arrow instances also carry MobEffects.f_19614_ for 140 ticks at
                    // amplifier 3.
                    if (abstractarrow instanceof Arrow) ((Arrow) abstractarrow).m_36870_(new MobEffectInstance(MobEffects.f_19614_, 140, 3));

                    // Each level of f_44988_ adds 0.5 plus a flat 0.5 to the m_36789_ value; level
                    // 3 adds 2.0.
                    int j = EnchantmentHelper.m_44843_(Enchantments.f_44988_, itemStack);
                    if (j > 0) {
                        abstractarrow.m_36781_(abstractarrow.m_36789_() + (double) j * 0.5D + 0.5D);
                    }

                    int k = EnchantmentHelper.m_44843_(Enchantments.f_44989_, itemStack);
                    if (k > 0) {
                        abstractarrow.m_36735_(k);
                    }

                    if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, itemStack) > 0) {
                        abstractarrow.m_20254_(100);
                    }

                    // Costs one point through m_41622_. The callback runs m_21190_ with the
                    // shooter's m_7655_ value.
                    itemStack.m_41622_(1, entity2, (user) -> user.m_21190_(entity2.m_7655_()));
                    // Arrows that cost no ammo are set to CREATIVE_ONLY pickup, so they cannot be
                    // collected back as free ammo.
                    if (flag2 || flag && (itemstack.m_150930_(Items.f_42737_) || itemstack.m_150930_(Items.f_42738_))) {
                        abstractarrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                    }

                    level.m_7967_(abstractarrow);

                    // Ray cast up to 64 blocks from the shooter. On a hit, the already spawned
                    // arrow's velocity is doubled and the hit location is passed to m_146884_
                    // before the shockwave visuals are built.
                    HitResult result = Utils.raycastForEntity(level, entity2, 64, true, 2);
                    if (result != null) {
                        abstractarrow.m_20256_(abstractarrow.m_20184_().m_82490_(2));
                        abstractarrow.m_146884_(result.m_82450_());

                        LivingEntity owner = entity2;

                        // Random spell level shared by the star power and star speed below.
                        int spellLevel = level.f_46441_.m_216339_(1, 6);
                        Quaternionf quaternionf = new Quaternionf(0, 0, 0, 1);
                        // Rotation built from the shooter's yaw and pitch; 0.017453292 converts
                        // degrees to radians. Star and beam offsets are rotated by it into the
                        // shooter's view frame.
                        quaternionf.rotationYXZ(-owner.m_146908_() * 0.017453292F, owner.m_146909_() * 0.017453292F, 0);
                        // stars spread over a full circle when looking steeply or high above the ground
                        float pi = (owner.m_146909_() % 180 > 40 || owner.m_146909_() % 180 < -40 || owner.m_20186_() - level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, owner.m_20183_().m_123341_(), owner.m_20183_().m_123343_()) > 5) ? 360 : 180;

                        double x = owner.m_146892_().f_82479_;
                        double y = owner.m_146892_().f_82480_;
                        double z = owner.m_146892_().f_82481_;
                        double[] rot = RotationUtil.getRadiansFromMovement(owner.m_20154_().f_82479_, owner.m_20154_().f_82480_, owner.m_20154_().f_82481_);
                        // Point two units along local −z, jittered by the difference of two random
                        // floats. The beam-bottom packet is centred there.
                        Vector3f veryBottomPos = new Vector3f(0, 0, (-2) + (owner.m_217043_().m_188501_() - owner.m_217043_().m_188501_())).rotate(quaternionf);
                        // Dividing by 0.017 turns the radians from RotationUtil roughly into
                        // degrees for the render packet.
                        PacketHandler.sendToAll(new BeamBottomRendererPacket(x + veryBottomPos.x, y + veryBottomPos.y, z + veryBottomPos.z, (float) rot[0] / 0.017f, (float) rot[1] / 0.017f));

                        float angle;
                        StarEntity theStar;
                        int starCount = level.f_46441_.m_216339_(1, 4);
                        for (int index = 0; index < starCount; index++) {
                            // Spreads the stars evenly across pi degrees. With 3 stars and pi =
                            // 180, parts 1/6, 1/2 and 5/6 give 30, 90 and 150 degrees; with 360
                            // they give 60, 180 and 300.
                            float part = (index + 0.5f) / starCount;
                            angle = (float) Math.toRadians(part * pi);
                            // Integer division, so for any spell level below 10 the factor is 1
                            // and stars start at the look vector's magnitude.
                            int star_speed = ((spellLevel / 10) + 1);
                            theStar = new StarEntity.ShockwaveStarEntity(level, owner, owner.m_20154_().f_82479_ * star_speed, owner.m_20154_().f_82480_ * star_speed, owner.m_20154_().f_82481_ * star_speed);
                            theStar.m_5602_(owner);
                            Vector3f offset = new Vector3f(MathUtils.cos(angle), MathUtils.sin(angle), (-2) + (owner.m_217043_().m_188501_() - owner.m_217043_().m_188501_())).rotate(quaternionf);
                            // The rotated circle offset, scaled to 0.14, is added to the star's
                            // velocity so the stars fan out.
                            Vec3 move = new Vec3(offset.mul(0.14f));
                            theStar.m_20256_(theStar.m_20184_().m_82549_(move));
                            // Stars spawn at the eye position, with only z shifted by the rotated
                            // offset.
                            theStar.m_20343_(x, y, z + offset.z);
                            theStar.setPower(AddedArrow.getSpellPower(spellLevel, owner));
                            theStar.setColor(new Vector4f(owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_()));
                            theStar.setAlpha(1);
                            level.m_7967_(theStar);
                        }
                    }
                    // Beam runs from the ray-cast hit to the shooter's eye plus m_204034_. The
                    // value i × 5 is passed with bounds 75 and 200, so longer draws give a larger
                    // value up to that bound.
                    if (result != null)
                        UomWither.drawDreamShadowBeam(result.m_82450_(), entity2.m_146892_().m_82549_(entity2.m_204034_(this)), RandomSource.m_216327_(), 0.5, 1.5, Mth.m_14045_(i * 5, 75, 200));
                }
                // Picks one of three extra sounds. Each pitch is 1 / (r × 0.4 + 1.2) + f1 × 0.5;
                // with r = 0.5 and full charge that is 0.714 + 0.9 ≈ 1.61.
                int randomSound = level.m_213780_().m_216339_(1, 4);

                if (!level.f_46443_ && entity2 instanceof ServerPlayer serverPlayer) {
                    PacketHandler.playSound(serverPlayer, SoundRegistry.BLACK_HOLE_CAST.get(), SoundSource.PLAYERS, 1, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + f1 * 0.5F);
                    if (randomSound == 1)
                        PacketHandler.playSound(serverPlayer, SoundEvents.f_12517_, SoundSource.PLAYERS, 1, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + f1 * 0.5F);
                    if (randomSound == 2)
                        PacketHandler.playSound(serverPlayer, SoundEvents.f_12518_, SoundSource.PLAYERS, 1, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + f1 * 0.5F);
                    if (randomSound == 3)
                        PacketHandler.playSound(serverPlayer, SoundEvents.f_12519_, SoundSource.PLAYERS, 1, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + f1 * 0.5F);
                }
                if (entity2 instanceof Player) {
                    Player player = (Player) entity2;
                    // Ammo is spent only when neither flag2 nor flag holds. An emptied stack is
                    // handed to m_36057_ on the inventory.
                    if (!flag2 && !flag) {
                        itemstack.m_41774_(1);
                        if (itemstack.m_41619_()) {
                            player.m_150109_().m_36057_(itemstack);
                        }
                    }

                    // Counts the use of this item in the player's stats even when no ammo was
                    // spent.
                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                }
            }
        }
    }

    @Override
    public int expends() {
        return 2;
    }

    @Override
    public int tooltips() {
        return 0;
    }

    @Override
    public int m_6615_() {
        return 64;
    }

    /**
     * Forge reads item damage through this method, so every stack of this bow reports zero damage
     * whatever m_41622_ did.
     */
    @Override
    public int getDamage(ItemStack stack) {
        return 0;
    }

    @Mod.EventBusSubscriber
    public static class AddedArrow {
        /**
         * Duration for the delayed effect and camera shake: 10 + 4 per level, so level 3 gives 22.
         */
        public static int getUsedTime(int level) {
            return 10 + level * 4;
        }

        /**
         * Star and effect power: 6 + (2 + level) × 1.3, so level 3 gives 6 + 6.5 = 12.5.
         */
        public static float getSpellPower(int level, Entity source) {
            return (6 + (2 + level) * 1.3f);
        }

        @SubscribeEvent
        public static void onArrowDamage(ArrowHitEvent.Post event) {

        }

        @SubscribeEvent
        public static void onArrowHit(ArrowHitEvent.Pre event) {
            // Acts only on projectiles that have a LivingEntity owner and still carry TAG.
            if (event.getProjectile().m_19749_() instanceof LivingEntity owner && event.getProjectile().m_19880_().contains(TAG)) {

                if (!event.getProjectile().m_20148_().equals(owner.m_20148_())) {
                    Level level = owner.m_9236_();
                    // number chooses the extra effect: 1 spawns seeking stars, 2 stores a delayed
                    // effect on the target. spellLevel sizes both.
                    int number = level.f_46441_.m_216339_(1, 3);
                    int spellLevel = level.f_46441_.m_216339_(1, 6);

                    if (event.getRayTraceResult() instanceof EntityHitResult entityHitResult) {
                        Entity target = entityHitResult.m_82443_();
                        // Hits on multipart pieces are redirected to the parent entity, so effects
                        // and damage land on the whole mob.
                        if (target instanceof PartEntity<?> part) {
                            target = part.getParent();
                        }
                        if (target instanceof LivingEntity livingTargetEntity) {

                            EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(livingTargetEntity);
                            // Each damage source from FantasyEndingSword is applied twice: once
                            // through EntityActuallyHurt and once through m_6469_, both for 2.
                            for (DamageSource damagesource : FantasyEndingSword.damageSourcesFromForge(livingTargetEntity, owner)) {
                                entityActuallyHurt.actuallyHurt(damagesource, 2);
                                livingTargetEntity.m_6469_(damagesource, 2.0f);
                            }

                            // f_19802_ is cleared after the per-source hits, then
                            // m_269291_().m_287172_() is passed to callHurtArmor with 143.
                            livingTargetEntity.f_19802_ = 0;
                            ((AccessorLivingEntity) livingTargetEntity).callHurtArmor(target.m_269291_().m_287172_(), 143);

                            if (!level.f_46443_) {
                                // Three effects on the target, with durations in ticks and
                                // amplifiers. The owner gets HEALTH_REVERSE with random duration
                                // and amplifier.
                                livingTargetEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 3));
                                livingTargetEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 3));
                                livingTargetEntity.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 60, 7));

                                owner.m_7292_(new MobEffectInstance(ModMobEffects.HEALTH_REVERSE.get(), owner.m_217043_().m_216339_(20, 80), owner.m_217043_().m_216339_(0, 3)));
                            }

                            // When the owner hits itself, the damage and effects above have
                            // already run. The tag is then removed and handling stops before any
                            // star or bonus damage step.
                            if (target.m_20148_().equals(owner.m_20148_())) {
                                event.getProjectile().m_20137_(TAG);
                                if (!event.getProjectile().m_9236_().f_46443_) {
                                    event.getProjectile().m_146870_();
                                }
                                return;
                            }

                            // Seeking stars appear on a roll of 1 or when m_21224_ reports true
                            // for the target. There are 2 + spellLevel of them, spread like the
                            // release stars but with a 0.3 velocity scale and a −0.8 base depth.
                            if (number == 1 || livingTargetEntity.m_21224_()) {
                                Quaternionf quaternionf = new Quaternionf(0, 0, 0, 1);
                                quaternionf.rotationYXZ(-owner.m_146908_() * 0.017453292F, owner.m_146909_() * 0.017453292F, 0);
                                float pi = (owner.m_146909_() % 180 > 40 || owner.m_146909_() % 180 < -40 || owner.m_20186_() - level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, owner.m_20183_().m_123341_(), owner.m_20183_().m_123343_()) > 5) ? 360 : 180;
                                int starCount = 2 + spellLevel;
                                for (int index = 0; index < starCount; index++) {
                                    float part = (index + 0.5f) / starCount;
                                    float angle = (float) Math.toRadians(part * pi);
                                    int star_speed = ((spellLevel / 10) + 1);
                                    StarEntity theStar = new StarEntity.SeekStarEntity(level, owner, owner.m_20154_().f_82479_ * star_speed, owner.m_20154_().f_82480_ * star_speed, owner.m_20154_().f_82481_ * star_speed);
                                    theStar.m_5602_(owner);
                                    Vector3f offset = new Vector3f(MathUtils.cos(angle), MathUtils.sin(angle), (-0.8f) + (owner.m_217043_().m_188501_() - owner.m_217043_().m_188501_())).rotate(quaternionf);
                                    Vec3 move = new Vec3(offset.mul(0.3f));
                                    theStar.m_20256_(theStar.m_20184_().m_82549_(move));
                                    double x = owner.m_146892_().f_82479_;
                                    double y = owner.m_146892_().f_82480_;
                                    double z = owner.m_146892_().f_82481_;
                                    theStar.m_20343_(x, y, z + offset.z);
                                    theStar.setPower(getSpellPower(spellLevel, owner));
                                    theStar.setColor(new Vector4f(owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_(), owner.m_217043_().m_188501_()));
                                    theStar.setAlpha(1);
                                    level.m_7967_(theStar);
                                }
                            }

                            // On a roll of 2, with health above zero, the target stores duration,
                            // level, owner UUID and power through EntityDataInjector. A camera
                            // shake of getUsedTime + 5 is started at the owner; level 3 gives 27,
                            // with 22 as the last argument.
                            if (number == 2 && livingTargetEntity.m_21223_() > 0) {
                                EntityDataInjector.setMebTime(livingTargetEntity, getUsedTime(spellLevel));
                                EntityDataInjector.setMebLevel(livingTargetEntity, spellLevel);
                                EntityDataInjector.setMebSource(livingTargetEntity, Optional.of(owner.m_20148_()));
                                EntityDataInjector.setMebDamage(livingTargetEntity, getSpellPower(spellLevel, owner));

                                CameraShakeManager.addCameraShake(new CameraShakeData(level, getUsedTime(spellLevel) + 5, owner.m_20182_(), (8 + spellLevel) * 2));
                            }
                            livingTargetEntity.f_19802_ = 0;

                            VoidCollapsingBow voidCollapsingBow = AutoRegisterManager.ITEM_ARH().get(VoidCollapsingBow.class);

                            // Uses the main-hand stack if it is this bow, else the offhand, else
                            // the empty stack. The kill-count bonus therefore applies only while
                            // the owner still holds the bow.
                            ItemStack itemStack = owner.m_21205_().m_150930_(voidCollapsingBow) ? owner.m_21205_() : (owner.m_21206_().m_150930_(voidCollapsingBow) ? owner.m_21206_() : ItemStack.f_41583_);

                            if (!itemStack.m_41619_()) {
                                // Magic-type then void-type damage of getVoidOrMagicDamage each;
                                // the second runs only if the target survived the first.
                                if (livingTargetEntity.m_6084_()) {
                                    entityActuallyHurt.actuallyHurt(livingTargetEntity.m_269291_().m_269341_(), voidCollapsingBow.getVoidOrMagicDamage(itemStack));
                                    if (livingTargetEntity.m_6084_())
                                        entityActuallyHurt.actuallyHurt(livingTargetEntity.m_269291_().m_269425_(), voidCollapsingBow.getVoidOrMagicDamage(itemStack));
                                }
                            }
                            DamageSource fe = ModDamageSources.causeDeathFeDamage(owner);
                            // Always applied with the extra true flag: 15 plus a random term plus
                            // 0.5% of current and max health. A 200/200 target takes 17 plus the
                            // random term.
                            entityActuallyHurt.actuallyHurt(fe, 15 + livingTargetEntity.m_217043_().m_188503_(5) + livingTargetEntity.m_21223_() * 0.005f + livingTargetEntity.m_21233_() * 0.005f, true);

                            boolean dead = livingTargetEntity.m_21224_();
                            // The health delta is read from the owner's stats: 15 + FE attribute /
                            // 10 + random + 0.5% of owner max and current health. It is negated
                            // and applied only to FULL arrows.
                            float origin = 15 + (float) owner.m_21133_(ModAttributes.getFeDamage()) / 10 + owner.m_217043_().m_188503_(5) + owner.m_21233_() * 0.005f + owner.m_21223_() * 0.005f;
                            float damage = -origin;
                            if (event.getProjectile().m_19880_().contains(FULL)) {
                                EntityASMUtil.addDelta(livingTargetEntity, damage);
                                // dead was read before the delta, so m_6667_ is called only when
                                // this delta is what brings health to zero or below.
                                if (livingTargetEntity.m_21223_() + damage <= 0 && !dead) livingTargetEntity.m_6667_(fe);
                            }
                        }
                    } else if (event.getRayTraceResult() instanceof BlockHitResult result) {
                        Vec3 vec3 = result.m_82450_();

                        // Wave rotation uses the owner's pitch, negated yaw and a random roll over
                        // a full turn.
                        Vector3f rot = new Vector3f(owner.m_146909_() * 0.017453292F, -owner.m_146908_() * 0.017453292F, level.f_46441_.m_188501_() * ((float) Math.PI * 2F));
                        PacketHandler.sendToAll(new StarExplodeRendererPacket(vec3.m_252839_(), false));
                        PacketHandler.sendToAll(new WaveCustomRendererPacket(vec3.m_252839_(), rot));

                        if (!level.f_46443_ && event.getProjectile() instanceof AbstractArrow arrow) {
                            // Area scan around the hit block, grown by 2.5 plus half the arrow
                            // speed. At speed 3 the inflation is 4 blocks.
                            for (Entity entity : level.m_45933_(event.getProjectile(), new AABB(result.m_82425_()).m_82400_(2.5 + arrow.m_20184_().m_82553_() / 2))) {
                                if (entity == owner) continue;
                                if (entity instanceof LivingEntity hit) {
                                    if (Math.random() < 0.5) {
                                        hit.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 60, 7));
                                    }
                                    hit.f_19802_ = 0;
                                    // Damage is the m_36789_ value × 1.5 × arrow speed, so 2 at
                                    // speed 3 gives 9. f_19802_ is cleared on both sides of the
                                    // hit so every entity in range is hit.
                                    boolean flag = hit.m_6469_(ModDamageSources.causeDeathDsDamage(owner), (float) (arrow.m_36789_() * 1.5 * arrow.m_20184_().m_82553_()));
                                    hit.f_19802_ = 0;
                                    if (flag && hit.m_6084_()) arrow.m_19970_(owner, hit);
                                } else if (!(entity instanceof ItemEntity)) {
                                    entity.m_6469_(entity.m_269291_().m_269264_(), 20);
                                }
                            }
                        }
                        // The block-breaking explosion needs the config option and a Forge
                        // onExplosionStart that is not cancelled. Its radius is spellLevel × 0.2 +
                        // 1, so level 3 gives 1.6.
                        if (Config.Common.STAR_EXPLOSION.get()) {
                            Explosion.BlockInteraction blockInteraction = Explosion.BlockInteraction.DESTROY;
                            StarEntity.NoDamageExplosion explosion = new StarEntity.NoDamageExplosion(level, owner, level.m_269111_().m_269036_(owner, owner), new ExplosionDamageCalculator(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, ((float) spellLevel * 2) / 10 + 1, false, blockInteraction);
                            if (!ForgeEventFactory.onExplosionStart(level, explosion)) {
                                explosion.m_46061_();
                                explosion.m_46075_(true);
                            }
                        }
                    }
                    // Reached for entity, block and other hit results alike. The tag is removed so
                    // a repeated event skips this projectile, and m_146870_ is called on the
                    // server.
                    event.getProjectile().m_20137_(TAG);
                    if (!event.getProjectile().m_9236_().f_46443_) {
                        event.getProjectile().m_146870_();
                    }
                }
            }
        }

    }
}
