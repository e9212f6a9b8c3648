/*
 * Rewrites the body of a float-returning health getter so that each value it returns passes
 * through EntityASMUtil.special_getHealth along with the receiving object. The static is test
 * decides which methods qualify, using the descriptor and name patterns. visitInsn does the
 * rewrite as instructions stream to the wrapped visitor.
 */
package com.pribenia.uom.util.entity.ms;

import com.pribenia.uom.util.FeMapping;

import java.util.Locale;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class GetHealthModifyMethodVisitor extends MethodVisitor {

    public GetHealthModifyMethodVisitor(MethodVisitor methodVisitor) {
        super(Opcodes.ASM9, methodVisitor);
    }

    // 判断是否是getHealth方法
    public static boolean is(String name, String descriptor) {
        // Only descriptors ending in F qualify, that is, methods returning float; anything else is
        // rejected before the name is examined.
        if (!descriptor.endsWith("F")) {
            return false;
        }
        name = name.toLowerCase(Locale.ROOT);
        if (name.equals(FeMapping.LivingEntity$METHOD$getHealth.get().toLowerCase(Locale.ROOT))) {
            return true;
        }
        // Fallback on the lower-cased name: getcurrenthp and getcombatprogress match, but
        // getmaxhealth fails because of the max check. Each && chain binds tighter than the
        // surrounding ||.
        return name.contains("gethealth") ||
                name.endsWith("health") && name.contains("get") && !name.contains("max") ||
                name.endsWith("hp") && name.contains("get") && !name.contains("max") ||
                name.endsWith("progress") && name.contains("combat") && name.contains("get") && !name.contains("max");
    }

    public void visitInsn(int opcode) {
        // At each FRETURN the float is already on the stack. Pushing slot 0 and calling the hook
        // replaces it with the hook's float before the original return is forwarded. Slot 0 is
        // taken as this, so an instance method is expected.
        if (opcode == Opcodes.FRETURN) {
            if (mv != null) {
                mv.visitVarInsn(Opcodes.ALOAD, 0); // this
                mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/pribenia/uom/util/entity/EntityASMUtil", "special_getHealth", "(FLjava/lang/Object;)F", false);
            }
        }
        super.visitInsn(opcode);
    }
}
