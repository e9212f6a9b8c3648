// Stand-in for Minecraft's InteractionResultHolder (not served here): only what this mod calls.
package net.minecraft.world;

/**
 * Pairs an interaction result with the object it concerns; the three static factories give
 * CONSUME, PASS and FAIL.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult f_19084_;
    private final T f_19085_;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.f_19084_ = result;
        this.f_19085_ = object;
    }

    public InteractionResult m_19089_() {
        return f_19084_;
    }

    public T m_19095_() {
        return f_19085_;
    }

    public static <T> InteractionResultHolder<T> m_19096_(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }
}
