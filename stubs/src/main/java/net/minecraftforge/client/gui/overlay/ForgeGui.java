// Stand-in for Forge's ForgeGui (not served here): only what this mod calls; GL state setup does nothing.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
    }

    public void setupOverlayRenderState(boolean blend, boolean depthTest) {
    }
}
