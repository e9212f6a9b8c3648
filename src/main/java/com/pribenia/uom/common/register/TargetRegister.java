/*
 * Holds the mod's shared registration state: deferred registers for attributes, spells,
 * enchantments, effects, spell schools, entities, items, blocks and creative tabs, plus item tag
 * keys, fixed attribute-modifier ids and a dimension key. Entity types and three creative tabs are
 * declared as registry objects whose builders run only when their register fires. The static block
 * runs client-only renderer handling and then registers the fantasy spell school.
 * fillCreativeTabs, on the mod bus, fills the tabs with sorted item lists and spell scrolls, while
 * the display lambdas add preset weapons and enchanted books.
 */
package com.pribenia.uom.common.register;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.client.IdGS;
import com.pribenia.uom.client.InCommandCustomRenderer;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.entity.falling.UomFallingBlockEntity;
import com.pribenia.uom.common.entity.projectile.DreamShadowArrow;
import com.pribenia.uom.common.items.combat.bow.VoidCollapsingBow;
import com.pribenia.uom.common.items.combat.sword.DreamShadowSword;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.items.magic.FantasyRuneItem;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TargetRegister {
    /**
     * These two names equal the registry names of TAB3 and TAB2, and they are also the keys passed
     * to sorted2getAll to fetch each tab's items.
     */
    public static final String TAB_MAGIC_NAME = "fantasy_ending_tab_magic_and_materiels";
    public static final String TAB_GOD_NAME = "fantasy_ending_tab_god";
    /**
     * Fixed ids give each attribute modifier the same identity on every run, unlike rand() below,
     * which yields a new id per call.
     */
    public static final UUID BASE_VOID_DAMAGE_RESISTAMCE_UUID = UUID.fromString("D1CF4466-3996-D1CF-6183-BCCE9B3999D0");
    public static final UUID BASE_DS_DAMAGE_RESISTAMCE_UUID = UUID.fromString("D1CF4466-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_MAGIC_DAMAGE_RESISTAMCE_UUID = UUID.fromString("D1CFBABE-3999-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_ARMOR_UUID = UUID.fromString("12152222-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_ARMOR_TOUGHNESS_UUID = UUID.fromString("D1CFBABE-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_MAX_HEALTH_UUID = UUID.fromString("9EA999BE-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("CAFEBABE-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_ATTACK_RANGE_UUID = UUID.fromString("CAFEBABE-3996-4936-B01B-BCCE9B3999D0");
    public static final UUID BASE_DREAM_SHADOW_DAMAGE_MAINHAND_UUID =
            UUID.fromString("CAFEBABE-3999-4936-B01B-BCCE9B3999D0");
    public static final UUID BASE_DREAM_SHADOW_DAMAGE_OFFHAND_UUID =
            UUID.fromString("CAFEBABE-3999-4936-B01B-BCCE9B3999D1");
    public static final UUID BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID =
            UUID.fromString("CAFEBABE-3309-4936-B01B-BCCE9B3999D0");
    public static final UUID BASE_FANTASY_ENDING_DAMAGE_OFFHAND_UUID =
            UUID.fromString("CAFEBABE-3309-4936-B01B-BCCE9B3999D1");
    public static final UUID BASE_FLYING_SPEED_UUID = UUID.fromString("20241018-3996-D1CF-B01B-BCCE9B3999D0");
    public static final UUID BASE_BLOCK_RANGE_UUID = UUID.fromString("20241129-3996-4936-B01B-BCCE9B3999D0");
    /**
     * Names the faded_void level in the fantasy_ending namespace; a key only names the dimension
     * and does not create it.
     */
    public static final ResourceKey<Level> FADED_VOID_DIMENSION =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("fantasy_ending", "faded_void"));
    public static final ResourceLocation FANTASY_RESOURCE =
            new ResourceLocation("fantasy_ending", "fantasy");
    /**
     * Every register here uses the fantasy_ending namespace, so an entry named star becomes
     * fantasy_ending:star.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.Keys.ATTRIBUTES,
            "fantasy_ending");
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "fantasy_ending");
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "fantasy_ending");
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "fantasy_ending");
    public static final DeferredRegister<SchoolType> SCHOOL_TYPES =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "fantasy_ending");
    /**
     * Final but left unset here; the static block assigns it once SCHOOL_TYPES has been
     * initialized above.
     */
    public static final RegistryObject<SchoolType> FANTASY;
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "fantasy_ending");
    /**
     * Each entity type is built inside a supplier, so its builder runs only when ENTITIES
     * registers its entries, not when the class loads.
     */
    public static final RegistryObject<EntityType<StarEntity>> STAR_ENTITY =
            ENTITIES.register("star", () -> EntityType.Builder.<StarEntity>m_20704_(StarEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(40)
                    .m_20712_("star"));
    public static final RegistryObject<EntityType<UomWither>> UOM =
            ENTITIES.register("ultimate_order_manager", () -> EntityType.Builder.m_20704_(UomWither::new,
                            MobCategory.MONSTER)
                    .m_20719_()
                    .m_20714_(Blocks.f_50070_).m_20699_(0.9F, 2.8F)
                    .m_20702_(80).setTrackingRange(80)
                    .m_20712_("ultimate_order_manager")
            );
    /**
     * The entry is named falling_block but sits in this mod's namespace, so it is a separate type
     * from the vanilla falling block.
     */
    public static final RegistryObject<EntityType<UomFallingBlockEntity>> UOM_FALLING_BLOCK =
            ENTITIES.register("falling_block", () -> EntityType.Builder.<UomFallingBlockEntity>m_20704_(UomFallingBlockEntity::new,
                            MobCategory.MISC)
                    .m_20699_(0.98F, 0.98F)
                    .m_20702_(10)
                    .m_20717_(20)
                    .m_20712_("falling_block"));
    public static final RegistryObject<EntityType<DreamShadowArrow>> DREAM_SHADOW_ARROW =
            ENTITIES.register("dream_shadow_arrow",
                    () -> EntityType.Builder.<DreamShadowArrow>m_20704_(DreamShadowArrow::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("dream_shadow_arrow"));
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "fantasy_ending");

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "fantasy_ending");

    /**
     * Tag keys only name tags; which items a tag holds comes from data, and a tag with no data
     * matches no item.
     */
    public static final TagKey<Item> DREAM_SHADOW_METAL = ItemTags.create(new ResourceLocation("fantasy_ending",
            "dream_shadow_metal"));

    public static final TagKey<Item> NETHER_STAR_ITEM =
            ItemTags.create(new ResourceLocation("fantasy_ending", "nether_star_item"));

    public static final TagKey<Item> STAR_PARTICLE_ITEM =
            ItemTags.create(new ResourceLocation("fantasy_ending", "star_particle_item"));

    public static final TagKey<Item> FANTASY_ENDING_METAL =
            ItemTags.create(new ResourceLocation("fantasy_ending", "fantasy_ending_metal"));

    /**
     * The path differs from the field name: this key is fantasy_factor, and it is handed to the
     * fantasy school in the static block.
     */
    public static final TagKey<Item> FANTASY_FOCUS = ItemTags.create(new ResourceLocation("fantasy_ending",
            "fantasy_factor"));

    public static final TagKey<Item> STAR_PARTICLE =
            ItemTags.create(new ResourceLocation("fantasy_ending", "star_particle"));

    public static final TagKey<Item> SPECIAL_LIGHT =
            ItemTags.create(new ResourceLocation("fantasy_ending", "special_light"));

    public static final TagKey<Item> FLOWER_TRANSFORM =
            ItemTags.create(new ResourceLocation("fantasy_ending", "flower_transform"));

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "fantasy_ending");
    /**
     * Icon and display lambdas are called only when the tab is built. This tab's display lambda
     * adds nothing, so all of its items come from fillCreativeTabs.
     */
    public static final RegistryObject<CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("fantasy_ending_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_).m_257737_(() -> ds_sword().m_7968_())
                    .m_257941_(Component.m_237115_("tab.fantasy_ending.name").m_130940_(
                            ChatFormattingContext.FE_DS())).m_257501_((parameters, output) -> {
                    }).m_257652_());
    public static final RegistryObject<CreativeModeTab> TAB2 = CREATIVE_MODE_TABS.register("fantasy_ending_tab_god",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_).m_257737_(() -> AutoRegisterManager.ITEM_ARH().get(
                                    FantasyEndingSword.class).m_7968_())
                    .m_257941_(Component.m_237115_("tab.fantasy_ending_creative.name")
                            .m_130940_(ChatFormattingContext.FANTASY_ORIGIN()))
                    .m_257501_((parameters, output) -> {
                        // The sword and bow are added first with a preset KillsCount tag, so they
                        // show before the sorted list that fillCreativeTabs adds.
                        ItemStack fs = new ItemStack(AutoRegisterManager.ITEM_ARH().get(FantasyEndingSword.class));
                        //noinspection DataFlowIssue
                        fs.m_41784_().m_128405_("KillsCount", 499366777);
                        output.m_246342_(fs);

                        ItemStack vs = new ItemStack(AutoRegisterManager.ITEM_ARH().get(VoidCollapsingBow.class));
                        //noinspection DataFlowIssue
                        vs.m_41784_().m_128405_("KillsCount", 232424314);
                        output.m_246342_(vs);
                    })
                    .m_257652_());
    public static final RegistryObject<CreativeModeTab> TAB3 = CREATIVE_MODE_TABS.register(
            "fantasy_ending_tab_magic_and_materiels",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257737_(() -> AutoRegisterManager.ITEM_ARH().get(FantasyRuneItem.class).m_7968_())
                    .m_257941_(Component.m_237115_("tab.fantasy_ending_magic.name")
                            .m_130940_(ChatFormattingContext.FE_DS()))
                    .m_257501_((parameters, output) -> {
                        // Default stacks of the items listed under the magic tab name, in the
                        // order sorted2getAll returns them.
                        List<ItemStack> list = AutoRegisterManager.ITEM_ARH().sorted2getAll(TAB_MAGIC_NAME).map(Item::m_7968_).toList();
                        output.m_246601_(list);
                        // Books are added only if the build parameters hold an enchantment lookup;
                        // without one, this step adds nothing to the tab.
                        parameters
                                .f_268485_()
                                .m_254861_(Registries.f_256762_)
                                .ifPresent(
                                        lookup -> generateEnchantmentBookTypesAllLevels(
                                                output,
                                                lookup,
                                                EnumSet.allOf(EnchantmentCategory.class)
                                        )
                                );
                    })
                    .m_257652_()
    );
    /**
     * A public, mutable map from renderer id to wrapper. It is declared above the static block, so
     * it already exists when that block runs.
     */
    public static Map<Integer, CS> RegisteredCustomRenderers = new HashMap<>();

    static {
        // Static blocks run after the field initializers written before them, so every register
        // and tab above exists by now; the renderer task runs before the school is registered.
        registryObjectsTask();
        // registerSchool uses the path of FANTASY_RESOURCE as the entry name, so the school is
        // registered as fantasy_ending:fantasy.
        FANTASY = TargetRegister.registerSchool(new SchoolType(
                FANTASY_RESOURCE,
                FANTASY_FOCUS, Component.m_237115_("school.fantasy_ending.fantasy")
                .m_130940_(ChatFormatting.YELLOW),
                ModAttributes.FANTASY_SPELL_POWER,
                ModAttributes.FANTASY_RESIST,
                SoundRegistry.ENDER_CAST,
                ModDamageSources.DS_SOURCE
        ));
    }

    /**
     * Streams every enchantment in the lookup. It keeps one only if the enchantment allows itself
     * in the creative tab for the given categories, checked against a fixed vanilla item, and its
     * runtime class name is in the manager's enchantment class list, so unlisted enchantments are
     * left out. Each kept enchantment yields one book per level from its minimum to its maximum,
     * inclusive: min 1 and max 3 give books of level 1, 2 and 3. If min is above max, it yields
     * none.
     */
    private static void generateEnchantmentBookTypesAllLevels(
            CreativeModeTab.Output output, HolderLookup<Enchantment> holderLookup, Set<EnchantmentCategory> categories
    ) {
        holderLookup.m_214062_()
                .map(Holder::m_203334_)
                .filter(enchantment -> enchantment.allowedInCreativeTab(Items.f_42690_, categories) &&
                        AutoRegisterManager.INSTANCE().enchantment.objectClassesNames.contains(enchantment
                                .getClass().getName()))
                .flatMap(
                        enchantment -> IntStream.rangeClosed(enchantment.m_44702_(), enchantment.m_6586_())
                                .mapToObj(level -> EnchantedBookItem.m_41161_(new EnchantmentInstance(
                                                enchantment,
                                                level
                                        ))
                                )
                )
                .forEach(output::m_246342_);
    }

    /**
     * Runs for every tab being built. Each branch compares the event's tab with one of the three
     * tabs here by identity, so other tabs are left untouched.
     */
    @SubscribeEvent
    public static void fillCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == TAB3.get()) {
            // Only enabled spells of the fantasy school are used, and null entries are dropped
            // before getSchoolType is called on them.
            SpellRegistry.getEnabledSpells().stream()
                    .filter(spellType -> spellType != null && spellType.getSchoolType() == FANTASY.get())
                    .forEach(spell -> {
                        // one scroll per level of each fantasy-school spell
                        for (int i = spell.getMinLevel(); i <= spell.getMaxLevel(); i++) {
                            // A spell with levels 1 to 5 yields five scrolls. If its minimum
                            // exceeds its maximum, the loop adds none.
                            ItemStack itemstack = new ItemStack(ItemRegistry.SCROLL.get());
                            ISpellContainer spellList = ISpellContainer.createScrollContainer(spell, i, itemstack);
                            ISpellContainer.set(itemstack, spellList);
                            event.m_246342_(itemstack);
                        }
                    });
        }
        if (event.getTab() == TAB.get()) {
            // Items are fetched by the literal string fantasy_ending_tab, which is TAB's registry
            // name; no constant is declared for it.
            List<ItemStack> list = AutoRegisterManager.ITEM_ARH().sorted2getAll("fantasy_ending_tab").map(Item::m_7968_).toList();
            event.m_246601_(list);
        }
        if (event.getTab() == TAB2.get()) {
            // The same lookup as for TAB, keyed by TAB_GOD_NAME, is appended to the preset sword
            // and bow.
            List<ItemStack> list = AutoRegisterManager.ITEM_ARH().sorted2getAll(TAB_GOD_NAME).map(Item::m_7968_).toList();
            event.m_246601_(list);
        }
    }

    /**
     * Attaches the sound, creative-tab and attribute registers only. SPELLS, ENCHANTMENTS,
     * EFFECTS, SCHOOL_TYPES, ENTITIES, ITEMS and BLOCKS are not attached here, and EFFECTS is
     * attached by ModMobEffects.registerEffects.
     */
    public static void register(IEventBus eventBus) {
        ModSoundEvents.SOUNDS.register(eventBus);
        CREATIVE_MODE_TABS.register(eventBus);
        ATTRIBUTES.register(eventBus);
    }

    /**
     * The entry is named by the spell's own name, and its supplier hands back the same spell
     * instance on every call. The call must come before SPELLS registers its entries, because a
     * DeferredRegister rejects entries added after that point.
     */
    public static RegistryObject<AbstractSpell> registerSpell(AbstractSpell spell) {
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    /**
     * Names the entry by the path of the school's id only; the namespace comes from SCHOOL_TYPES.
     */
    private static RegistryObject<SchoolType> registerSchool(SchoolType schoolType) {
        return SCHOOL_TYPES.register(schoolType.getId().m_135815_(), () -> schoolType);
    }

    /**
     * Looks the item up by class through the auto-register manager on each call. TAB calls it
     * lazily to get its icon.
     */
    public static Item ds_sword() {
        return AutoRegisterManager.ITEM_ARH().get(DreamShadowSword.class);
    }

    /**
     * setID is called before id is read, and the id that comes back becomes the map key. A
     * renderer whose id is already present replaces the earlier wrapper, because HashMap.put
     * overwrites an existing entry.
     */
    public static void registerCustomRenderer(InCommandCustomRenderer customRenderer) {
        IdGS.setID(customRenderer.renderer);
        RegisteredCustomRenderers.put(IdGS.id(customRenderer.renderer), new CS(customRenderer));
    }

    /**
     * DistExecutor runs the inner supplier only when the game runs as a client. Wrapping it in a
     * second supplier keeps ModSource from being touched on a dedicated server.
     */
    static void registryObjectsTask() {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> ModSource::handleCRs);
    }

    /**
     * A new Random is created on each call, and both halves of the id come from it, so every call
     * returns a different id.
     */
    public static UUID rand() {
        Random random = new Random();
        return new UUID(random.nextLong(), random.nextLong());
    }

    /**
     * Wraps a renderer as the value stored in RegisteredCustomRenderers.
     */
    public record CS(InCommandCustomRenderer renderer) {
    }

}
