/*
 * An ASM method visitor that changes methods only when the owning class is
 * net.minecraftforge.registries.NamespacedWrapper. In that class, freeze with the given
 * Registry-returning descriptor returns this right at its start, and every GETFIELD of a field
 * named frozen yields false. All other instructions pass through unchanged.
 */
package com.pribenia.uom.coremod.asm;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class CustomMethodVisitor extends MethodVisitor {

    public String name;
    public String desc;
    public String className;
    private final boolean NamespacedWrapper;

    public CustomMethodVisitor(MethodVisitor methodVisitor, String name, String desc, String className) {
        super(Opcodes.ASM9, methodVisitor);
        this.name = name;
        this.desc = desc;
        this.className = className;
        // The class name is compared in dotted form, not the slash form of internal names.
        this.NamespacedWrapper = "net.minecraftforge.registries.NamespacedWrapper".equals(className);
    }

    @Override
    public void visitCode() {
        super.visitCode();
        // Inserted right after visitCode, so the early return comes before any of the original
        // instructions.
        if (NamespacedWrapper && name.equals("freeze") && desc.equals("()Lnet/minecraft/core/Registry;")) {
            mv.visitVarInsn(Opcodes.ALOAD, 0); // Load this instance
            mv.visitInsn(Opcodes.ARETURN);     // Return
            mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null); // Frame for the unreachable old body
        }
    }

    @Override
    public void visitFieldInsn(int opcode, String owner, String name, String descriptor) {
        // Here name is the field name parameter, which shadows the method name field; any owner's
        // field called frozen matches.
        if (NamespacedWrapper && opcode == Opcodes.GETFIELD && name.equals("frozen")) {
            // Replace reading the "frozen" field with a constant false
            mv.visitInsn(Opcodes.POP); // Drop the field's owner
            // The int 0 pushed here stands for boolean false and takes the place of the popped
            // object reference, so the stack keeps the same depth.
            mv.visitInsn(Opcodes.ICONST_0);
            return;
        }
        super.visitFieldInsn(opcode, owner, name, descriptor);
    }
}
