// Stand-in for Minecraft's Options (not served here): only what this mod calls; it keeps the option values.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private final OptionInstance<Double> fovEffectScale = new OptionInstance<>(1.0D);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    /** fov */
    public OptionInstance<Integer> m_231837_() {
        return fov;
    }

    /** fovEffectScale */
    public OptionInstance<Double> m_231925_() {
        return fovEffectScale;
    }

    /** getEffectiveRenderDistance */
    public int m_193772_() {
        return renderDistance.m_231551_();
    }
}
