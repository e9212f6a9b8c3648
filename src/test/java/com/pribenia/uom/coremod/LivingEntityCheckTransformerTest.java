/*
 * Runs a bytecode transformer over a class built in memory with ASM, whose four methods each
 * return on two paths. The output is read back into a tree and defined in a fresh class loader so
 * the JVM verifies it. The static calls into the utility class are then counted per method. With
 * Object as the super instead of the entity class, the transform must return null.
 */
package com.pribenia.uom.coremod;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

class LivingEntityCheckTransformerTest {
    private static final String UTIL = "com/pribenia/uom/util/entity/EntityASMUtil";

    /**
     * A LivingEntity subclass whose float and boolean methods each return on two paths.
     */
    private static byte[] mob(String superName) {
        // COMPUTE_FRAMES and COMPUTE_MAXS make the writer work out the stack map frames for the
        // branch and the stack sizes, which is why twoReturns can pass zeros to visitMaxs.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        cw.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "test/Mob", null, superName, null);
        twoReturns(cw, "m_21223_", "()F", Opcodes.FCONST_1, Opcodes.FCONST_0, Opcodes.FRETURN);
        twoReturns(cw, "m_21233_", "()F", Opcodes.FCONST_1, Opcodes.FCONST_0, Opcodes.FRETURN);
        twoReturns(cw, "m_6084_", "()Z", Opcodes.ICONST_1, Opcodes.ICONST_0, Opcodes.IRETURN);
        twoReturns(cw, "m_21224_", "()Z", Opcodes.ICONST_1, Opcodes.ICONST_0, Opcodes.IRETURN);
        cw.visitEnd();
        return cw.toByteArray();
    }

    /**
     * Emits a body that returns one when this is not null and zero otherwise. this is never null
     * in an instance method, but the branch gives the method two return instructions, so the test
     * can check that each is filtered.
     */
    private static void twoReturns(ClassWriter cw, String name, String desc, int one, int zero, int ret) {
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, name, desc, null, null);
        mv.visitCode();
        Label other = new Label();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitJumpInsn(Opcodes.IFNULL, other);
        mv.visitInsn(one);
        mv.visitInsn(ret);
        mv.visitLabel(other);
        mv.visitInsn(zero);
        mv.visitInsn(ret);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    /**
     * Takes the first method with that name, throwing if there is none, and counts its
     * INVOKESTATIC calls whose owner is UTIL and whose name is util.
     */
    private static long filtered(ClassNode node, String method, String util) {
        MethodNode m = node.methods.stream().filter(mn -> mn.name.equals(method)).findFirst().orElseThrow();
        return Arrays.stream(m.instructions.toArray())
                .filter(i -> i.getOpcode() == Opcodes.INVOKESTATIC)
                .map(i -> (MethodInsnNode) i)
                .filter(i -> i.owner.equals(UTIL) && i.name.equals(util))
                .count();
    }

    @Test
    void everyReturnOfTheHealthAliveAndDeadMethodsIsFiltered() {
        byte[] out = new FantasyEndingMixinPlugin.LivingEntityCheckTransformer()
                .transform(getClass().getClassLoader(), "test/Mob", null, null, mob("net/minecraft/world/entity/LivingEntity"));
        ClassNode node = new ClassNode();
        new ClassReader(out).accept(node, 0);
        // The rewritten class still passes the verifier.
        assertDoesNotThrow(() -> Class.forName("test.Mob", true, new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) {
                return defineClass(name, out, 0, out.length);
            }
        }));
        // The method has two returns, so two calls are expected.
        assertEquals(2, filtered(node, "m_21223_", "special_getHealth"));
        assertEquals(0, filtered(node, "m_21233_", "special_getHealth"), "getMaxHealth stays as it is");
        assertEquals(2, filtered(node, "m_6084_", "special_isAlive"));
        assertEquals(2, filtered(node, "m_21224_", "special_isDeadOrDying"));
        AbstractInsnNode[] insns = node.methods.stream().filter(mn -> mn.name.equals("m_21223_")).findFirst().orElseThrow().instructions.toArray();
        for (int i = 0; i < insns.length; i++) {
            if (insns[i].getOpcode() == Opcodes.FRETURN) {
                // With the call placed just before the FRETURN, its result is what the method
                // returns.
                assertEquals(Opcodes.INVOKESTATIC, insns[i - 1].getOpcode(), "the filter runs right before each return");
            }
        }
    }

    @Test
    void classesOutsideTheLivingEntityTreeAreLeftAlone() {
        assertNull(new FantasyEndingMixinPlugin.LivingEntityCheckTransformer()
                .transform(getClass().getClassLoader(), "test/Mob", null, null, mob("java/lang/Object")));
    }
}
