// Stand-in for Minecraft's DeathScreen (not served here): only what this mod calls (a mixin shadows two fields and hooks init).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    /** exitButtons */
    private final List<Button> f_169295_ = new ArrayList<>();
    /** hardcore */
    private final boolean f_95908_;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        super(causeOfDeath);
        this.f_95908_ = hardcore;
    }

    /** init: no buttons are built here */
    @Override
    protected void m_7856_() {
        this.f_169295_.clear();
    }
}
