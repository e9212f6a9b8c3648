/*
 * Only declares a nested SyncSkillTimePacket; neither class has fields or methods.
 */
package com.pribenia.uom.common.network.s2c.render;

public class UomFinalSkillSyncPacket {
    public static class SyncSkillTimePacket {
    }
}
