/*
 * Finds spell classes annotated with AutoSpellRegister in a package and registers them. handle
 * first runs classInit to collect the names. It then builds each spell through its no-argument
 * constructor, passes it to TargetRegister.registerSpell and keeps the returned RegistryObject in
 * c2roMap, keyed by class. Unlike the block handler, no mod dependency is checked, and getAll
 * returns the spells unsorted.
 */
package com.pribenia.uom.auto;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.util.java.InstrumentationHelper;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.lang.invoke.MethodType;
import java.util.stream.Stream;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SpellAutoRegisterHandler extends AbsAutoReigisterHandler<AbstractSpell> {

    public SpellAutoRegisterHandler(DeferredRegister<AbstractSpell> deferredRegister, String packageName) {
        super(deferredRegister, packageName);
    }

    @Override
    @SuppressWarnings("all")
    public void classInit(String path) throws ClassNotFoundException {
        var names = ModSource.autoRegNamesInPackage(path);
        for (String className : names) {
            // Loading with initialize set to false keeps static initializers from running during
            // the scan.
            var c = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            if (c.isAnnotationPresent(AutoSpellRegister.class)) {
                // Names are stored with '/' turned into '.', the form the later Class.forName in
                // handle expects.
                this.objectClassesNames.add(className.replace('/', '.'));
                ModSource.out("Visit new Auto Spell Register Class : %s, class loader %s", className, c.getClassLoader());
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
                // Classes that are already mapped are skipped, so running handle again registers
                // nothing twice.
                if (!this.c2roMap.containsKey(clazz)) {
                    checkAnnotation(clazz);
                    try {
                        var spell = (AbstractSpell) InstrumentationHelper.IMPL_LOOKUP().findConstructor(clazz, MethodType.methodType(void.class)).invoke();
                        var itemRegistryObject = TargetRegister.registerSpell(spell);
                        this.c2roMap.put(clazz, itemRegistryObject);
                    } catch (Throwable e1) {
                        // The rethrow reaches the outer catch, which prints the trace and moves on
                        // to the next class.
                        throw new RuntimeException(e1);
                    }
                    ModSource.out("%s registered.", clazz);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public static void checkAnnotation(Class<?> clazz) {
        if (!clazz.isAnnotationPresent(AutoSpellRegister.class))
            throw new NullPointerException("Class " + clazz + " doesn't has AutoSpellRegister annotation");
    }

    @Override
    public AbstractSpell get(Class<?> clazz) {
        return this.c2roMap.get(clazz).get();
    }

    @Override
    public Stream<AbstractSpell> getAll() {
        // Calls get on every registry object, with no ordering and no filtering of absent entries.
        return this.c2roMap.values().stream().map(RegistryObject::get);
    }

    @Override
    public RegistryObject<AbstractSpell> getRegistryObject(Class<?> clazz) {
        return this.c2roMap.get(clazz);
    }
}
