// Stand-in for Minecraft's ProfilerFiller (not served here): the profiler handed to goal selectors; it records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** push */
    default void m_6180_(String name) {
    }

    /** pop */
    default void m_7238_() {
    }
}
