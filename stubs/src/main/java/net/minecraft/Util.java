// Stand-in for Minecraft's Util (not served here): only the helpers this mod calls.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {
    }

    // make: runs the initializer on the object and returns it
    public static <T> T m_137469_(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    // make: the supplier's value
    public static <T> T m_137537_(Supplier<T> supplier) {
        return supplier.get();
    }

    // makeDescriptionId: "type.namespace.path" ("type.unregistered_sadface" without an id)
    public static String m_137492_(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface"
                : type + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    // getMillis: monotonic milliseconds
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    // shuffle in place
    public static <T> void m_214673_(ObjectArrayList<T> list, RandomSource random) {
        for (int i = list.size(); i > 1; i--) {
            int j = random.m_188503_(i);
            list.set(i - 1, list.set(j, list.get(i - 1)));
        }
    }
}
