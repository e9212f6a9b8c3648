/*
 * Rewrites a boolean alive check so that each value it returns passes through
 * EntityASMUtil.special_isAlive with the receiving object. The static is test selects qualifying
 * methods and visitInsn inserts the hook before every int return.
 */
package com.pribenia.uom.util.entity.ms;

import com.pribenia.uom.util.FeMapping;

import java.util.Locale;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class IsAliveModifyMethodVisitor extends MethodVisitor {

    public IsAliveModifyMethodVisitor(MethodVisitor methodVisitor) {
        super(Opcodes.ASM9, methodVisitor);
    }

    // 判断是否是isAlive方法
    public static boolean is(String name, String descriptor) {
        // Only boolean-returning descriptors (ending in Z) are considered.
        if (!descriptor.endsWith("Z")) {
            return false;
        }
        name = name.toLowerCase(Locale.ROOT);
        if (name.equals(FeMapping.LivingEntity$METHOD$isAlive.get().toLowerCase(Locale.ROOT))) {
            return true;
        }
        // Names such as isstillalive match the second clause, while isnotalive is excluded by the
        // not check.
        return name.contains("isalive") ||
                name.startsWith("is") && name.endsWith("alive") && !name.contains("not");
    }

    public void visitInsn(int opcode) {
        // The boolean sits on the stack as an int at IRETURN; the hook consumes it together with
        // this and leaves its own result to be returned.
        if (opcode == Opcodes.IRETURN) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0); // this
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_isAlive", "(ZLjava/lang/Object;)Z", false);
            }
        }
        super.visitInsn(opcode);
    }
}
