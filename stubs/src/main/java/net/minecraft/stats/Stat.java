// Stand-in for Minecraft's Stat (not served here): one statistic.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    // getType
    public StatType<T> m_12859_() {
        return this.type;
    }

    // getValue
    public T m_12867_() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.type + ":" + this.value;
    }
}
