// Stand-in for Forge's DatapackBuiltinEntriesProvider (not served here): writes the mods' entries of data-driven registries as data pack JSON.
package net.minecraftforge.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Each entry of the given mods goes to data/<namespace>/<registry path>/<name>.json, a registry
 * outside minecraft's with its own namespace in front of its path. An entry is written field by
 * field.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(ResourceLocation.class,
            (JsonSerializer<ResourceLocation>) (id, type, context) -> new JsonPrimitive(id.toString())).create();
    private final PackOutput output;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored in this stub, unlike Forge, which uses it as the base
     * lookup that the built entries are added onto.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    @Override
    public void run() throws IOException {
        for (MappedRegistry<?> registry : this.datapackEntriesBuilder.build()) {
            ResourceLocation name = registry.m_123023_().m_135782_();
            String folder = name.m_135827_().equals("minecraft") ? name.m_135815_() : name.m_135827_() + "/" + name.m_135815_();
            for (Holder.Reference<?> entry : registry.m_214062_().toList()) {
                ResourceLocation id = entry.m_205785_().m_135782_();
                if (this.modIds.contains(id.m_135827_())) {
                    Object value = entry.m_203334_();
                    Class<?> type = value.getClass();
                    while (type.isAnonymousClass()) {
                        type = type.getSuperclass();
                    }
                    Path path = this.output.m_245114_().resolve("data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json");
                    // Gson writes the entry field by field, unlike Forge, which encodes each entry
                    // with its registry's codec, so the JSON can differ.
                    DataProvider.save(GSON.toJsonTree(value, type), path);
                }
            }
        }
    }

    @Override
    public String m_6055_() {
        return "Registries";
    }
}
