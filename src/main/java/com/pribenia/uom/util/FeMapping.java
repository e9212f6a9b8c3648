package com.pribenia.uom.util;

import com.pribenia.endinglib.util.MCMapping;
import com.pribenia.uom.coremod.FantasyEndingCore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeMapping {
    public static final MCMapping AbstractTickableSoundInstance$Field$stopped = MCMapping.create("", "stopped", "f_119604_", "");
    public static final MCMapping Entity$METHOD$markHurt = MCMapping.create("Entity$METHOD$markHurt", "markHurt", "m_5834_", "()V");
    public static final MCMapping Mob$FIELD$target = MCMapping.create("Mob$FIELD$target", "target", "f_21362_", "");
    public static final MCMapping SynchedEntityData$DataItem$FIELD$value = MCMapping.create("SynchedEntityData$DataItem$FIELD$value", "value", "f_135391_", "");
    public static final MCMapping LivingEntity$METHOD$getMaxHealth = MCMapping.create("LivingEntity$METHOD$getMaxHealth", "getMaxHealth", "m_21233_", "()F");
    public static final MCMapping LivingEntity$METHOD$getHealth = MCMapping.create("LivingEntity$METHOD$getHealth", "getHealth", "m_21223_", "()F");
    public static final MCMapping LivingEntity$METHOD$isAlive = MCMapping.create("LivingEntity$METHOD$isAlive", "isAlive", "m_6084_", "()Z");
    public static final MCMapping LivingEntity$METHOD$isDeadOrDying = MCMapping.create("LivingEntity$METHOD$isDeadOrDying", "isDeadOrDying", "m_21224_", "()Z");
    public static final MCMapping ChatFormatting$FIELD$CODEC = MCMapping.create("ChatFormatting$FIELD$CODEC", "CODEC", "f_236796_", "");
    public static final MCMapping ChatFormatting$FIELD$FORMATTING_BY_NAME = MCMapping.create("ChatFormatting$FIELD$FORMATTING_BY_NAME", "FORMATTING_BY_NAME", "f_126619_", "");
    public static final MCMapping GuiGraphics$METHOD$blit = MCMapping.create("GuiGraphics$METHOD$blit", "blit", "m_280218_", "(Lnet/minecraft/resources/ResourceLocation;IIIIII)V");

    // 0 = 未检测，1 = 开发环境，2 = 非开发环境
    public static int isWorkingspace = 0;

    /**
     * The first call stores 1 or 2, and later calls only read the field. Because the field is
     * public, it can be set beforehand to force either mode.
     */
    public static boolean isWorkingspaceMode() {
        if (isWorkingspace == 0) {
            if (isDevelopmentEnvironment()) {
                isWorkingspace = 1;
            } else {
                isWorkingspace = 2;
            }
        }

        return isWorkingspace == 1;
    }

    public static boolean isDevelopmentEnvironment() {
        // Checks the parent of the working directory. For example, with user.dir at /work/mod/run,
        // it requires both /work/mod/.gradle and /work/mod/build to exist. A root working
        // directory has no parent, so projectDir would be null.
        Path projectDir = Paths.get(System.getProperty("user.dir")).getParent();
        return Files.exists(projectDir.resolve(".gradle")) && Files.exists(projectDir.resolve("build"));
    }

    /**
     * Hands an AssertionError to FantasyEndingCore.catchException and then throws another one, so
     * this method can only end by throwing.
     */
    public String get() {
        FantasyEndingCore.catchException(new AssertionError("CoreMod Failed"));
        throw new AssertionError("CoreMod Failed");
    }
}
