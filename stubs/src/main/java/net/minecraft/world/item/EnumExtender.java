// Helper of these stand-ins (no Minecraft class): adds a constant to an enum at run time, as Forge does for its extensible enums (Rarity.create, EnchantmentCategory.create).
package net.minecraft.world.item;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Consumer;

import sun.misc.Unsafe;

public final class EnumExtender {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private EnumExtender() {
    }

    /**
     * Makes a new constant of the (constant-body-free) enum type with the given name and the next
     * ordinal, lets init fill its own fields, and appends it to values(), valueOf and EnumSet.
     * An existing constant of that name is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <E extends Enum<E>> E extend(Class<E> type, String name, Consumer<E> init) {
        try {
            E[] old = type.getEnumConstants();
            for (E e : old) {
                if (e.name().equals(name)) {
                    return e;
                }
            }
            E created = (E) UNSAFE.allocateInstance(type);
            UNSAFE.putObject(created, UNSAFE.objectFieldOffset(Enum.class.getDeclaredField("name")), name);
            UNSAFE.putInt(created, UNSAFE.objectFieldOffset(Enum.class.getDeclaredField("ordinal")), old.length);
            init.accept(created);
            E[] values = Arrays.copyOf(old, old.length + 1);
            values[old.length] = created;
            Field valuesField = type.getDeclaredField("$VALUES");
            UNSAFE.putObject(UNSAFE.staticFieldBase(valuesField), UNSAFE.staticFieldOffset(valuesField), values);
            // Class caches the constants for EnumSet and valueOf: drop the caches.
            UNSAFE.putObject(type, UNSAFE.objectFieldOffset(Class.class.getDeclaredField("enumConstants")), null);
            UNSAFE.putObject(type, UNSAFE.objectFieldOffset(Class.class.getDeclaredField("enumConstantDirectory")), null);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot extend enum " + type.getName() + " with " + name, e);
        }
    }
}
