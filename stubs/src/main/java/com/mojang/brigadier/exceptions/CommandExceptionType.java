// Stand-in for Brigadier's CommandExceptionType (not served here): marker of an error kind.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
