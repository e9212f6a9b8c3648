/*
 * Sets up a log file and a one-time start routine for the coremod. The log file is deleted and
 * recreated when the class initializes. execute opens the log, writes a header and registers a
 * LivingEntity transformer through the JVM Instrumentation, then records whether LivingEntity is
 * already loaded. executeWithoutAgent writes only the header. Both are synchronized and guarded by
 * the same flag, so only the first call to either does anything. catchException writes to the
 * stream those methods open and then ends the process.
 */
package com.pribenia.uom.coremod;

import com.pribenia.uom.coremod.processor.FeClassProcessor;
import com.pribenia.uom.util.FeMapping;
import com.pribenia.uom.util.java.InstrumentationHelper;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.util.Date;

public class FantasyEndingCore {
    /**
     * Set once execute or executeWithoutAgent finishes, which turns every later call to either
     * into a no-op.
     */
    public static boolean is = false;
    public static PrintStream stream;
    /**
     * Created during class initialization, so an IOException in getCustomLogFile surfaces as a
     * failure to initialize this class.
     */
    public static File file = getCustomLogFile();
    public static ClassFileTransformer classFileTransformer;

    public static File getCustomLogFile() {
        File file1;
        // Workspace mode writes to a fixed absolute path; otherwise the file is relative to the
        // working directory.
        if (FeMapping.isWorkingspaceMode()) {
            file1 = new File("E:\\CollapsingWorld\\System-e\\uom\\az" + ".txt");
        } else {
            file1 = new File("fantasy_ending" + "_logs" + ".txt");
        }
        try {
            // Deleting and recreating the file leaves each run with an empty log.
            if (file1.exists()) file1.delete();
            file1.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return file1;
    }

    public static synchronized void execute() {
        if (!is) {
            try {
                stream = new PrintStream(file);
                stream.println("FantsayEnding Coremod Loaded. " + new Date());
                stream.println("User:" +
                        (FeClassProcessor.isWorkingspaceMode() ?
                                FantasyEndingMixinPlugin.class.getName() :
                                "com.pribenia.uom.coremod.FantasyEndingPluginTransformations")
                );
                stream.flush();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }

            // The transformer is stored in a static field so it stays reachable after
            // registration.
            classFileTransformer = new FantasyEndingMixinPlugin.LivingEntityCheckTransformer();

            Instrumentation instrumentation = InstrumentationHelper.getInstrumentation();
            System.out.println(instrumentation);
            // Passing true lets the transformer also act when already-loaded classes are
            // retransformed.
            instrumentation.addTransformer(classFileTransformer, true);

            {
                boolean has = false;
                // Records whether LivingEntity was already loaded when the transformer was added,
                // logging its name or "Does not exist".
                for (Class<?> clazz : instrumentation.getAllLoadedClasses()) {
                    if (clazz.getName().equals("net.minecraft.world.entity.LivingEntity")) {
                        stream.println();
                        stream.println(clazz.getName());
                        stream.println();
                        stream.flush();
                        has = true;
                    }
                }
                if (!has) {
                    stream.println();
                    stream.println("Does not exist");
                    stream.println();
                    stream.flush();
                }
            }
            is = true;
        }
    }

    public static synchronized void executeWithoutAgent() {
        if (!is) {
            try {
                stream = new PrintStream(file);
                stream.println("FantsayEnding Coremod Loaded. " + new Date());
                stream.println("User:" +
                        (FeMapping.isWorkingspaceMode() ?
                                FantasyEndingMixinPlugin.class.getName() :
                                "com.pribenia.uom.coremod.FantasyEndingPluginTransformations")
                );
                stream.flush();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
            is = true;
        }
    }

    public static void catchException(Throwable e) {
        e.printStackTrace();
        e.printStackTrace(FantasyEndingCore.stream);
        // Ends the JVM with status -1 once the trace is written to stderr and the log.
        System.exit(-1);
    }
}
