/*
 * Hooks the mod into Mixin loading. onLoad starts FantasyEndingCore, and if that throws it sets
 * isFCL and falls back to the agentless start. shouldApplyMixin filters mixin classes by their
 * class-retained marker annotations. The nested LivingEntityCheckTransformer rewrites every method
 * of NamespacedWrapper, and wraps chosen instance methods of LivingEntity and its subclasses with
 * the util visitors. The other IMixinConfigPlugin methods are empty or return null, so the mixin
 * list and refmap come from the config.
 */
package com.pribenia.uom.coremod;

import com.pribenia.uom.coremod.asm.CustomMethodVisitor;
import com.pribenia.uom.util.DeprecatedMixin;
import com.pribenia.uom.util.FeMapping;
import com.pribenia.uom.util.ModDependsMixin;
import com.pribenia.uom.util.NonDevEnvMixin;
import com.pribenia.uom.util.entity.ms.GetHealthModifyMethodVisitor;
import com.pribenia.uom.util.entity.ms.IsAliveModifyMethodVisitor;
import com.pribenia.uom.util.entity.ms.IsDeadOrDyingMethodVisitor;
import com.pribenia.uom.util.entity.ms.StaticHealthManagerVisitor;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

/**
 * The mixin config plugin: it loads the coremod and skips the mixins that the util marker
 * annotations rule out.
 */
public class FantasyEndingMixinPlugin implements IMixinConfigPlugin {
    /**
     * True when no Instrumentation could be had, so the coremod runs without its transformer.
     */
    public static boolean isFCL = false;

    @Override
    public void onLoad(String mixinPackage) {
        // Any Throwable from execute, errors included, is caught here and switches to
        // executeWithoutAgent, so a failure in execute does not propagate out of onLoad.
        try {
            FantasyEndingCore.execute();
        } catch (Throwable throwable) {
            isFCL = true;
            FantasyEndingCore.executeWithoutAgent();
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        ClassNode node;
        try {
            // The mixin class is read as a ClassNode from the bytecode provider rather than
            // loaded, so its annotations can be checked first. A mixin that cannot be read is
            // skipped.
            node = MixinService.getService().getBytecodeProvider().getClassNode(mixinClassName);
        } catch (ClassNotFoundException | IOException e) {
            return false;
        }
        // invisibleAnnotations holds only class-retention annotations, so the markers must keep
        // that retention to be seen here. A null list means none are present, and the mixin
        // applies.
        if (node.invisibleAnnotations == null) {
            return true;
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(DeprecatedMixin.class))) {
                return false;
            }
            if (annotation.desc.equals(Type.getDescriptor(NonDevEnvMixin.class)) && FeMapping.isWorkingspaceMode()) {
                return false;
            }
            if (annotation.desc.equals(Type.getDescriptor(ModDependsMixin.class))) {
                // ASM stores annotation values as a flat name, value, name, value list, so the
                // entry after "value" is the mod id. With no values at all, the id stays this
                // mod's own.
                String modId = "fantasy_ending";
                if (annotation.values != null) {
                    modId = (String) annotation.values.get(annotation.values.indexOf("value") + 1);
                }
                // A mixin whose required mod file is not in the loading list is skipped. The first
                // rejecting annotation ends the loop.
                if (LoadingModList.get().getModFileById(modId) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    /**
     * Rewrites the health, alive and dead-or-dying methods of every LivingEntity class so their
     * results pass through EntityASMUtil, and lets NamespacedWrapper registries stay unfrozen.
     */
    public static class LivingEntityCheckTransformer implements ClassFileTransformer {
        private static final String LIVING_ENTITY = "net/minecraft/world/entity/LivingEntity";
        private static final String NAMESPACED_WRAPPER = "net/minecraftforge/registries/NamespacedWrapper";

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            // Returning null tells the JVM to keep the class bytes unchanged, and a class that has
            // no name is passed through this way.
            if (className == null) {
                return null;
            }
            try {
                ClassReader reader = new ClassReader(classfileBuffer);
                // NamespacedWrapper is handled before the LivingEntity check and returns at once.
                // Each of its methods goes through CustomMethodVisitor, which is given the method
                // name, the descriptor and the dotted class name.
                if (className.equals(NAMESPACED_WRAPPER)) {
                    ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
                    reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                            return new CustomMethodVisitor(super.visitMethod(access, name, descriptor, signature, exceptions), name, descriptor, className.replace('/', '.'));
                        }
                    }, 0);
                    return writer.toByteArray();
                }
                // The walk starts from the super name because the class itself is still being
                // defined and cannot be loaded. Any class outside the LivingEntity tree is left
                // untouched.
                if (!className.equals(LIVING_ENTITY) && !isLivingEntity(loader, reader.getSuperName())) {
                    return null;
                }
                ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                        MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                        // The visitors pass this (slot 0) along, which only instance methods have.
                        if ((access & (Opcodes.ACC_STATIC | Opcodes.ACC_ABSTRACT)) != 0) {
                            return mv;
                        }
                        // At most one of the three filters wraps a method, chosen by name and
                        // descriptor in this order.
                        if (GetHealthModifyMethodVisitor.is(name, descriptor)) {
                            mv = new GetHealthModifyMethodVisitor(mv);
                        } else if (IsDeadOrDyingMethodVisitor.is(name, descriptor)) {
                            mv = new IsDeadOrDyingMethodVisitor(mv);
                        } else if (IsAliveModifyMethodVisitor.is(name, descriptor)) {
                            mv = new IsAliveModifyMethodVisitor(mv);
                        }
                        // Outermost, so it sees only the method's own calls and not the filters
                        // added above.
                        return new StaticHealthManagerVisitor(mv);
                    }
                }, 0);
                return writer.toByteArray();
            } catch (Throwable throwable) {
                FantasyEndingCore.catchException(throwable);
                return null;
            }
        }

        /**
         * Walks the superclass chain through the class files, without loading any class.
         */
        static boolean isLivingEntity(ClassLoader loader, String className) throws IOException {
            String name = className;
            // The walk stops at Object or at a null super name. For example, a class extending Mob
            // reads Mob.class, gets LivingEntity as its super name and returns true on the next
            // pass.
            while (name != null && !name.equals("java/lang/Object")) {
                if (name.equals(LIVING_ENTITY)) {
                    return true;
                }
                // A null loader stands for the bootstrap loader, so system resources are searched
                // instead. A class file that cannot be found ends the walk with false rather than
                // an error.
                try (InputStream in = loader == null ? ClassLoader.getSystemResourceAsStream(name + ".class") : loader.getResourceAsStream(name + ".class")) {
                    if (in == null) {
                        return false;
                    }
                    name = new ClassReader(in).getSuperName();
                }
            }
            return false;
        }
    }
}
