// Stand-in for Minecraft's Enemy (not served here): marks hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
