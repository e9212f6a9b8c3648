// Stand-in for Forge's CapabilityToken (not served here): subclassed anonymously to carry the capability's type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The binary name of T, read from the anonymous subclass's generic superclass. */
    protected final String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType p) {
            Type arg = p.getActualTypeArguments()[0];
            if (arg instanceof Class<?> c) {
                return c.getName();
            }
            if (arg instanceof ParameterizedType pa && pa.getRawType() instanceof Class<?> c) {
                return c.getName();
            }
        }
        throw new IllegalStateException("CapabilityToken must be subclassed with a concrete type: " + getClass());
    }
}
