// Stand-in for Minecraft's ServerLevelAccessor (not served here): what a mob's spawn setup is given (a server level).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();
}
