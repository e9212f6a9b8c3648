// Stand-in for Forge's ITeleporter (not served here): a placement strategy for dimension changes; nothing here uses it.
package net.minecraftforge.common.util;

public interface ITeleporter {
}
