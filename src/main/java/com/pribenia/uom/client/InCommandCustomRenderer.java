package com.pribenia.uom.client;

import com.pribenia.uom.auto.anno.CustomRendererAttributes;

import java.lang.reflect.Field;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A renderer registered for /skill_render: one instance of a class marked with
 * CustomRendererAttributes, with that annotation.
 */
public class InCommandCustomRenderer {
    /**
     * The renderer instance, an ICustomInLevelRenderTask for every class the handler finds.
     */
    public final Object renderer;
    private final CustomRendererAttributes attributes;

    public InCommandCustomRenderer(Object renderer, CustomRendererAttributes attributes) {
        this.renderer = renderer;
        this.attributes = attributes;
    }

    /**
     * The annotation's name, e.g. "normal:runes".
     */
    public String name() {
        return attributes.name();
    }

    /**
     * Throws for renderers whose annotation sets canCommandUse to false.
     */
    public void checkCommandUsage() {
        if (!attributes.canCommandUse()) {
            throw new UnsupportedOperationException("Renderer " + name() + " cannot be used by command.");
        }
    }

    /**
     * Moves the renderer to pos. A texture particle takes the position through updatePos; any
     * other renderer through its public vec3 field (a Vec3 or a Vector3f), if it has one.
     */
    public void setLoc(Vec3 pos) {
        if (renderer instanceof CustomTextureParticleRenderer particle) {
            particle.updatePos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            return;
        }
        try {
            Field field = renderer.getClass().getField("vec3");
            if (field.getType() == Vec3.class) {
                field.set(renderer, pos);
            } else if (field.getType() == Vector3f.class) {
                field.set(renderer, new Vector3f((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_));
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // The renderer keeps its own position.
        }
    }

    private InLevelRenderType type() {
        return ((ICustomInLevelRenderTask) renderer).inLevelType();
    }

    public boolean isInLevelType() {
        return type() == InLevelRenderType.CUSTOM;
    }

    public boolean isParticleType() {
        return type() == InLevelRenderType.TEXTURE_PARTICLE;
    }

    /**
     * True for a renderer of both kinds. Every type is exactly one kind, so this is false.
     */
    public boolean both() {
        return isInLevelType() && isParticleType();
    }
}
