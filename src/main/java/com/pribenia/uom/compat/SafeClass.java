/*
 * Lazily checks, once per mod, whether optional companion mods are present, and exposes helpers
 * that reach Goety, Goety Revelation and Iris code only after such a check passes. Each cache
 * field is a tri-state: -1 means not yet checked, 1 present, 2 absent, and the first call fills it
 * from the mod list. Apollyon queries go through here and then into Wrapped, so Wrapped is touched
 * only when goety_revelation is loaded.
 */
package com.pribenia.uom.compat;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

public class SafeClass {

    private static int goetyLoaded = -1;

    private static int dummmmmmyLoaded = -1;

    private static int slashbladeLoaded = -1;

    private static int curiosLoaded = -1;

    private static int irisLoaded = -1;

    private static int goety_revelationLoaded = -1;

    private static int yes_steve_modelLoaded = -1;

    private static int useOldApollyon = -1;

    public static boolean isGoetyLoaded() {
        if (goetyLoaded == -1) {
            goetyLoaded = ModList.get().isLoaded("goety") ? 1 : 2;
        }

        return goetyLoaded == 1;
    }

    public static boolean isGoetyRevLoaded() {
        if (goety_revelationLoaded == -1) {
            goety_revelationLoaded = ModList.get().isLoaded("goety_revelation") ? 1 : 2;
        }

        return goety_revelationLoaded == 1;
    }

    public static boolean isDummmmmmyLoaded() {
        if (dummmmmmyLoaded == -1) {
            dummmmmmyLoaded = ModList.get().isLoaded("dummmmmmy") ? 1 : 2;
        }

        return dummmmmmyLoaded == 1;
    }

    public static boolean isSlashbladeReLoaded() {
        // Slashblade counts as present only if the mod id is loaded and a specific class from it
        // can be found; any Throwable from the class lookup marks it absent.
        if (slashbladeLoaded == -1) {
            slashbladeLoaded = ModList.get().isLoaded("slashblade") ? 1 : 2;
            if (slashbladeLoaded == 1) {
                try {
                    Class.forName("mods.flammpfeil.slashblade.SlashBladeCreativeGroup");
                    slashbladeLoaded = 1;
                } catch (Throwable throwable) {
                    slashbladeLoaded = 2;
                }
            }
        }

        return slashbladeLoaded == 1;
    }

    public static boolean isCuriosLoaded() {
        if (curiosLoaded == -1) {
            curiosLoaded = ModList.get().isLoaded("curios") ? 1 : 2;
        }

        return curiosLoaded == 1;
    }

    public static boolean isIrisLoaded() {
        if (irisLoaded == -1) {
            // The Iris check looks for the mod id oculus, not iris.
            irisLoaded = ModList.get().isLoaded("oculus") ? 1 : 2;
        }

        return irisLoaded == 1;
    }

    public static boolean usingShaderPack() {
        // IrisApi is reached only after the mod check, so the method returns false when the mod is
        // missing.
        if (isIrisLoaded()) {
            return IrisApi.getInstance().isShaderPackInUse();
        } else {
            return false;
        }
    }

    public static boolean isYSMLoaded() {
        if (yes_steve_modelLoaded == -1) {
            yes_steve_modelLoaded = ModList.get().isLoaded("yes_steve_model") ? 1 : 2;
        }

        return yes_steve_modelLoaded == 1;
    }

    public static boolean usingOldApollyon() {
        // Unlike the other caches, finding the class stores 2 and returns false; only its absence
        // yields 1, meaning the old Apollyon behaviour.
        if (useOldApollyon == -1) {
            try {
                Class.forName("z1gned.goetyrevelation.util.ApollyonAbilityHelper");
                useOldApollyon = 2;
                return false;
            } catch (ClassNotFoundException e) {
                useOldApollyon = 1;
                return true;
            }
        } else {
            return useOldApollyon == 1;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isApollyonLoaded() {
        if (!isGoetyRevLoaded()) {
            return false;
        } else {
            return Wrapped.isApollyonLoaded();
        }
    }

    public static boolean isApollyon(LivingEntity entity) {
        // Gatekeeper for Wrapped.isApollyon, which casts to a goety_revelation interface.
        if (!isGoetyRevLoaded()) {
            return false;
        } else {
            return Wrapped.isApollyon(entity);
        }
    }

}
