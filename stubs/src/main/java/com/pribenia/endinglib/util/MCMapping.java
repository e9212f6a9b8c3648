// Stand-in for the maker's library MCMapping (not served here): only what this mod calls.
package com.pribenia.endinglib.util;

/**
 * One Minecraft member known by its development name and its SRG name. The game here runs with
 * SRG names, so get() returns the SRG name.
 */
public class MCMapping {
    private final String key;
    private final String name;
    private final String srgName;
    private final String descriptor;

    private MCMapping(String key, String name, String srgName, String descriptor) {
        this.key = key;
        this.name = name;
        this.srgName = srgName;
        this.descriptor = descriptor;
    }

    public static MCMapping create(String key, String name, String srgName, String descriptor) {
        return new MCMapping(key, name, srgName, descriptor);
    }

    /**
     * The runtime name of the member: the SRG name.
     */
    public String get() {
        return srgName;
    }

    @Override
    public String toString() {
        return key + "(" + name + " -> " + srgName + descriptor + ")";
    }
}
