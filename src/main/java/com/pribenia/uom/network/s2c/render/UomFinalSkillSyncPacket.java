/*
 * Declares an empty class that holds an empty nested class, with no data or handlers.
 */
package com.pribenia.uom.network.s2c.render;

public class UomFinalSkillSyncPacket {


    public static class SyncSkillTimePacket {
    }
}
