// Stand-in for Mojang's BlendMode (not served here): only what this mod calls.
package com.mojang.blaze3d.shaders;

public class BlendMode {
}
