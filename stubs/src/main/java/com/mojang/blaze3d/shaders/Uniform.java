// Stand-in for Mojang's shader Uniform (not served here): only what this mod calls; it keeps the value set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float value;

    public Uniform(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /** set(float) */
    public void m_5985_(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
