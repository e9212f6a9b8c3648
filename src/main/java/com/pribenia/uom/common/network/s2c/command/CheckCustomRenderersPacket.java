/*
 * Server-to-client packet with no payload that makes the client report, as messages to the local
 * player and on the console, how many custom in-level render tasks of each registered class exist
 * and their memory. The same report follows for TimeHelper and TimeStopTimeHelper instances. Sizes
 * come from objSizeInternal, which returns the Instrumentation shallow size of an object, or -1
 * when FantasyEndingMixinPlugin.isFCL is set. Each scan holds its collection's lock while it reads
 * it. skipSet and currentmem are only read or reset in this file, through getCurrentmem and
 * clearMem.
 */
package com.pribenia.uom.common.network.s2c.command;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.CILAutoRegisterHandler;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.render.entity.UomChanRenderer;
import com.pribenia.uom.client.render.entity.model.UomChanModel;
import com.pribenia.uom.coremod.FantasyEndingMixinPlugin;
import com.pribenia.uom.util.helper.TimeHelper;
import com.pribenia.uom.util.helper.TimeStopTimeHelper;
import com.pribenia.uom.util.java.InstrumentationHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class CheckCustomRenderersPacket {
    /**
     * Only emptied by clearMem; nothing here adds to it.
     */
    static final HashSet<Object> skipSet = new HashSet<>();

    record SimpleFields(List<Field> objReferences, List<Field> normalFields) {

    }

    /**
     * Only returned by getCurrentmem and zeroed by clearMem here.
     */
    static long currentmem = 0;

    public CheckCustomRenderersPacket() {
    }

    /**
     * No payload: decode reads nothing and encode writes nothing, and the two must stay symmetric.
     */
    public static CheckCustomRenderersPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new CheckCustomRenderersPacket();
    }

    public static void encode(CheckCustomRenderersPacket source, FriendlyByteBuf friendlyByteBuf) {

    }

    public static void handle(CheckCustomRenderersPacket source, Supplier<NetworkEvent.Context> access) {
        access.get().enqueueWork(() -> {
            if (source != null) {
                handle0(source, access);
            }
        });
        access.get().setPacketHandled(true);
    }

    @SuppressWarnings("unchecked")
    static void handle0(CheckCustomRenderersPacket source, Supplier<NetworkEvent.Context> access) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player the whole report, including the console prints at the end, is
        // skipped.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_("Scanning all the custom in level renderers.").m_130940_(ChatFormatting.YELLOW), false);
            // The lock on customParticles is held while textureParticles is copied too;
            // textureParticles' own monitor is not taken.
            synchronized (CustomInLevelRendererDispatcher.customParticles) {
                // Merging into a HashSet means a task present in both lists is counted once.
                final HashSet<ICustomInLevelRenderTask> set = new HashSet<>();
                set.addAll(CustomInLevelRendererDispatcher.customParticles);
                set.addAll(CustomInLevelRendererDispatcher.textureParticles);
                // Only classes that are keys of CILAutoRegisterHandler.map get a row; tasks of any
                // other class are in the set but never reported.
                Set<Class<?>> typeSet = CILAutoRegisterHandler.map.keySet();
                long totalMemory = 0;
                List<Runnable> outRunnable = new ArrayList<>();
                for (Class<?> clazz : typeSet) {
                    // Matches by exact class, so subclass instances are not counted under a
                    // parent. For example, with 3 tasks of class A and 2 of class B, A's row shows
                    // found 3.
                    long count = ((HashSet<ICustomInLevelRenderTask>) set.clone()).stream().filter(iCustomInLevelRenderTask -> iCustomInLevelRenderTask.getClass() == clazz).count();
                    // Console lines are collected here and emitted together by ModSource.areaOut
                    // after the loop.
                    outRunnable.add(() -> ModSource.out("-- %s : found %s.", clazz.getSimpleName(), count));
                    // Sum of shallow sizes of the same filtered tasks; when isFCL is set each task
                    // adds -1, so 3 tasks give -3.
                    final long memory = memoryList(((HashSet<ICustomInLevelRenderTask>) set.clone()).stream().filter(iCustomInLevelRenderTask -> iCustomInLevelRenderTask.getClass() == clazz).toList());
                    totalMemory += memory;
                    mc.f_91074_.m_5661_(Component.m_237113_("§f--").m_130946_("§8" + clazz.getSimpleName()).m_130940_(ChatFormatting.DARK_GRAY).m_130946_("§f found " + count).m_130946_("§f, total memory " + memory), false);
                }
                // totalMemory is the sum of every row's memory value.
                mc.f_91074_.m_5661_(Component.m_237113_("TotalMemory:").m_130946_(String.valueOf(totalMemory)), false);
                ModSource.areaOut("ScanCustomRenderers", outRunnable.toArray(Runnable[]::new));
            }

            mc.f_91074_.m_5661_(Component.m_237113_("Scanning time helpers.").m_130940_(ChatFormatting.YELLOW), false);
            // TimeHelper.set is a List; iteration below runs under its lock.
            synchronized (TimeHelper.set) {
                final List<TimeHelper> timeHelpers = TimeHelper.set;
                mc.f_91074_.m_5661_(Component.m_237113_("§f--").m_130946_("§8TimeHelper").m_130946_("§f found " + timeHelpers.size()), false);
                long total = 0;
                for (TimeHelper timeHelper : TimeHelper.set) {
                    // Null entries count toward size() in the line above but add nothing to the
                    // total.
                    if (timeHelper != null) total += objSizeInternal(timeHelper);
                }
                // Prints the whole list through its string form.
                mc.f_91074_.m_5661_(Component.m_237113_("  §f-").m_130946_("§8" + TimeHelper.set), false);
                mc.f_91074_.m_5661_(Component.m_237113_("TotalMemory:").m_130946_(String.valueOf(total)), false);
            }

            mc.f_91074_.m_5661_(Component.m_237113_("Scanning timestop helpers.").m_130940_(ChatFormatting.YELLOW), false);
            synchronized (TimeStopTimeHelper.set) {
                final List<TimeStopTimeHelper> timeStopTimeHelpers = TimeStopTimeHelper.set;
                mc.f_91074_.m_5661_(Component.m_237113_("§f--").m_130946_("§8TimeStopTimeHelper").m_130946_("§f found " + timeStopTimeHelpers.size()), false);
                long total = 0;
                for (TimeStopTimeHelper timeHelper : TimeStopTimeHelper.set) {
                    if (timeHelper != null) total += objSizeInternal(timeHelper);
                }
                mc.f_91074_.m_5661_(Component.m_237113_("  §f-").m_130946_("§8" + TimeStopTimeHelper.set), false);
                mc.f_91074_.m_5661_(Component.m_237113_("TotalMemory:").m_130946_(String.valueOf(total)), false);
            }

            mc.f_91074_.m_5661_(Component.m_237113_("Successfully!").m_130940_(ChatFormatting.YELLOW), false);
            // These prints go to standard output after the chat report.
            System.out.println(UomChanRenderer.listener);
            System.out.println(UomChanModel.listener);
            System.out.println(TimeHelper.clientSideQueue.size());
        }
    }

    /**
     * Adds objSizeInternal for each non-null element; an empty collection gives 0.
     */
    static long memoryList(Collection<?> list) {
        long memory = 0;
        for (Object o : list) {
            if (o != null) {
                memory += objSizeInternal(o);
            }
        }
        return memory;
    }

    public static long objSizeInternal(Object o) {
        // -1 means no size is measured in this mode, so totals become negative counts.
        if (FantasyEndingMixinPlugin.isFCL) return -1;
        // Shallow size only: objects referenced from fields are not included.
        return InstrumentationHelper.getInstrumentation().getObjectSize(o);
    }

    public static long getCurrentmem() {
        return currentmem;
    }

    /**
     * Resets both pieces of scan state together.
     */
    public static void clearMem() {
        currentmem = 0;
        skipSet.clear();
    }
}
