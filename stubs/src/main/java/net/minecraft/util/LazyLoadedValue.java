// Stand-in for Minecraft's LazyLoadedValue (not served here): a value computed on first use.
package net.minecraft.util;

import java.util.function.Supplier;

public class LazyLoadedValue<T> {
    private Supplier<T> factory;
    private T value;

    public LazyLoadedValue(Supplier<T> factory) {
        this.factory = factory;
    }

    // get
    public T m_13971_() {
        Supplier<T> f = this.factory;
        if (f != null) {
            this.value = f.get();
            this.factory = null;
        }
        return this.value;
    }
}
