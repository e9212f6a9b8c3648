// Stand-in for Minecraft's DifficultyInstance (not served here): only what this mod calls (a parameter type of a mob's spawn setup).
package net.minecraft.world;

public class DifficultyInstance {
}
