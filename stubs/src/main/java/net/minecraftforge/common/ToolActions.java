// Stand-in for Forge's ToolActions (not served here): the tool actions this mod names.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction HOE_TILL = ToolAction.get("till");
}
