// Stand-in for Minecraft's TieredItem (not served here): the tier behind the mod's swords and tools.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier f_43306_;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.f_43306_ = tier;
    }

    public Tier m_43314_() {
        return f_43306_;
    }

    @Override
    public int m_6473_() {
        return f_43306_.m_6601_();
    }
}
