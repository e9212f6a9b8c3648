/*
 * Lazily builds three JVM-wide handles and caches each in a static field. Every getter is
 * synchronized on the class, so the first caller builds the value and every later caller gets that
 * same object. IMPL_LOOKUP() depends on unsafe(): it reads the static field through Unsafe by base
 * and offset, so the field is never made accessible.
 */
package com.pribenia.uom.util.java;

import java.lang.instrument.Instrumentation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;

import net.bytebuddy.agent.ByteBuddyAgent;
import sun.misc.Unsafe;

/**
 * The trusted lookup, Unsafe, and an Instrumentation of this JVM (attached once, through the
 * served byte-buddy agent).
 */
public class InstrumentationHelper {
    private static Unsafe UNSAFE;
    private static MethodHandles.Lookup IMPL_LOOKUP;
    private static Instrumentation INSTRUMENTATION;

    public static synchronized Unsafe unsafe() {
        if (UNSAFE == null) {
            try {
                // Unsafe is not built through a public constructor here, so the singleton is read
                // from its private static field; a reflective failure is rethrown unchecked.
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                UNSAFE = (Unsafe) field.get(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return UNSAFE;
    }

    /**
     * MethodHandles.Lookup's own IMPL_LOOKUP, which may reach any member of any class.
     */
    @SuppressWarnings("deprecation")
    public static synchronized MethodHandles.Lookup IMPL_LOOKUP() {
        if (IMPL_LOOKUP == null) {
            try {
                Field field = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
                Unsafe unsafe = unsafe();
                // staticFieldBase and staticFieldOffset address the static slot directly, so no
                // setAccessible call is needed on a java.lang.invoke field.
                IMPL_LOOKUP = (MethodHandles.Lookup) unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field));
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            }
        }
        return IMPL_LOOKUP;
    }

    public static synchronized Instrumentation getInstrumentation() {
        if (INSTRUMENTATION == null) {
            // If the attach throws, the exception reaches the caller and INSTRUMENTATION stays
            // null, so a later call tries again.
            INSTRUMENTATION = ByteBuddyAgent.install();
        }
        return INSTRUMENTATION;
    }
}
