/*
 * Base for a handler bound to one DeferredRegister and one package to scan. Subclasses collect the
 * matching class names into objectClassesNames in classInit, a LinkedHashSet that keeps discovery
 * order and drops repeats. handle then registers them, recording each class's RegistryObject in
 * c2roMap, which backs get, getAll and getRegistryObject.
 */
package com.pribenia.uom.auto;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Scans packageName for annotated classes (classInit), builds and registers each one into
 * deferredRegister (handle), and maps every class to its registry object.
 */
public abstract class AbsAutoReigisterHandler<T> {
    public final DeferredRegister<T> deferredRegister;
    public final String packageName;
    public final Collection<String> objectClassesNames = new LinkedHashSet<>();
    public final Map<Class<?>, RegistryObject<T>> c2roMap = new HashMap<>();

    public AbsAutoReigisterHandler(DeferredRegister<T> deferredRegister, String packageName) {
        this.deferredRegister = deferredRegister;
        this.packageName = packageName;
    }

    public abstract void classInit(String path) throws ClassNotFoundException;

    public abstract void handle();

    public abstract T get(Class<?> clazz);

    public abstract Stream<T> getAll();

    public abstract RegistryObject<T> getRegistryObject(Class<?> clazz);
}
