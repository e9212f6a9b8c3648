/*
 * Discovers block classes in a package and registers them automatically. classInit keeps the names
 * of classes annotated with AutoBlockRegister whose dependsOn mod is loaded. handle runs that
 * scan, then builds each block through its no-argument constructor, registers it under the
 * annotation's value and records the class-to-RegistryObject pair in c2roMap. When hasBlockItem is
 * set, the block's own item is also registered through the item handler and stored in that
 * handler's map.
 */
package com.pribenia.uom.auto;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.AutoBlockRegister;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.auto.api.IBlockItem;
import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.util.java.InstrumentationHelper;
import com.mojang.datafixers.util.Pair;

import java.lang.invoke.MethodType;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BlockAutoRegisterHandler extends AbsAutoReigisterHandler<Block> {

    public BlockAutoRegisterHandler(DeferredRegister<Block> deferredRegister, String packageName) {
        super(deferredRegister, packageName);
    }

    @Override
    @SuppressWarnings("all")
    public void classInit(String path) throws ClassNotFoundException {
        var names = ModSource.autoRegNamesInPackage(path);
        for (String className : names) {
            className = ModSource.transformClassName(className);
            ModSource.out(className);
            // Loading with initialize set to false keeps static initializers from running during
            // the scan.
            var c = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(AutoBlockRegister.class) && ModList.get().isLoaded(c.getDeclaredAnnotation(AutoBlockRegister.class).dependsOn())) {
                try {
                    // Only interfaces declared directly on the class are listed, so IBlockItem
                    // inherited from a superclass does not pass this check.
                    List<Class<?>> interfaces = Arrays.stream(c.getInterfaces()).toList();
                    if (c.getDeclaredAnnotation(AutoBlockRegister.class).hasBlockItem() && !interfaces.contains(IBlockItem.class))
                        throw new RuntimeException(new UnsupportedOperationException("Class " + c.getName() + " has addBlockItem attribute, but is not assignable from " + IBlockItem.class.getSimpleName()));
                } catch (Throwable throwable) {
                    FantasyEndingCore.catchException(throwable);
                }
                this.objectClassesNames.add(className);
                ModSource.out("Visit new Auto Block Register Class : %s, class loader %s", className, c.getClassLoader());
            }
        }
    }

    @Override
    public void handle() {
        try {
            // The scan fills objectClassesNames; if it throws, the loop below still runs over the
            // names gathered before the failure.
            this.classInit(this.packageName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.objectClassesNames.forEach(s -> {
            try {
                var clazz = Class.forName(s);
                // Classes already in c2roMap are skipped, so calling handle again does not
                // register them twice.
                if (!this.c2roMap.containsKey(clazz)) {
                    checkAnnotation(clazz);
                    Block block;
                    try {
                        // The class needs a no-argument constructor; the block is built here once,
                        // and the supplier passed to register hands back this same instance.
                        block = (Block) InstrumentationHelper.IMPL_LOOKUP().findConstructor(clazz, MethodType.methodType(void.class)).invoke();
                    } catch (Throwable e1) {
                        FantasyEndingCore.catchException(e1);
                        // Returning from the lambda skips only this class, and the loop continues
                        // with the next name.
                        return;
                    }
                    var blockRegistryObject = this.deferredRegister.register(clazz.getDeclaredAnnotation(AutoBlockRegister.class).value(), () -> block);
                    this.c2roMap.put(clazz, blockRegistryObject);
                    if (clazz.getDeclaredAnnotation(AutoBlockRegister.class).hasBlockItem()) {
                        // The cast requires the block to implement IBlockItem; the pair's first
                        // class must carry AutoItemRegister, whose value becomes the item's
                        // registry name.
                        Pair<Class<?>, Supplier<Item>> data = ((IBlockItem) block).asBlockItem();
                        var blockItemRegistryObject = AutoRegisterManager.ITEM_ARH().deferredRegister.register(data.getFirst().getDeclaredAnnotation(AutoItemRegister.class).value(), data.getSecond());
                        AutoRegisterManager.ITEM_ARH().c2roMap.put(data.getFirst(), blockItemRegistryObject);
                    }
                    ModSource.out("%s registered.", clazz);
                }
            } catch (Throwable throwable) {
                // A failure for one class is printed with that class's name, and the loop then
                // moves on.
                throwable.printStackTrace();
                System.out.println();
                System.out.println(s);
                System.out.println();
            }
        });
    }

    public static void checkAnnotation(Class<?> clazz) {
        if (!clazz.isAnnotationPresent(AutoBlockRegister.class))
            throw new NullPointerException("Class " + clazz + " doesn't has AutoBlockRegister annotation");
    }

    @Override
    public Block get(Class<?> clazz) {
        // Only classes registered by handle have an entry here.
        return this.c2roMap.get(clazz).get();
    }

    @Override
    public Stream<Block> getAll() {
        // Registry objects that are not yet present are dropped, and blocks sort ascending by
        // their class's priority, so a block with priority -1 comes before one with the default 0.
        return this.c2roMap.values().stream().map(ro -> ro.orElseGet(() -> null)).filter(Objects::nonNull)
                .sorted(Comparator.comparingInt(l -> l.getClass().getDeclaredAnnotation(AutoBlockRegister.class).priority()));
    }

    @Override
    public RegistryObject<Block> getRegistryObject(Class<?> clazz) {
        return this.c2roMap.get(clazz);
    }
}
