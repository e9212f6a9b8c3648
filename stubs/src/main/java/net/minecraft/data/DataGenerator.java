// Stand-in for Minecraft's DataGenerator (not served here): collects the data providers of a run.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return this.packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        T provider = factory.create(this.packOutput);
        if (run) {
            this.providers.put(provider.m_6055_(), provider);
        }
        return provider;
    }

    public Map<String, DataProvider> getProviders() {
        return this.providers;
    }
}
