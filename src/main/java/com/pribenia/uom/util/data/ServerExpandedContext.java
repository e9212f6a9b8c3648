package com.pribenia.uom.util.data;

/**
 * Extra per-server state, held by the MinecraftServer through util.itf.ServerEC.
 */
public class ServerExpandedContext {
}
