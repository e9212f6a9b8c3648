// Stand-in for Minecraft's DataProvider (not served here): a generator of data files.
package net.minecraft.data;

public interface DataProvider {
    // getName
    String m_6055_();

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }
}
