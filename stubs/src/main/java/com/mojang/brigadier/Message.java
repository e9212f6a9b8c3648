// Stand-in for Brigadier's Message (not served here): text of a command error.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
