// Stand-in for Minecraft's DamageSources (not served here): the source factories this mod calls.
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/**
 * Each factory makes a source of its own damage type. A type missing from the registry given to the
 * constructor gets a free-standing entry, so every factory works with an empty registry too.
 */
public class DamageSources {
    /** The game's types that armor does not cut, as far as they are known here: generic, magic, out of the world. */
    private static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(key("m_269264_"), DamageTypes.f_268515_, DamageTypes.f_268724_);

    public final Registry<DamageType> f_268645_;

    public DamageSources(Registry<DamageType> damageTypes) {
        this.f_268645_ = damageTypes;
    }

    /**
     * Minecraft's own lookup throws when a type is missing from the registry. This stub instead
     * builds a loose entry whose message id is the key's path and whose exhaustion is always 0.1.
     * That entry carries no tag but the armor one, whereas the game's types have their own
     * exhaustion values and tags.
     */
    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        if (this.f_268645_ != null) {
            var found = this.f_268645_.m_203636_(key);
            if (found.isPresent()) {
                return found.get();
            }
        }
        Holder.Reference<DamageType> entry = new Holder.Reference<>(key, new DamageType(key.m_135782_().m_135815_(), 0.1F));
        if (BYPASSES_ARMOR.contains(key)) {
            entry.m_205769_(List.of(DamageTypeTags.f_268490_));
        }
        return entry;
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.holder(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.holder(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(this.holder(key), direct, causing);
    }

    public DamageSource m_268989_() {
        return this.source(key("m_268989_"));
    }

    public DamageSource m_269047_() {
        return this.source(key("m_269047_"));
    }

    public DamageSource m_269063_() {
        return this.source(key("m_269063_"));
    }

    public DamageSource m_269064_() {
        return this.source(key("m_269064_"));
    }

    public DamageSource m_269109_() {
        return this.source(key("m_269109_"));
    }

    public DamageSource m_269233_() {
        return this.source(key("m_269233_"));
    }

    public DamageSource m_269251_() {
        return this.source(key("m_269251_"));
    }

    public DamageSource m_269254_() {
        return this.source(key("m_269254_"));
    }

    public DamageSource m_269264_() {
        return this.source(key("m_269264_"));
    }

    public DamageSource m_269318_() {
        return this.source(key("m_269318_"));
    }

    public DamageSource m_269325_() {
        return this.source(key("m_269325_"));
    }

    public DamageSource m_269341_() {
        return this.source(key("m_269341_"));
    }

    public DamageSource m_269354_() {
        return this.source(key("m_269354_"));
    }

    public DamageSource m_269387_() {
        return this.source(key("m_269387_"));
    }

    /** magic: of the magic damage type. */
    public DamageSource m_269425_() {
        return this.source(DamageTypes.f_268515_);
    }

    public DamageSource m_269483_() {
        return this.source(key("m_269483_"));
    }

    public DamageSource m_269515_() {
        return this.source(key("m_269515_"));
    }

    public DamageSource m_269548_() {
        return this.source(key("m_269548_"));
    }

    public DamageSource m_269549_() {
        return this.source(key("m_269549_"));
    }

    public DamageSource m_269555_() {
        return this.source(key("m_269555_"));
    }

    public DamageSource m_269571_() {
        return this.source(key("m_269571_"));
    }

    public DamageSource m_287172_() {
        return this.source(key("m_287172_"));
    }

    public DamageSource m_287287_() {
        return this.source(key("m_287287_"));
    }

    /** An explosion's damage, from its direct and its responsible entity. */
    public DamageSource m_269093_(@Nullable Explosion explosion) {
        Entity direct = explosion == null ? null : explosion.m_253049_();
        Entity causing = explosion == null ? null : explosion.m_252906_();
        return this.source(key("m_269093_"), direct, causing);
    }

    public DamageSource m_269103_(@Nullable Entity entity) {
        return this.source(key("m_269103_"), entity);
    }

    public DamageSource m_269230_(@Nullable Entity entity) {
        return this.source(key("m_269230_"), entity);
    }

    public DamageSource m_269333_(@Nullable Entity entity) {
        return this.source(key("m_269333_"), entity);
    }

    public DamageSource m_269364_(@Nullable Entity entity) {
        return this.source(key("m_269364_"), entity);
    }

    public DamageSource m_269374_(@Nullable Entity entity) {
        return this.source(key("m_269374_"), entity);
    }

    public DamageSource m_269396_(@Nullable Entity entity) {
        return this.source(key("m_269396_"), entity);
    }

    public DamageSource m_269285_(@Nullable Entity entity) {
        return this.source(key("m_269285_"), entity);
    }

    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(key("m_269036_"), direct, causing);
    }

    public DamageSource m_269104_(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(key("m_269104_"), direct, causing);
    }

    public DamageSource m_269299_(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(key("m_269299_"), direct, causing);
    }

    public DamageSource m_269525_(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(key("m_269525_"), direct, causing);
    }

    /** A player's melee attack. */
    public DamageSource m_269075_(Player player) {
        return this.source(key("m_269075_"), player);
    }
}
