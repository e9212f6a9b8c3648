// Stand-in for Minecraft's OptionInstance (not served here): only what this mod calls; it keeps its value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    /** get */
    public T m_231551_() {
        return value;
    }
}
