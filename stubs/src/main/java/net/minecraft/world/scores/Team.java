// Stand-in for Minecraft's Team (not served here): only what this mod calls.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    /** Names of the players on the team. */
    public abstract Collection<String> m_6809_();
}
