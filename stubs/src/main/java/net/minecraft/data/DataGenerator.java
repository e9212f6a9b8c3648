// Stand-in for Minecraft's DataGenerator (not served here): collects the data providers of a run.
package net.minecraft.data;

import java.io.IOException;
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

    /** Forge: adds a provider already made. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        return addProvider(run, (DataProvider.Factory<T>) output -> provider);
    }

    /** run: every provider added, in order. */
    public void run() throws IOException {
        for (DataProvider provider : this.providers.values()) {
            provider.run();
        }
    }

    public Map<String, DataProvider> getProviders() {
        return this.providers;
    }
}
