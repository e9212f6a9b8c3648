// Stand-in for Mojang's DefaultVertexFormat (not served here): only what this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** BLOCK: position, colour, texture, light, normal */
    public static final VertexFormat f_85811_ = new VertexFormat();
}
