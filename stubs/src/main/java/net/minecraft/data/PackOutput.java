// Stand-in for Minecraft's PackOutput (not served here): the folder generated data goes to.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    // getOutputFolder
    public Path m_245114_() {
        return this.outputFolder;
    }
}
