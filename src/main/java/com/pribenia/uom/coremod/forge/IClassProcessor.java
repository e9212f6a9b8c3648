/*
 * Callback that receives an ASM class tree and its type during a launch plugin phase, and returns
 * a boolean.
 */
package com.pribenia.uom.coremod.forge;

import cpw.mods.modlauncher.serviceapi.ILaunchPluginService;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public interface IClassProcessor {
    boolean processClass(final ILaunchPluginService.Phase phase, final ClassNode classNode,final Type classType);
}
