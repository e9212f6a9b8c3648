// Stand-in for Minecraft's Attributes (not served here): the attributes this mod names.
package net.minecraft.world.entity.ai.attributes;

/**
 * Static attribute constants, each a RangedAttribute with a description id, default, minimum and
 * maximum; several are flagged through m_22084_(true).
 */
public class Attributes {
    /** Maximum health. */
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0).m_22084_(true);
    public static final Attribute f_22277_ = new RangedAttribute("attribute.name.f_22277_", 32.0, 0.0, 2048.0);
    /** Knockback resistance. */
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    /** Movement speed. */
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0).m_22084_(true);
    public static final Attribute f_22280_ = new RangedAttribute("attribute.name.f_22280_", 0.4, 0.0, 1024.0).m_22084_(true);
    /** Attack damage. */
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    /** Attack knockback. */
    public static final Attribute f_22282_ = new RangedAttribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0);
    /** Attack speed. */
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0).m_22084_(true);
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.f_22284_", 0.0, 0.0, 2048.0).m_22084_(true);
    public static final Attribute f_22285_ = new RangedAttribute("attribute.name.f_22285_", 0.0, 0.0, 2048.0).m_22084_(true);
    /** Luck. */
    public static final Attribute f_22286_ = new RangedAttribute("attribute.name.generic.luck", 0.0, -1024.0, 1024.0).m_22084_(true);
}
