// Stand-in for Minecraft's ClientboundSetExperiencePacket (not served here): sends a player's experience.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Carries experience progress, total and level; unlike Minecraft's, it has no buffer write or
 * handle.
 */
public class ClientboundSetExperiencePacket implements Packet<ClientGamePacketListener> {
    private final float experienceProgress;
    private final int totalExperience;
    private final int experienceLevel;

    public ClientboundSetExperiencePacket(float experienceProgress, int totalExperience, int experienceLevel) {
        this.experienceProgress = experienceProgress;
        this.totalExperience = totalExperience;
        this.experienceLevel = experienceLevel;
    }

    // getExperienceProgress
    public float m_133157_() {
        return this.experienceProgress;
    }

    // getTotalExperience
    public int m_133160_() {
        return this.totalExperience;
    }

    // getExperienceLevel
    public int m_133161_() {
        return this.experienceLevel;
    }
}
