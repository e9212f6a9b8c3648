// Stand-in for Minecraft's ShaderInstance (not served here): only what this mod calls; no program is compiled, uniforms keep the values set.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.shaders.BlendMode;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final List<Uniform> uniforms = new ArrayList<>();
    private final BlendMode blend = new BlendMode();
    private final ResourceLocation location;
    private final VertexFormat vertexFormat;

    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        this.location = shaderLocation;
        this.vertexFormat = vertexFormat;
    }

    /** getUniform: made on first use, so set values are kept */
    public Uniform m_173348_(String name) {
        synchronized (uniforms) {
            for (Uniform uniform : uniforms) {
                if (uniform.name().equals(name)) {
                    return uniform;
                }
            }
            Uniform uniform = new Uniform(name);
            uniforms.add(uniform);
            return uniform;
        }
    }
}
