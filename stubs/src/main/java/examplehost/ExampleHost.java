// Example host (stands in for Forge's mod loader and a single player game, which are not served here).
package examplehost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import examplehost.boot.HostClassLoader;

import mezz.jei.Jei;
import mezz.jei.api.JeiPlugin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Does Forge's part for the mods on the class path, as a single player game would (client and
 * integrated server in one process), then runs each command line read from standard input as the
 * player and prints what comes back.
 */
public class ExampleHost {
    /**
     * The stand-in mods that count as installed beside the mods found through a mods.toml: Minecraft, Forge,
     * Iron's Spellbooks, GeckoLib, Curios, SlashBlade, Goety, Goety Revelation, JEI, Oculus and Dummmmmmy.
     * The boot class loader holds the list, as Mixin's plugins ask for it before any of the game's classes.
     */
    static final List<String> INSTALLED = HostClassLoader.INSTALLED;
    /** The game's registry lookup, over the Forge registries (the creative tabs and the data run read it). */
    static final HolderLookup.Provider LOOKUP = new HolderLookup.Provider() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
            ForgeRegistry<T> forge = (ForgeRegistry<T>) RegistryManager.ACTIVE.getRegistry(key.m_135782_());
            if (forge == null) {
                return Optional.empty();
            }
            MappedRegistry<T> lookup = new MappedRegistry<>((ResourceKey<? extends Registry<T>>) key);
            forge.getKeys().forEach(id -> lookup.m_255290_(ResourceKey.m_135785_(lookup.m_123023_(), id), forge.getValue(id)));
            return Optional.of(lookup);
        }
    };
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static ExampleHost instance;

    public final Set<String> modIds = new LinkedHashSet<>(INSTALLED);
    public final List<Object> mods = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final Commands commands = new Commands();
    public ServerLevel level;
    public ServerPlayer player;
    /** The player renderers by skin name ("default", "slim"). */
    public final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        ExampleHost host = start();
        if (args.length == 2 && args[0].equals("--data")) {
            host.runData(Paths.get(args[1]));
            System.exit(0);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            host.run(line, 4).forEach(System.out::println);
        }
        // The game's own threads (schedulers, timers) would keep the process alive, as they do
        // until a player quits.
        System.exit(0);
    }

    /** Starts the game once; later calls hand back the same host. */
    public static synchronized ExampleHost start() throws Exception {
        if (instance == null) {
            instance = new ExampleHost();
            instance.load();
        }
        return instance;
    }

    /** Runs one command line as the player with the given permission level; returns the replies. */
    public List<String> run(String command, int permissionLevel) {
        CommandSourceStack source = new CommandSourceStack(player, player.m_20182_(), level, server,
                permissionLevel, player.m_7755_().getString(), player.m_7755_());
        int result = commands.m_230957_(source, command);
        List<String> out = new ArrayList<>();
        source.getFeedback().forEach(feedback -> out.add((feedback.success() ? "  " : "  [error] ") + feedback.message().getString()));
        out.add("  = " + result);
        return out;
    }

    /** Forge's data run: GatherDataEvent (server data) on the mod bus, then every provider writes into the output folder. */
    public void runData(Path output) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, true, CompletableFuture.completedFuture(LOOKUP)));
        generator.run();
    }

    void load() throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, List<String>> annotated = new LinkedHashMap<>();
        List<String[]> subscribers = new ArrayList<>();
        List<Path> roots = new ArrayList<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            modIds.addAll(HostClassLoader.modIds(toml));
            Path root = codeSource(toml);
            roots.add(root);
            scan(root, annotated, subscribers);
        }
        ModList.get().setLoaded(modIds);
        modIds.forEach(LoadingModList.get()::add);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (String[] subscriber : subscribers) {
            if (subscriber[2] == null || subscriber[2].contains(FMLEnvironment.dist.name())) {
                Class<?> c = Class.forName(subscriber[0], true, loader);
                ("MOD".equals(subscriber[1]) ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        for (String modClass : annotated.getOrDefault(MOD, List.of())) {
            Class<?> c = Class.forName(modClass, true, loader);
            ModLoadingContext.get().setActiveModId(c.getAnnotation(net.minecraftforge.fml.common.Mod.class).value());
            mods.add(c.getConstructor().newInstance());
        }

        RegistryManager.ACTIVE.fireRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        ForgeHooks.modifyAttributes(modBus);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            modBus.post(new ModConfigEvent.Loading(config));
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        // The client start, as Forge's: the key mappings and the reload listeners are asked for, then
        // the first resource reload loads the language, builds the renderers (one per registered
        // provider, and the two player skins, which mods may give extra layers) and runs the mods' listeners.
        modBus.post(new RegisterKeyMappingsEvent());
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        I18n.setLanguage(language(loader));
        Minecraft game = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(game.m_91290_(), game.m_91291_(),
                game.m_91289_(), null, game.m_91098_(), game.m_167973_(), game.f_91062_);
        game.m_91290_().f_114362_ = EntityRenderers.createEntityRenderers(context);
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(skins, game.m_167973_()));
        reload.getListeners().forEach(listener -> listener.m_6213_(game.m_91098_()));
        // The creative tabs are built (each tab's generator, then the contents event), and JEI runs
        // the registration of the @JeiPlugin classes.
        for (CreativeModeTab tab : RegistryManager.ACTIVE.getRegistry(Registries.f_279569_).getValues()) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, LOOKUP));
        }
        if (modIds.contains("jei")) {
            Jei.start(annotated.getOrDefault(Type.getDescriptor(JeiPlugin.class), List.of()));
        }

        level = new ServerLevel(server, Level.f_46428_);
        server.addLevel(level);
        UUID uuid = UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server, level, uuid, "Dev");
        level.m_8834_(player);
        SimpleChannel.setLocalPlayer(() -> player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel(Level.f_46428_);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, uuid, "Dev", new ClientPacketListener());
        // As the login packet does: the client's player carries the server player's entity id.
        mc.f_91074_.m_141965_(new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(player));
        mc.f_91073_.m_7967_(mc.f_91074_);
        // Commands the client sends go to the integrated server, run as the player (cheats on).
        mc.f_91074_.f_108617_.setCommandHandler(command -> run(command, 4));
        for (Path root : roots) {
            loadDamageTypes(root, level, mc.f_91073_);
            loadItemTags(root);
        }
        // Loading is over: the registries take no new entries from here on.
        RegistryManager.ACTIVE.freeze();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(mc.f_91073_));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** The mods' data pack damage types (data/<namespace>/damage_type/<name>.json), into each level's registry. */
    static void loadDamageTypes(Path root, Level... levels) throws IOException {
        walkData(root, (rel, file) -> {
            if (rel.getNameCount() == 3 && rel.getName(1).toString().equals("damage_type") && rel.toString().endsWith(".json")) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                String name = rel.getName(2).toString().replace(".json", "");
                for (Level level : levels) {
                    ((MappedRegistry<DamageType>) level.m_269111_().f_268645_).m_255290_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(rel.getName(0).toString(), name)),
                            new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                }
            }
        });
    }

    /** The language files of every mod (assets/<mod id>/lang/en_us.json on the class path), merged. */
    Map<String, String> language(ClassLoader loader) throws IOException {
        Map<String, String> language = new LinkedHashMap<>();
        for (String namespace : modIds) {
            for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (InputStream in = file.openStream()) {
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                            .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        }
        return language;
    }

    /** The mods' data pack item tags (data/<namespace>/tags/items/<name>.json, {"values": [item ids]}), bound to the items. */
    static void loadItemTags(Path root) throws IOException {
        walkData(root, (rel, file) -> {
            if (rel.getNameCount() == 4 && rel.getName(1).toString().equals("tags") && rel.getName(2).toString().equals("items") && rel.toString().endsWith(".json")) {
                var tag = net.minecraft.tags.ItemTags.create(new ResourceLocation(rel.getName(0).toString(), rel.getName(3).toString().replace(".json", "")));
                for (var value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
                    var item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new ResourceLocation(value.getAsString()));
                    if (item != null) {
                        item.m_204114_().m_205769_(Stream.concat(item.m_204114_().m_203616_(), Stream.of(tag)).toList());
                    }
                }
            }
        });
    }

    /** A file of a mod's data pack: its path below data/ (namespace first), and the file itself. */
    interface DataFile {
        void load(Path rel, Path file) throws IOException;
    }

    /** Hands each file of the data pack in a mod's folder or jar (below data/) to the loader. */
    static void walkData(Path root, DataFile loader) throws IOException {
        try (FileSystem fs = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path data = (fs == null ? root : fs.getPath("/")).resolve("data");
            if (!Files.isDirectory(data)) {
                return;
            }
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    loader.load(data.relativize(file), file);
                }
            }
        }
    }

    /** The folder or jar that a resource was found in. */
    static Path codeSource(URL resource) throws Exception {
        String s = resource.toString();
        if (s.startsWith("jar:")) {
            return Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI());
        }
        Path p = Paths.get(resource.toURI());
        return p.getParent().getParent();
    }

    /** Reads the class files' annotations with ASM, without loading any class: the classes by annotation, and the subscribers. */
    static void scan(Path root, Map<String, List<String>> annotated, List<String[]> subscribers) throws IOException {
        if (Files.isDirectory(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path p : (Iterable<Path>) paths.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    read(Files.readAllBytes(p), annotated, subscribers);
                }
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                    if (e.getName().endsWith(".class")) {
                        read(jar.getInputStream(e).readAllBytes(), annotated, subscribers);
                    }
                }
            }
        }
    }

    private static void read(byte[] bytes, Map<String, List<String>> annotated, List<String[]> subscribers) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                annotated.computeIfAbsent(descriptor, d -> new ArrayList<>()).add(name);
                if (!descriptor.equals(SUBSCRIBER)) {
                    return null;
                }
                String[] subscriber = {name, "FORGE", null};
                subscribers.add(subscriber);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String key, String desc, String value) {
                        if (key.equals("bus")) {
                            subscriber[1] = value;
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        if (!key.equals("value")) {
                            return null;
                        }
                        subscriber[2] = "";
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String desc, String value) {
                                subscriber[2] += value + " ";
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }
}
