/*
 * Drives annotation-based registration. A lazily created singleton holds four handlers, each tied
 * to a TargetRegister deferred register and a package under com.pribenia.uom.common. The item and
 * enchantment handlers scan their package with ModSource.autoRegNamesInPackage. They keep the
 * classes that carry their annotation and whose dependsOn mod is loaded, and register a supplier
 * per class under the annotation's value, recording the RegistryObject by class. Instances come
 * from construct, which calls a no-argument constructor found through InstrumentationHelper's
 * lookup. The lookups afterwards can only return values once the register has created its entries.
 */
package com.pribenia.uom.auto;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.AutoEnchantRegister;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.util.java.InstrumentationHelper;

import java.lang.invoke.MethodType;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds one handler per annotation; handle() scans the mod's packages and registers what it
 * finds, before the registry events fire.
 */
public class AutoRegisterManager {
    /**
     * Created on the first INSTANCE() call. The method is synchronized, so concurrent first
     * callers share one instance.
     */
    private static AutoRegisterManager INSTANCE;

    /**
     * These initializers run when the singleton is built, so the TargetRegister registers are read
     * at that point. The package names decide what each handler scans.
     */
    public final ItemAutoRegisterHandler item = new ItemAutoRegisterHandler(TargetRegister.ITEMS, "com.pribenia.uom.common.items");
    public final BlockAutoRegisterHandler block = new BlockAutoRegisterHandler(TargetRegister.BLOCKS, "com.pribenia.uom.common.blocks");
    public final SpellAutoRegisterHandler spell = new SpellAutoRegisterHandler(TargetRegister.SPELLS, "com.pribenia.uom.common.spells");
    public final EnchantmentAutoRegisterHandler enchantment = new EnchantmentAutoRegisterHandler(TargetRegister.ENCHANTMENTS, "com.pribenia.uom.common.enchantment");

    public static synchronized AutoRegisterManager INSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new AutoRegisterManager();
        }
        return INSTANCE;
    }

    public static ItemAutoRegisterHandler ITEM_ARH() {
        return INSTANCE().item;
    }

    public void handle() {
        // Order matters: the item handler skips block items, and the block handler, which runs
        // next, adds them to the item register.
        this.item.handle();
        this.block.handle();
        this.spell.handle();
        this.enchantment.handle();
    }

    /**
     * Builds an instance through the class's no-argument constructor.
     */
    public static Object construct(Class<?> clazz) throws Throwable {
        // findConstructor with type void() finds the no-argument constructor and throws
        // NoSuchMethodException if there is none. Anything the constructor throws passes out
        // through invoke.
        return InstrumentationHelper.IMPL_LOOKUP().findConstructor(clazz, MethodType.methodType(void.class)).invoke();
    }

    /**
     * Not an AbsAutoReigisterHandler: its get is generic over the item class. Block items are
     * left to the block handler, which puts them into this handler's register and map.
     */
    public static class ItemAutoRegisterHandler {
        public final DeferredRegister<Item> deferredRegister;
        public final String packageName;
        public final Collection<String> objectClassesNames = new LinkedHashSet<>();
        public final Map<Class<?>, RegistryObject<Item>> c2roMap = new HashMap<>();

        public ItemAutoRegisterHandler(DeferredRegister<Item> deferredRegister, String packageName) {
            this.deferredRegister = deferredRegister;
            this.packageName = packageName;
        }

        public void classInit(String path) throws ClassNotFoundException {
            for (String className : ModSource.autoRegNamesInPackage(path)) {
                // Passing false for initialize loads the class without running its static
                // initializer, just to read the annotation.
                var c = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                var anno = c.getDeclaredAnnotation(AutoItemRegister.class);
                // A class is kept only if it is annotated, is not marked isBlockItem, and the mod
                // named by dependsOn is loaded. A block item or a class whose dependency is
                // missing is skipped.
                if (anno != null && !anno.isBlockItem() && ModList.get().isLoaded(anno.dependsOn())) {
                    this.objectClassesNames.add(className);
                    ModSource.out("Visit new Auto Item Register Class : %s, class loader %s", className, c.getClassLoader());
                }
            }
        }

        public void handle() {
            try {
                // A ClassNotFoundException ends the scan early, but the names already collected
                // are still registered below.
                this.classInit(this.packageName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            this.objectClassesNames.forEach(s -> {
                try {
                    // This one-argument forName initializes the class, unlike the scan above.
                    var clazz = Class.forName(s);
                    // A class already in c2roMap is not registered again, so calling handle twice
                    // adds only newly found classes.
                    if (!this.c2roMap.containsKey(clazz)) {
                        // The item is built when the register asks for it, like any registry entry.
                        this.c2roMap.put(clazz, this.deferredRegister.register(clazz.getDeclaredAnnotation(AutoItemRegister.class).value(), () -> {
                            try {
                                return (Item) construct(clazz);
                            } catch (Throwable e1) {
                                FantasyEndingCore.catchException(e1);
                                return null;
                            }
                        }));
                        ModSource.out("%s registered.", clazz);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

        @SuppressWarnings("unchecked")
        public <I extends Item> I get(Class<I> clazz) {
            // Throws NullPointerException for a class never registered here. The RegistryObject's
            // get also fails if the register has not created the item yet.
            return (I) this.c2roMap.get(clazz).get();
        }

        public RegistryObject<Item> getRegistryObject(Class<?> clazz) {
            return this.c2roMap.get(clazz);
        }

        /**
         * The items whose class asks for the tab tabName, by ascending priority.
         */
        public Stream<Item> sorted2getAll(String tabName) {
            // Keeps entries whose annotation has addIntoTabs set, a tabName equal to tabName, and
            // a RegistryObject that is present. Priorities 5, -1, 3 come out as -1, 3, 5; ties
            // keep the HashMap's unspecified order.
            return this.c2roMap.entrySet().stream()
                    .filter(e -> {
                        var anno = e.getKey().getDeclaredAnnotation(AutoItemRegister.class);
                        return anno != null && anno.addIntoTabs() && anno.tabName().equals(tabName) && e.getValue().isPresent();
                    })
                    .sorted(Comparator.comparingInt(e -> e.getKey().getDeclaredAnnotation(AutoItemRegister.class).priority()))
                    .map(e -> e.getValue().get());
        }
    }

    public static class EnchantmentAutoRegisterHandler extends AbsAutoReigisterHandler<Enchantment> {

        public EnchantmentAutoRegisterHandler(DeferredRegister<Enchantment> deferredRegister, String packageName) {
            super(deferredRegister, packageName);
        }

        @Override
        public void classInit(String path) throws ClassNotFoundException {
            for (String className : ModSource.autoRegNamesInPackage(path)) {
                var c = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                var anno = c.getDeclaredAnnotation(AutoEnchantRegister.class);
                if (anno != null && ModList.get().isLoaded(anno.dependsOn())) {
                    this.objectClassesNames.add(className);
                    ModSource.out("Visit new Auto Enchantment Register Class : %s, class loader %s", className, c.getClassLoader());
                }
            }
        }

        @Override
        public void handle() {
            try {
                this.classInit(this.packageName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            this.objectClassesNames.forEach(s -> {
                try {
                    var clazz = Class.forName(s);
                    if (!this.c2roMap.containsKey(clazz)) {
                        // Unlike items, each enchantment is built right away during handle, and
                        // the supplier hands back that same instance. A failing constructor is
                        // caught below, and that class is skipped.
                        var enchantment = (Enchantment) construct(clazz);
                        this.c2roMap.put(clazz, this.deferredRegister.register(clazz.getDeclaredAnnotation(AutoEnchantRegister.class).value(), () -> enchantment));
                        ModSource.out("%s registered.", clazz);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

        @Override
        public Enchantment get(Class<?> clazz) {
            // Same preconditions as the item get: the class must be in c2roMap, and its entry must
            // already be created.
            return this.c2roMap.get(clazz).get();
        }

        @Override
        public Stream<Enchantment> getAll() {
            // The stream is lazy, so an entry that has not been created yet fails only when a
            // terminal operation reaches it.
            return this.c2roMap.values().stream().map(RegistryObject::get);
        }

        @Override
        public RegistryObject<Enchantment> getRegistryObject(Class<?> clazz) {
            return this.c2roMap.get(clazz);
        }
    }
}
