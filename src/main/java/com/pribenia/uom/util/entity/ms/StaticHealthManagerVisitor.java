/*
 * Rewrites call sites rather than method bodies. After each static call whose name and descriptor
 * pass one of the three is tests, it pushes this and calls the matching EntityASMUtil hook, so the
 * hook's result replaces the call's result. Tests run in the order getHealth, isDeadOrDying,
 * isAlive, and the first match wins.
 */
package com.pribenia.uom.util.entity.ms;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class StaticHealthManagerVisitor extends MethodVisitor {
    public StaticHealthManagerVisitor(MethodVisitor methodVisitor) {
        super(Opcodes.ASM9, methodVisitor);
    }

    @Override
    public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
        // The original call is emitted first so that its return value is already on the stack when
        // the hook consumes it.
        super.visitMethodInsn(opcode, owner, name, descriptor, isInterface);
        // Only INVOKESTATIC calls are examined; virtual and interface calls pass through
        // unchanged.
        if (opcode != Opcodes.INVOKESTATIC) {
            return;
        }
        // Slot 0 is loaded as this, so the method being rewritten is expected to be an instance
        // method.
        if (GetHealthModifyMethodVisitor.is(name, descriptor)) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0); // this
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_getHealth", "(FLjava/lang/Object;)F", false);
            }
            return;
        }
        // The early returns ensure that a name passing several tests still receives only one hook
        // call.
        if (IsDeadOrDyingMethodVisitor.is(name, descriptor)) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_isDeadOrDying", "(ZLjava/lang/Object;)Z", false);
            }
            return;
        }
        if (IsAliveModifyMethodVisitor.is(name, descriptor)) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0);
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_isAlive", "(ZLjava/lang/Object;)Z", false);
            }
        }
    }
}
