/*
 * Mod entry point: the constructor, which Forge runs once at load, registers the client and common
 * configs, runs proxy and shockwave setup, and queues the client-only effect registration through
 * DistExecutor. It then runs the annotation scan that fills the deferred registers, attaches those
 * registers and the attribute listeners to the mod event bus, and hooks EnchantContext into the
 * game event bus. The static helpers are shared across the mod: an indented logger whose depth
 * counter is shared by push, pop, areaOut and print; a stack-walking caller lookup; and a
 * class-name scan over the mod's own code source, which the auto-register handlers use to find
 * annotated classes.
 */
package com.pribenia.uom;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.CILAutoRegisterHandler;
import com.pribenia.uom.client.InCommandCustomRenderer;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.client.render.shader.screen.post.custom.AberrationDistortionPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.ColorApartPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.OverwhelmingPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.RadialFlashPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.SadFantasyPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.UomRadialFlashPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.WxxcnHappyNewYearPostEffect;
import com.pribenia.uom.client.render.shader.screen.pre.PreEffectHandler;
import com.pribenia.uom.client.render.shader.screen.pre.custom.AuroraPreEffect;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.enchantment.base.EnchantContext;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.combat.ShockwaveData;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.compat.slash_blade.SBItemHandler;
import com.pribenia.uom.compat.slash_blade.SBRegister;
import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.event.entity.AttackEntityEvent;
import com.pribenia.uom.proxy.ClientProxy;
import com.pribenia.uom.proxy.CommonProxy;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ModSource.MODID)
public class ModSource {
    public static final String MODID = "fantasy_ending";
    /**
     * Indent level for print, at two spaces per level. It is one counter for all threads, changed
     * only by push and pop.
     */
    private static int depth = 0;

    public ModSource() {
        // Registry and attribute-creation events go to this mod bus. The game events further down
        // go to MinecraftForge.EVENT_BUS instead.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.Client.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.Common.SPEC);
        CommonProxy.init();
        ShockwaveData.init();
        // unsafeRunWhenOn runs the inner runnable only on the client, so these client classes are
        // not touched on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientProxy::init);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ModSource::initCustomPostEffect);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PreEffectHandler.registerEffect(new AuroraPreEffect()));

        // The scan runs here, in the constructor, so that every annotated class is added to the
        // deferred registers before their registry events fire.
        AutoRegisterManager.INSTANCE().handle();
        TargetRegister.register(bus);
        ModMobEffects.registerEffects(bus);
        // Attaching each DeferredRegister to the mod bus is what makes it create its entries when
        // the registry event fires.
        TargetRegister.SPELLS.register(bus);
        TargetRegister.ENCHANTMENTS.register(bus);
        TargetRegister.SCHOOL_TYPES.register(bus);
        TargetRegister.ENTITIES.register(bus);
        TargetRegister.BLOCKS.register(bus);
        TargetRegister.ITEMS.register(bus);
        if (SafeClass.isSlashbladeReLoaded()) {
            SBRegister.register(bus);
            bus.addListener(SBItemHandler::register);
        }
        // put gives the TargetRegister.UOM entity type its default attributes, built from
        // UomWither.createAttributes().
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(TargetRegister.UOM.get(), UomWither.createAttributes().m_22265_()));
        bus.addListener(ModAttributes::addAttributes);
        PacketHandler.registerPackets();

        // The game-bus hooks below feed EnchantContext on every living tick, hurt event, player
        // pre-attack and damage event.
        MinecraftForge.EVENT_BUS.addListener((LivingEvent.LivingTickEvent event) -> EnchantContext.tickEffects(event.getEntity()));
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent event) -> EnchantContext.livingHurtArmor(event, event.getSource().m_7639_()));
        MinecraftForge.EVENT_BUS.addListener((AttackEntityEvent.Pre event) -> EnchantContext.prePlayerAttackWeapon(event, event.getEntity()));
        // Armor handling always runs with the source's m_7639_ value. Weapon handling runs only
        // when that value is a LivingEntity, which is then passed in.
        MinecraftForge.EVENT_BUS.addListener((LivingDamageEvent event) -> {
            EnchantContext.livingDamageArmor(event, event.getSource().m_7639_());
            if (event.getSource().m_7639_() instanceof LivingEntity source) {
                EnchantContext.livingDamageWeapon(event, source);
            }
        });
    }

    public static void out(Object o) {
        // String.valueOf turns a null argument into the text "null" instead of throwing.
        print(String.valueOf(o));
    }

    public static void out(String format, Object... args) {
        // A malformed pattern throws IllegalFormatException before anything is printed.
        print(String.format(format, args));
    }

    /**
     * Prints a titled block; each line runs one step deeper.
     */
    public static void areaOut(String title, Runnable... lines) {
        print("==== " + title + " ====");
        // Output from the lines' own out calls is printed one level deeper. For example, title
        // "scan" at depth 0 prints "==== scan ====", then each line indented by two spaces, then
        // the end banner back at depth 0.
        push();
        try {
            for (Runnable line : lines) {
                line.run();
            }
        } finally {
            // The finally restores the depth even when a line throws. In that case the end banner
            // is not printed, because the exception propagates past it.
            pop();
        }
        print("==== " + title + " end ====");
    }

    public static synchronized void push() {
        depth++;
    }

    public static synchronized void pop() {
        // An unmatched pop is ignored, so depth never goes below zero.
        if (depth > 0) depth--;
    }

    private static synchronized void print(String s) {
        // At depth 2, s "x" becomes "[fantasy_ending] " followed by four spaces and "x".
        String line = "[fantasy_ending] " + "  ".repeat(depth) + s;
        System.out.println(line);
        // When FantasyEndingCore.stream is set, the same line is also written there and flushed
        // after each line.
        if (FantasyEndingCore.stream != null) {
            FantasyEndingCore.stream.println(line);
            FantasyEndingCore.stream.flush();
        }
    }

    /**
     * The class that called the method which asks.
     */
    public static String getCallerClassName() {
        // Example: B.run calls A.foo, and A.foo calls this. After ModSource frames are removed,
        // the stack is A.foo, B.run, so skipping one frame gives B.
        return getCallerClassName(2);
    }

    /**
     * depth 1 is the class that asks, 2 its caller, and so on; frames of ModSource itself are
     * not counted.
     */
    public static String getCallerClassName(int depth) {
        // The filter removes ModSource frames anywhere in the stack, not only the top ones. A
        // depth below 1 makes skip negative, which throws IllegalArgumentException. A stack too
        // short for the depth gives "unknown".
        return StackWalker.getInstance().walk(frames -> frames
                .filter(frame -> !frame.getClassName().equals(ModSource.class.getName()))
                .skip(depth - 1)
                .findFirst()
                .map(StackWalker.StackFrame::getClassName)
                .orElse("unknown"));
    }

    /**
     * The binary names of the mod's own classes in pkg and its sub-packages, read from wherever
     * the mod's classes were loaded (a folder or a jar).
     */
    public static Iterable<String> autoRegNamesInPackage(String pkg) {
        // "com.pribenia.uom.common.items" becomes "com/pribenia/uom/common/items/". The trailing
        // slash keeps a sibling package such as "items2" from matching the jar prefix test.
        String prefix = pkg.replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            // The location of the code source that loaded ModSource. toURI can throw
            // URISyntaxException, which the catch below handles.
            Path root = Path.of(ModSource.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // Directory branch: walks the package folder recursively, makes each path relative to
            // the root, and turns platform separators into slashes. Sorting gives a stable name
            // order. Nested classes (Foo$Bar.class) are included.
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                // A package folder that does not exist yields no names.
                if (Files.isDirectory(dir)) {
                    try (Stream<Path> paths = Files.walk(dir)) {
                        paths.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                                .filter(p -> p.endsWith(".class"))
                                .sorted()
                                .forEach(p -> names.add(transformClassName(p)));
                    }
                }
            } else {
                // Jar branch: names follow the jar's entry order and are not sorted. Directory
                // entries end in "/", so the ".class" test drops them.
                try (JarFile jar = new JarFile(root.toFile())) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(prefix) && name.endsWith(".class")) {
                            names.add(transformClassName(name));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            FantasyEndingCore.catchException(e);
        }
        return names;
    }

    public static String transformClassName(String name) {
        // "com/pribenia/uom/Foo$Bar.class" becomes "com.pribenia.uom.Foo$Bar", the binary name
        // that Class.forName accepts. A name without ".class" only has its slashes replaced.
        if (name.endsWith(".class")) {
            name = name.substring(0, name.length() - ".class".length());
        }
        return name.replace('/', '.');
    }

    /**
     * Client only: registers every @CustomRendererAttributes renderer for /skill_render.
     */
    public static void handleCRs() {
        // handle fills CILAutoRegisterHandler.map first, and this method reads it afterwards.
        CILAutoRegisterHandler.handle();
        CILAutoRegisterHandler.map.forEach((clazz, attributes) -> {
            try {
                // Each renderer wraps a new instance built through the class's no-argument
                // constructor, together with its annotation attributes. A failure is passed to
                // catchException, and the loop moves on to the next class.
                TargetRegister.registerCustomRenderer(new InCommandCustomRenderer(AutoRegisterManager.construct(clazz), attributes));
            } catch (Throwable throwable) {
                FantasyEndingCore.catchException(throwable);
            }
        });
    }

    /**
     * Client only: registers the custom post effects.
     */
    public static void initCustomPostEffect() {
        PostEffectHandler.registerEffect(new AberrationDistortionPostEffect());
        PostEffectHandler.registerEffect(new ColorApartPostEffect());
        PostEffectHandler.registerEffect(new OverwhelmingPostEffect());
        PostEffectHandler.registerEffect(new RadialFlashPostEffect());
        PostEffectHandler.registerEffect(new SadFantasyPostEffect());
        PostEffectHandler.registerEffect(new UomRadialFlashPostEffect());
        PostEffectHandler.registerEffect(new WxxcnHappyNewYearPostEffect());
    }
}
