/*
 * Rewrites a boolean dead-or-dying check so that each value it returns passes through
 * EntityASMUtil.special_isDeadOrDying with the receiving object. The static is test chooses
 * methods by descriptor and name, and visitInsn inserts the hook before every int return.
 */
package com.pribenia.uom.util.entity.ms;

import com.pribenia.uom.util.FeMapping;

import java.util.Locale;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class IsDeadOrDyingMethodVisitor extends MethodVisitor {

    public IsDeadOrDyingMethodVisitor(MethodVisitor methodVisitor) {
        super(Opcodes.ASM9, methodVisitor);
    }

    // 判断是否是isDeadOrDying方法
    public static boolean is(String name, String descriptor) {
        // Rejects anything that does not return boolean before the name is examined.
        if (!descriptor.endsWith("Z")) {
            return false;
        }
        name = name.toLowerCase(Locale.ROOT);
        if (name.equals(FeMapping.LivingEntity$METHOD$isDeadOrDying.get().toLowerCase(Locale.ROOT))) {
            return true;
        }
        // Besides the mapped name, lower-cased names starting with is and ending in deadordying or
        // death match; isdeath matches, but isnotdeath is excluded by the not check.
        return name.contains("isdeadordying") ||
                name.startsWith("is") && name.endsWith("deadordying") && !name.contains("not") ||
                name.endsWith("death") && name.startsWith("is") && !name.contains("not");
    }

    public void visitInsn(int opcode) {
        // The hook receives the pending boolean and this, and its result becomes the value
        // returned.
        if (opcode == Opcodes.IRETURN) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0); // this
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_isDeadOrDying", "(ZLjava/lang/Object;)Z", false);
            }
        }
        super.visitInsn(opcode);
    }
}
