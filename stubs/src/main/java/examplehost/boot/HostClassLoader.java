// Example host: the game's class loader, as Forge's would be; it passes every game and mod class through Mixin.
package examplehost.boot;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

/**
 * Installed as the system class loader (-Djava.system.class.loader=examplehost.boot.HostClassLoader),
 * so the host, the mod and its tests all see the transformed classes. The game's, the other mods'
 * and the mod's own classes are defined here from the class path's bytes after Mixin has applied
 * the mods' mixin configurations; the JDK, the served libraries and this package come from the
 * parent.
 */
public class HostClassLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "net.minecraftforge.", "com.mojang.", "com.pribenia.",
            "io.redspace.", "software.bernie.", "top.theillusivec4.", "mods.flammpfeil.", "com.Polarice3.", "z1gned.",
            "mezz.", "net.irisshaders.", "net.mehvahdjukaar.", "cpw.mods.", "examplehost."};
    /** The stand-in mods (in stubs/) that count as installed beside the mods found through a mods.toml. */
    public static final List<String> INSTALLED = List.of("minecraft", "forge", "irons_spellbooks", "geckolib", "curios",
            "slashblade", "goety", "goety_revelation", "jei", "oculus", "dummmmmmy");
    /** FML's loader, which sits below the game: Mixin leaves it alone, and the mixin plugins read it while Mixin starts. */
    private static final String FML_LOADING = "net.minecraftforge.fml.loading.";
    private final Map<String, ProtectionDomain> domains = new HashMap<>();
    private IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * Called by the JVM when an agent is attached; the agent's jar is already on the class path
     * that this loader reads.
     */
    void appendToClassPathForInstrumentation(String path) {
    }

    static boolean isGame(String name) {
        if (name.startsWith("examplehost.boot.")) {
            return false;
        }
        for (String prefix : GAME) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = define(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private Class<?> define(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (!name.startsWith(FML_LOADING)) {
            bytes = transformer().transformClassBytes(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length, domain(url, path));
    }

    private synchronized ProtectionDomain domain(URL url, String path) {
        String s = url.toString();
        String root = s.startsWith("jar:") ? s.substring(4, s.indexOf("!/")) : s.substring(0, s.length() - path.length());
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The mod ids a mods.toml declares. */
    public static List<String> modIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** The "*.mixins.json" files at the root of the folder or jar that holds a mods.toml. */
    static List<String> mixinConfigs(URL toml) throws IOException {
        List<String> configs = new ArrayList<>();
        String s = toml.toString();
        if (s.startsWith("jar:")) {
            try (JarFile jar = new JarFile(Paths.get(URI.create(s.substring(4, s.indexOf("!/")))).toFile())) {
                jar.stream().map(JarEntry::getName).filter(n -> !n.contains("/") && n.endsWith(".mixins.json")).forEach(configs::add);
            }
        } else {
            try (Stream<Path> files = Files.list(Paths.get(URI.create(s)).getParent().getParent())) {
                files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".mixins.json")).forEach(configs::add);
            }
        }
        return configs;
    }

    /**
     * Starts Mixin on first use: as FML's discovery does first, the mods found (each mods.toml and the
     * installed stand-ins) go into LoadingModList, which the mixin plugins ask; then the mixin
     * configurations of every mod are added, and the environment moves on to its default phase.
     */
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getEnvironment(MixinEnvironment.Phase.INIT).setSide(MixinEnvironment.Side.CLIENT);
            MixinEnvironment.getEnvironment(MixinEnvironment.Phase.DEFAULT).setSide(MixinEnvironment.Side.CLIENT);
            try {
                List<URL> tomls = Collections.list(getParent().getResources("META-INF/mods.toml"));
                Object found = Class.forName(FML_LOADING + "LoadingModList", true, this).getMethod("get").invoke(null);
                Method add = found.getClass().getMethod("add", String.class);
                for (String mod : INSTALLED) {
                    add.invoke(found, mod);
                }
                for (URL toml : tomls) {
                    for (String mod : modIds(toml)) {
                        add.invoke(found, mod);
                    }
                }
                for (URL toml : tomls) {
                    for (String config : mixinConfigs(toml)) {
                        Mixins.addConfiguration(config);
                    }
                }
                transformer = ((HostMixinService) MixinService.getService()).internal(IMixinTransformerFactory.class).createTransformer();
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return transformer;
    }
}
