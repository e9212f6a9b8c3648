// Stand-in for Iron's Spellbooks' ClientMagicData (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.player;

import io.redspace.ironsspellbooks.api.magic.MagicData;

/**
 * The local player's magic state as the client knows it.
 */
public class ClientMagicData {
    private static final MagicData playerMagicData = new MagicData();

    public static MagicData getSyncedData() {
        return playerMagicData;
    }

    public static boolean isCasting() {
        return playerMagicData.isCasting();
    }

    public static String getCastingSpellId() {
        return playerMagicData.getCastingSpellId();
    }

    public static int getCastDuration() {
        return playerMagicData.getCastDuration();
    }

    public static int getCastDurationRemaining() {
        return playerMagicData.getCastDurationRemaining();
    }
}
