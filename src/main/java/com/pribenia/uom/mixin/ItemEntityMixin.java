/*
 * Extends vanilla item entities by hooking their tick, damage, synced-data and save-data methods.
 * Each tick first posts a cancellable START ItemEntityTickEvent, then applies item rules, and
 * posts an END event when tick completes. Stacks flagged by SpecialItemCheck.isNeverBeCleaned get
 * f_31985_ reset, and DS and Fe stacks ignore damage and are re-spawned near their owner. A stack
 * of Items.f_42417_ falling below the world minimum is consumed for a per-item chance to spawn
 * DreamShadowMetalItem near its owner. An ItemEntityExpandedContext is attached during
 * defineSynchedData and used by the NBT read and write hooks.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.items.SpecialItemCheck;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.event.entity.ItemEntityTickEvent;
import com.pribenia.uom.util.data.ItemEntityExpandedContext;
import com.pribenia.uom.util.itf.ItemEntityEC;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity implements ItemEntityEC {
    @Shadow
    @Final
    private static int f_149659_;
    @Shadow
    private int f_31985_;
    @Shadow
    private int f_31987_;

    /**
     * Assigned through uom$setECData in defineSynchedData; the NBT hooks reach it through
     * uom$itemEntityECData() and do not check it for null.
     */
    @Unique
    private ItemEntityExpandedContext uom$itemEntityEC;

    public ItemEntityMixin(EntityType<?> p_19870_, Level p_19871_) {
        super(p_19870_, p_19871_);
    }

    @Shadow
    @Nullable
    public abstract Entity m_19749_();

    /**
     * Because this is a TAIL injection, END is posted only when tick runs to its end; a cancelled
     * START returns early at HEAD, so no END event follows it.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void tickTail(CallbackInfo ci) {
        MinecraftForge.EVENT_BUS.post(new ItemEntityTickEvent(m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER, ItemEntityTickEvent.Phase.END, (ItemEntity) (Object) this));
    }
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void tick(CallbackInfo ci) {
        // post returns true when a listener cancels START, which skips vanilla tick and every rule
        // below for this tick; f_46443_ being true selects LogicalSide.CLIENT.
        if (MinecraftForge.EVENT_BUS.post(new ItemEntityTickEvent(m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER, ItemEntityTickEvent.Phase.START, (ItemEntity) (Object) this))) {
            ci.cancel();
            return;
        }

        var owner = m_19749_();
        if (SpecialItemCheck.isNeverBeCleaned(m_32055_())) {
            // 永不清除的物品在接近该时限时将年龄重置为0
            if (f_149659_ - this.f_31985_ <= 300 && f_149659_ - this.f_31985_ > 10 && this.f_31985_ > 300) {
                this.f_31985_ = 0;
            }
        }
        // Runs only when f_46443_ is false, the case tick reports as SERVER, because a new entity
        // is added to the level here.
        if (owner != null && (SpecialItemCheck.isDsItem(m_32055_()) || SpecialItemCheck.isFeItem(m_32055_())) && !m_9236_().f_46443_) {
            var ownerPos = owner.m_20182_();
            // On either trigger the same stack moves to a new entity placed within 1 block of the
            // owner on x and z and 0.5 to 1.5 blocks above.
            if (m_20186_() < -68 || (owner instanceof LivingEntity livingOwner && livingOwner.f_20919_ > 0)) {
                m_142687_(RemovalReason.DISCARDED);
                var item = new ItemEntity(m_9236_(), ownerPos.f_82479_ + Math.random() * 2 - 1, ownerPos.f_82480_ + 0.5D + Math.random(), ownerPos.f_82481_ + Math.random() * 2.0D - 1.0D, m_32055_());
                item.m_20331_(true);
                item.m_32052_(owner.m_20148_());
                m_9236_().m_7967_(item);
            }
        }
        if (owner != null && this.m_32055_().m_150930_(Items.f_42417_)) {
            var ownerPos = owner.m_20182_();
            // Set to the m_19564_() of the owner's f_19621_ instance, and left at 0 when the owner
            // lacks it or is not a LivingEntity.
            int lootLevel = 0;
            if (owner instanceof LivingEntity livingOwner) {
                lootLevel = livingOwner.m_21023_(MobEffects.f_19621_) ? livingOwner.m_21124_(MobEffects.f_19621_).m_19564_() : 0;
            }
            // 如果低于世界最低高度4格以下则开始唤醒之梦
            if (this.m_20186_() < this.m_9236_().m_141937_() - 4) {
                // There is one draw per item, so a stack of 64 gets 64 chances, and the entity is
                // discarded after the loop whatever the draws give.
                int amount = this.m_32055_().m_41613_();
                boolean flag = false;
                for (int i = 0; i < amount; i++) {
                    // 实体幸运效果提高唤醒概率
                    if (this.f_19796_.m_188501_() < 0.01F + lootLevel / 20F) {
                        // 处理唤醒之梦生成逻辑
                        if (!m_9236_().f_46443_) {
                            var itemStack = new ItemStack(AutoRegisterManager.ITEM_ARH().get(DreamShadowMetalItem.class));

                            // Spawns within 1.5 blocks of the owner on x and z, and 1.5 to 2.5
                            // blocks above.
                            var item = new ItemEntity(m_9236_(), ownerPos.f_82479_ + Math.random() * 3 - 1.5, ownerPos.f_82480_ + 1.5 + Math.random(), ownerPos.f_82481_ + Math.random() * 3.0D - 1.5D, itemStack);
                            item.m_20331_(true);
                            item.m_32052_(owner.m_20148_());
                            m_9236_().m_7967_(item);
                        }
                        // 处理粒子与音效逻辑
                        if (!flag) {
                            for (int j = 0; j < 10; j++) {
                                owner.m_9236_().m_7106_(ParticleTypes.f_123810_,
                                        owner.m_20208_(0.2),
                                        owner.m_20187_(),
                                        owner.m_20262_(0.20000000298023224),
                                        (Math.random() - Math.random()) * 0.05D,
                                        Math.random() * 0.05000000074505806D,
                                        (Math.random() - Math.random()) * 0.05D);
                            }
                            // Only a ServerPlayer owner gets the sound through PacketHandler;
                            // other owners get particles alone.
                            if (owner instanceof ServerPlayer serverPlayer) {
                                PacketHandler.playSound(serverPlayer, SoundEvents.f_12517_, SoundSource.PLAYERS, 2, 1);
                            }
                            flag = true;
                        }
                    }
                    else {
                        if (!flag) {
                            if (owner instanceof ServerPlayer serverPlayer) {
                                PacketHandler.playSound(serverPlayer, SoundEvents.f_144206_, SoundSource.PLAYERS, 2, 1);
                            }
                            for (int j = 0; j < 10; j++) {
                                owner.m_9236_().m_7106_(ParticleTypes.f_123762_,
                                        owner.m_20208_(0.2),
                                        owner.m_20187_(),
                                        owner.m_20262_(0.20000000298023224),
                                        (Math.random() - Math.random()) * 0.05D,
                                        Math.random() * 0.05000000074505806D,
                                        (Math.random() - Math.random()) * 0.05D);
                            }
                            flag = true;
                        }
                    }
                }
                // Not guarded by f_46443_, so the stack is consumed on both logical sides.
                m_142687_(RemovalReason.DISCARDED);
            }
        }
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void hurt(DamageSource p_32054_, float p_32055_, CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue cancels the vanilla hurt body, so DS and Fe entities report false for
        // every damage source.
        if (SpecialItemCheck.isDsItem(this.m_32055_()) || SpecialItemCheck.isFeItem(this.m_32055_()))
            cir.setReturnValue(false);
    }

    @Inject(method = "defineSynchedData", at = @At("HEAD"))
    private void defineSynchedData(CallbackInfo ci) {
        // Entity constructors call defineSynchedData, so the context exists before any save data
        // is read or written.
        this.uom$setECData(new ItemEntityExpandedContext((ItemEntity) (Object) this));
        uom$itemEntityECData().defineSyncData();
    }

    @Inject(method = "readAdditionalSaveData", at = @At("HEAD"))
    private void readAdditionalSaveData(CompoundTag compoundTag, CallbackInfo ci) {
        // At HEAD, the extended data is read before vanilla reads its own fields.
        uom$itemEntityECData().readNbt(compoundTag);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("HEAD"))
    private void addAdditionalSaveData(CompoundTag compoundTag, CallbackInfo ci) {
        uom$itemEntityECData().writeNBT(compoundTag);
    }

    @Shadow
    public abstract ItemStack m_32055_();

    @Override
    public void m_6074_() {
        // DS stacks run these extra steps before super; every other stack goes straight to super.
        if (SpecialItemCheck.isDsItem(this.m_32055_())) {
            m_5834_();
            this.f_31987_ = 0;
            m_146852_(GameEvent.f_223706_, null);
            // onDestroyed receives null in place of a damage source.
            m_32055_().onDestroyed((ItemEntity) (Object) this, null);
            m_146870_();
        }
        super.m_6074_();
    }

    @Override
    public ItemEntityExpandedContext uom$itemEntityECData() {
        return uom$itemEntityEC;
    }

    @Override
    public void uom$setECData(ItemEntityExpandedContext data) {
        uom$itemEntityEC = data;
    }

    static {
        // This static block is merged into ItemEntity's class initialization, so the
        // IS_TRANSFORMING key, registered against ItemEntity.class, exists before any instance
        // calls defineSyncData.
        ItemEntityExpandedContext.IS_TRANSFORMING = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135035_);
    }
}
