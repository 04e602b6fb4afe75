/*
 * Produces reference output from the game's own Brigadier command dispatcher in one of three
 * modes, chosen by the first argument. main bootstraps the game, loads the vanilla data pack into
 * layered registries, and applies tags and component defaults. Only then does it either export
 * registry data through exportRegistries, serialize the dispatcher tree, or parse and complete
 * each input line. Line mode builds a server and level through put, which writes private fields
 * through the unsafe handle that main sets first. Commands run against a Src whose player, team
 * and dimension names come from the same static arrays that exportRegistries writes out. The
 * helpers arr, ids, dynamic and tags turn names into JSON arrays; all but arr sort them.
 */
package dev.obrilio.parity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.io.BufferedWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.synchronization.ArgumentUtils;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Dumps ground truth from the vanilla command system. The first argument
 * selects the mode: {@code registries} writes registries.json,
 * {@code tree} writes tree.json ({@link ArgumentUtils#serializeNodeToJson}
 * of the dispatcher root), and any other mode parses and completes every
 * line of an input file, writing one JSON object per line to vanilla.jsonl
 * in input order:
 * <p>
 * {@code in} (the line), {@code parse} ({@code ok} with {@code nodes}, or
 * {@code error} and {@code cursor}), {@code sugg} ({@code start},
 * {@code end}, {@code list} of "text" or "text\ttooltip").
 * </p>
 * A throwable while handling a line is recorded under {@code crash} as its
 * innermost cause with the topmost frame, and processing continues.
 */
public final class VanillaCommandParseOracle {

    /**
     * Command source with fixed player and team names; registry-element
     * suggestions come from the loaded registries.
     */
    static final class Src extends CommandSourceStack {
        /**
         * Registries consulted first, both by registryAccess and by suggestRegistryElements.
         */
        final RegistryAccess access;
        /**
         * Fallback lookup, used by suggestRegistryElements only when access has no registry for
         * the requested key.
         */
        final HolderLookup.Provider lookup;

        /**
         * Delegates with a null level, so level-dependent state is absent on sources built this
         * way.
         */
        Src(net.minecraft.server.MinecraftServer s, net.minecraft.server.permissions.PermissionSet perm,
                RegistryAccess access, HolderLookup.Provider lookup) {
            this(s, null, perm, access, lookup);
        }

        Src(net.minecraft.server.MinecraftServer s, net.minecraft.server.level.ServerLevel level,
                net.minecraft.server.permissions.PermissionSet perm, RegistryAccess access,
                HolderLookup.Provider lookup) {
            // Output goes to the null source, and the position and rotation are both zero. The
            // display name "Player" matches the first entry of PLAYERS.
            super(CommandSource.NULL, Vec3.ZERO, Vec2.ZERO, level, perm, Component.literal("Player"), s);
            this.access = access;
            this.lookup = lookup;
        }

        @Override
        public Collection<String> getOnlinePlayerNames() {
            // A fresh mutable list is built on each call, so a caller that modifies the result
            // cannot change the shared PLAYERS array.
            return new ArrayList<>(java.util.List.of(PLAYERS));
        }

        @Override
        public Collection<String> getAllTeams() {
            // Copied on each call for the same reason as the player names, so TEAMS stays fixed.
            return new ArrayList<>(java.util.List.of(TEAMS));
        }

        @Override
        public RegistryAccess registryAccess() {
            return access;
        }

        @Override
        public java.util.Set<ResourceKey<Level>> levels() {
            // Always these three dimensions, whatever level was passed in. They match the fixed
            // "dimensions" list in registries.json.
            return java.util.Set.of(Level.OVERWORLD, Level.NETHER, Level.END);
        }

        @Override
        public net.minecraft.world.flag.FeatureFlagSet enabledFeatures() {
            // The same feature set that main uses for the command build context, so sources and
            // arguments agree on enabled content.
            return net.minecraft.world.flag.FeatureFlags.VANILLA_SET;
        }

        @Override
        public <E> java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> suggestRegistryElements(
                ResourceKey<? extends Registry<E>> k, SharedSuggestionProvider.ElementSuggestionType t,
                com.mojang.brigadier.suggestion.SuggestionsBuilder b,
                com.mojang.brigadier.context.CommandContext<?> c, java.util.function.Predicate<E> f) {
            // Resolution order is access first, then the lookup provider. Only when both lack the
            // key does the method return empty suggestions without touching the builder.
            java.util.Optional<?> source = access.lookup(k);
            if (source.isEmpty())
                source = lookup.lookup(k);
            if (source.isEmpty())
                return com.mojang.brigadier.suggestion.Suggestions.empty();
            // Fills the builder from whichever lookup was found, passing the suggestion type and
            // element filter through unchanged.
            suggestRegistryElements((HolderLookup) source.get(), t, b, f);
            // Filling is synchronous, so the future returned here is already complete.
            return b.buildFuture();
        }
    }

    /**
     * Fixed fixtures shared by the command source, the scoreboard setup in main and the registries
     * export, so all outputs describe the same world.
     */
    static final String[] PLAYERS = { "Player", "Steve", "Alex" };
    static final String[] TEAMS = { "red", "blue" };
    /**
     * Each name becomes a dummy objective with integer rendering in main.
     */
    static final String[] OBJECTIVES = { "kills", "health", "obj" };
    /**
     * Each name gets a score entry under the "kills" objective, so score-holder arguments have
     * known tracked names.
     */
    static final String[] TRACKED = { "#total", "Steve", "fake" };

    /**
     * Set at the very start of main. put dereferences it, so any put before that point fails with
     * a NullPointerException.
     */
    static sun.misc.Unsafe unsafe;

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones. That is why
     * callers pass the declaring class, for example MinecraftServer.class for a DedicatedServer
     * instance. Writing through the field offset ignores access modifiers and final.
     */
    static void put(Object o, Class<?> cls, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        unsafe.putObject(o, unsafe.objectFieldOffset(f), value);
    }

    static String message(CommandSyntaxException e) {
        // Uses only the raw message component, without the input excerpt and position that
        // Brigadier appends in getMessage. The cursor is recorded separately.
        return e.getRawMessage().getString();
    }

    /** args: mode(registries|tree|other) out-dir [input.txt | command selection for tree] [permission level] */
    public static void main(String[] args) throws Exception {
        // Version detection and bootstrap must run before any registry or resource call below.
        net.minecraft.SharedConstants.tryDetectVersion();
        net.minecraft.server.Bootstrap.bootStrap();
        // Reads the Unsafe singleton reflectively. main needs it for allocateInstance and for put.
        Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        uf.setAccessible(true);
        unsafe = (sun.misc.Unsafe) uf.get(null);

        // args[1] is the output directory. Every mode resolves its single output file against it.
        Path out = Path.of(args[1]);
        net.minecraft.server.packs.repository.PackRepository repo = net.minecraft.server.packs.repository.ServerPacksSource
                .createVanillaTrustedRepository();
        // Reload discovers the available packs. Only "vanilla" is then selected, so the resource
        // manager sees that pack alone.
        repo.reload();
        repo.setSelected(java.util.List.of("vanilla"));
        net.minecraft.server.packs.resources.MultiPackResourceManager rm = new net.minecraft.server.packs.resources.MultiPackResourceManager(
                net.minecraft.server.packs.PackType.SERVER_DATA, repo.openAllSelected());

        // Layered registry access holding the built-in static layer. Later layers are replaced
        // with loaded data.
        net.minecraft.core.LayeredRegistryAccess<net.minecraft.server.RegistryLayer> layers = net.minecraft.server.RegistryLayer
                .createRegistryAccess();
        // Tags for the static registries are loaded as pending and not yet applied. Later loading
        // stages see them only through the updated lookups.
        java.util.List<net.minecraft.core.Registry.PendingTags<?>> loadedTags = net.minecraft.tags.TagLoader
                .loadTagsForExistingRegistries(rm, layers.getLayer(net.minecraft.server.RegistryLayer.STATIC));
        // Lookups that expose the pending tags, used as context while loading world registries.
        java.util.List<net.minecraft.core.HolderLookup.RegistryLookup<?>> lookups = net.minecraft.tags.TagLoader
                .buildUpdatedLookups(layers.getAccessForLoading(net.minecraft.server.RegistryLayer.WORLD), loadedTags);
        // Runnable::run executes every task on the calling thread, so join returns a result that
        // is already computed.
        net.minecraft.core.RegistryAccess.Frozen worldLayer = net.minecraft.resources.RegistryDataLoader
                .load(rm, lookups, net.minecraft.resources.RegistryDataLoader.WORLD_REGISTRIES, Runnable::run).join();
        // Dimension registries may refer to both static and world registries, so their lookups are
        // concatenated as the loading context.
        net.minecraft.core.RegistryAccess.Frozen dimensionsLayer = net.minecraft.resources.RegistryDataLoader
                .load(rm, java.util.stream.Stream.concat(lookups.stream(), worldLayer.listRegistries()).toList(),
                        net.minecraft.resources.RegistryDataLoader.DIMENSION_REGISTRIES, Runnable::run)
                .join();
        // Replaces the layers from WORLD onward with the two freshly loaded layers.
        net.minecraft.core.LayeredRegistryAccess<net.minecraft.server.RegistryLayer> composite = layers
                .replaceFrom(net.minecraft.server.RegistryLayer.WORLD, worldLayer, dimensionsLayer);
        net.minecraft.server.ReloadableServerRegistries.LoadResult loaded = net.minecraft.server.ReloadableServerRegistries
                .reload(composite, loadedTags, rm, Runnable::run).join();
        // Functions, advancements and similar server data are loaded with INTEGRATED selection and
        // gamemaster permission. Line mode reuses the function library, and the export reuses the
        // advancements.
        net.minecraft.server.ReloadableServerResources res = net.minecraft.server.ReloadableServerResources
                .loadResources(rm, composite, loadedTags, net.minecraft.world.flag.FeatureFlags.VANILLA_SET,
                        Commands.CommandSelection.INTEGRATED,
                        net.minecraft.server.permissions.LevelBasedPermissionSet.GAMEMASTER, Runnable::run, Runnable::run)
                .join();

        // Provider with tags bound. It drives the command build context, the template source and
        // most of the export.
        HolderLookup.Provider lookupProvider = loaded.lookupWithUpdatedTags();
        java.util.List<net.minecraft.core.component.DataComponentInitializers.PendingComponents<?>> initializers = net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_INITIALIZERS
                .build(lookupProvider);
        // Apply the loaded tags, then the pending data component defaults.
        loadedTags.forEach(net.minecraft.core.Registry.PendingTags::apply);
        initializers.forEach(net.minecraft.core.component.DataComponentInitializers.PendingComponents::apply);

        // Composite access over every loaded layer. It is used for dynamic registries and passed
        // to Src.
        net.minecraft.core.RegistryAccess access = loaded.layers().compositeAccess();

        // Registries mode needs no dispatcher and returns before args[2] or args[3] are read.
        if (args[0].equals("registries")) {
            exportRegistries(out, access, lookupProvider, repo, rm, res);
            return;
        }

        CommandBuildContext ctx = CommandBuildContext.simple(lookupProvider,
                net.minecraft.world.flag.FeatureFlags.VANILLA_SET);
        // args[2] names a CommandSelection only in tree mode; for example "tree out DEDICATED"
        // builds the dedicated command set. An unknown name makes valueOf throw. Without a third
        // argument, and in line mode, INTEGRATED is used.
        Commands.CommandSelection selection = (args[0].equals("tree") && args.length > 2)
                ? Commands.CommandSelection.valueOf(args[2])
                : Commands.CommandSelection.INTEGRATED;
        CommandDispatcher<CommandSourceStack> d = new Commands(selection, ctx).getDispatcher();
        if (args[0].equals("tree")) {
            // Serializes the whole tree from the root node, then returns before any server state
            // is built.
            Files.writeString(out.resolve("tree.json"),
                    ArgumentUtils.serializeNodeToJson(d, d.getRoot()).toString());
            return;
        }
        // Build a server and level without running their constructors and
        // inject only the state the commands touch, with fixed teams,
        // objectives and tracked scores.
        net.minecraft.server.MinecraftServer server = (net.minecraft.server.MinecraftServer) unsafe
                .allocateInstance(net.minecraft.server.dedicated.DedicatedServer.class);
        // The same layers that produced access, so server-side registry reads agree with the
        // source's registries.
        put(server, net.minecraft.server.MinecraftServer.class, "registries", loaded.layers());
        // The nested resources type is reached reflectively through its constructor, which pairs
        // the resource manager with the loaded server resources.
        java.lang.reflect.Constructor<?> reloadable = Class.forName("net.minecraft.server.MinecraftServer$ReloadableResources")
                .getDeclaredConstructor(net.minecraft.server.packs.resources.CloseableResourceManager.class,
                        net.minecraft.server.ReloadableServerResources.class);
        reloadable.setAccessible(true);
        put(server, net.minecraft.server.MinecraftServer.class, "resources", reloadable.newInstance(rm, res));
        // Built over the loaded function library, so function suggestions and lookups see the
        // pack's functions.
        put(server, net.minecraft.server.MinecraftServer.class, "functionManager",
                new net.minecraft.server.ServerFunctionManager(server, res.getFunctionLibrary()));
        put(server, net.minecraft.server.MinecraftServer.class, "packRepository", repo);
        put(server, net.minecraft.server.MinecraftServer.class, "commandStorage",
                new net.minecraft.world.level.storage.CommandStorage(null));
        // The constructor is opened reflectively before use.
        java.lang.reflect.Constructor<?> sw = net.minecraft.world.Stopwatches.class.getDeclaredConstructor();
        sw.setAccessible(true);
        put(server, net.minecraft.server.MinecraftServer.class, "stopwatches", sw.newInstance());
        put(server, net.minecraft.server.MinecraftServer.class, "customBossEvents",
                new net.minecraft.server.bossevents.CustomBossEvents());
        put(server, net.minecraft.server.MinecraftServer.class, "randomSequences", new net.minecraft.world.RandomSequences());
        put(server, net.minecraft.server.MinecraftServer.class, "scheduledEvents",
                new net.minecraft.world.level.timers.TimerQueue());
        // Created through its type's constructor, then initialized with the server before being
        // stored.
        net.minecraft.world.clock.ServerClockManager clockManager = net.minecraft.world.clock.ServerClockManager.TYPE
                .constructor().get();
        clockManager.init(server);
        put(server, net.minecraft.server.MinecraftServer.class, "clockManager", clockManager);
        // Structure templates are served only by the resource-manager template source.
        net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager tplMgr = (net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager) unsafe
                .allocateInstance(net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager.class);
        // The only source is the one templateSource builds, the same kind exportRegistries lists,
        // so suggested and exported template names agree.
        put(tplMgr, net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager.class, "sources",
                java.util.List.of(templateSource(lookupProvider, rm)));
        put(server, net.minecraft.server.MinecraftServer.class, "structureTemplateManager", tplMgr);
        // The level receives only a dimension type and its server. Other level state stays null.
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) unsafe
                .allocateInstance(net.minecraft.server.level.ServerLevel.class);
        // The overworld dimension type holder, resolved from the composite access.
        put(level, Level.class, "dimensionTypeRegistration",
                access.lookupOrThrow(net.minecraft.core.registries.Registries.DIMENSION_TYPE).getOrThrow(
                        net.minecraft.world.level.dimension.BuiltinDimensionTypes.OVERWORLD));
        put(level, net.minecraft.server.level.ServerLevel.class, "server", server);
        // The player list holds an empty players list, so there are no real player entities.
        // Player names come from the Src override instead.
        net.minecraft.server.players.PlayerList playerList = (net.minecraft.server.players.PlayerList) unsafe
                .allocateInstance(net.minecraft.server.dedicated.DedicatedPlayerList.class);
        put(playerList, net.minecraft.server.players.PlayerList.class, "players", new java.util.ArrayList<>());
        put(server, net.minecraft.server.MinecraftServer.class, "playerList", playerList);
        // The scoreboard is built normally with the server, then stored before teams and
        // objectives are added.
        net.minecraft.server.ServerScoreboard scoreboard = new net.minecraft.server.ServerScoreboard(server);
        put(server, net.minecraft.server.MinecraftServer.class, "scoreboard", scoreboard);
        for (String t : TEAMS) {
            scoreboard.addPlayerTeam(t);
        }
        for (String o : OBJECTIVES) {
            scoreboard.addObjective(o, net.minecraft.world.scores.criteria.ObjectiveCriteria.DUMMY,
                    Component.literal(o), net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER, true, null);
        }
        // The objectives loop must run first, because getObjective("kills") looks up the objective
        // it created.
        for (String t : TRACKED) {
            scoreboard.getOrCreatePlayerScore(net.minecraft.world.scores.ScoreHolder.forNameOnly(t),
                    scoreboard.getObjective("kills"));
        }
        // args[3] is the permission level. A non-numeric value makes parseInt throw before any
        // output is opened.
        net.minecraft.server.permissions.LevelBasedPermissionSet perm = net.minecraft.server.permissions.LevelBasedPermissionSet
                .forLevel(net.minecraft.server.permissions.PermissionLevel.byId(Integer.parseInt(args[3])));
        Src src = new Src(server, level, perm, access, lookupProvider);
        // args[2] is the input file. Each UTF-8 line is treated as one command.
        java.util.List<String> lines = Files.readAllLines(Path.of(args[2]), java.nio.charset.StandardCharsets.UTF_8);

        // Lines are written in input order, one row per line.
        BufferedWriter w = Files.newBufferedWriter(out.resolve("vanilla.jsonl"));
        for (String line : lines) {
            JsonObject row = new JsonObject();
            // "in" is added before anything can throw, so even crashed rows identify their input.
            row.addProperty("in", line);
            try {
                ParseResults<CommandSourceStack> pr = d.parse(new StringReader(line), src);
                JsonObject parse = new JsonObject();
                String error = null;
                // The cursor is written only when an error is set, so this default never appears
                // in output.
                int cursor = 0;
                // Unread input means parsing stopped early. Exactly one recorded exception is
                // reported as is. Otherwise an empty context range means no node matched at all,
                // reported as an unknown command. Any other partial match is reported as an
                // unknown argument at the reader position.
                if (pr.getReader().canRead()) {
                    if (pr.getExceptions().size() == 1) {
                        CommandSyntaxException ex = pr.getExceptions().values().iterator().next();
                        error = message(ex);
                        cursor = ex.getCursor();
                    } else if (pr.getContext().getRange().isEmpty()) {
                        error = Component.translatable("command.unknown.command").getString();
                        cursor = pr.getReader().getCursor();
                    } else {
                        error = Component.translatable("command.unknown.argument").getString();
                        cursor = pr.getReader().getCursor();
                    }
                } else if (com.mojang.brigadier.context.ContextChain.tryFlatten(pr.getContext().build(line)).isEmpty()) {
                    error = Component.translatable("command.unknown.command").getString();
                    cursor = pr.getReader().getCursor();
                }
                if (error == null) {
                    parse.addProperty("ok", true);
                    JsonArray nodes = new JsonArray();
                    CommandContextBuilder<CommandSourceStack> b = pr.getContext();
                    // Walks the builder and its child contexts, which are created by redirects.
                    // Node names are appended in order, so for "execute run ..." the names
                    // "execute" and "run" come first, then the child's nodes.
                    while (b != null) {
                        for (ParsedCommandNode<CommandSourceStack> p : b.getNodes()) {
                            nodes.add(p.getNode().getName());
                        }
                        b = b.getChild();
                    }
                    parse.add("nodes", nodes);
                } else {
                    parse.addProperty("ok", false);
                    parse.addProperty("error", error);
                    parse.addProperty("cursor", cursor);
                }
                row.add("parse", parse);

                // Completion is requested at the end of the line. get blocks until the suggestions
                // future finishes.
                Suggestions s = d.getCompletionSuggestions(pr, line.length()).get();
                JsonObject sj = new JsonObject();
                sj.addProperty("start", s.getRange().getStart());
                sj.addProperty("end", s.getRange().getEnd());
                JsonArray list = new JsonArray();
                for (Suggestion sg : s.getList()) {
                    // A tooltip, when present, is appended after a tab, giving "text\ttooltip".
                    String entry = sg.getText();
                    if (sg.getTooltip() != null) {
                        entry += "\t" + sg.getTooltip().getString();
                    }
                    list.add(entry);
                }
                sj.add("list", list);
                row.add("sugg", sj);
            } catch (Throwable t) {
                // Follows the cause chain to its innermost throwable. For example, an
                // ExecutionException from get that wraps a NullPointerException is recorded as the
                // NullPointerException.
                Throwable c = t;
                while (c.getCause() != null) {
                    c = c.getCause();
                }
                StackTraceElement[] st = c.getStackTrace();
                // The topmost frame is appended only when the throwable has a stack trace.
                row.addProperty("crash", c + (st.length > 0 ? " @ " + st[0] : ""));
            }
            w.write(row.toString());
            w.write("\n");
        }
        // Closing flushes the buffered rows. An exception escaping the loop would skip this.
        w.close();
    }

    /**
     * A new source is built on each call. Templates are read from the "structure" directory of the
     * packs as .nbt files and converted with the game's data fixer.
     */
    static net.minecraft.world.level.levelgen.structure.templatesystem.loader.ResourceManagerTemplateSource templateSource(
            HolderLookup.Provider provider, net.minecraft.server.packs.resources.MultiPackResourceManager rm) {
        return new net.minecraft.world.level.levelgen.structure.templatesystem.loader.ResourceManagerTemplateSource(
                net.minecraft.util.datafix.DataFixers.getDataFixer(),
                provider.lookupOrThrow(net.minecraft.core.registries.Registries.BLOCK),
                rm,
                new net.minecraft.resources.FileToIdConverter("structure", ".nbt"));
    }

    /** Writes registry, tag, datapack and template data to registries.json. */
    static void exportRegistries(Path out, net.minecraft.core.RegistryAccess access,
            HolderLookup.Provider provider, net.minecraft.server.packs.repository.PackRepository repo,
            net.minecraft.server.packs.resources.MultiPackResourceManager rm,
            net.minecraft.server.ReloadableServerResources res) throws Exception {
        // Keys are added in the order below. Most lists are sorted, but the filtered block, item,
        // entity and block-entity lists follow registry iteration order.
        JsonObject root = new JsonObject();

        // Special recipes are excluded. The TreeSet sorts the rest and removes duplicate ids.
        java.util.Set<String> recipes = new java.util.TreeSet<>();
        provider.lookupOrThrow(net.minecraft.core.registries.Registries.RECIPE)
                .listElements()
                .filter(r -> !r.value().isSpecial())
                .forEach(r -> recipes.add(r.key().identifier().toString()));
        JsonArray ra = new JsonArray();
        recipes.forEach(ra::add);
        root.add("learnable_recipes", ra);

        JsonObject advCriteria = new JsonObject();
        // Advancements are sorted by id, and each one's criterion names are sorted through a
        // TreeSet.
        res.getAdvancements().getAllAdvancements().stream()
                .sorted(java.util.Comparator.comparing(h -> h.id().toString()))
                .forEach(h -> {
                    JsonArray criteria = new JsonArray();
                    new java.util.TreeSet<>(h.value().criteria().keySet()).forEach(criteria::add);
                    advCriteria.add(h.id().toString(), criteria);
                });
        root.add("advancement_criteria", advCriteria);

        JsonArray blockEntities = new JsonArray();
        for (net.minecraft.world.level.block.Block b : net.minecraft.core.registries.BuiltInRegistries.BLOCK) {
            if (net.minecraft.world.flag.FeatureFlags.VANILLA_SET.isSubsetOf(b.requiredFeatures())
                    && b.defaultBlockState().hasBlockEntity()) {
                blockEntities.add(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(b).toString());
            }
        }
        root.add("block_entities", blockEntities);

        // Only non-transient component types are kept, sorted by id.
        java.util.Set<String> components = new java.util.TreeSet<>();
        for (java.util.Map.Entry<ResourceKey<net.minecraft.core.component.DataComponentType<?>>,
                net.minecraft.core.component.DataComponentType<?>> e
                : net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.entrySet()) {
            if (!e.getValue().isTransient()) {
                components.add(e.getKey().identifier().toString());
            }
        }
        JsonArray ca = new JsonArray();
        components.forEach(ca::add);
        root.add("persistent_components", ca);

        JsonObject blockTags = new JsonObject();
        // Tags are sorted by id, and their members keep the tag's own order. orElseThrow fails on
        // a member holder that has no registry key.
        provider.lookupOrThrow(net.minecraft.core.registries.Registries.BLOCK)
                .listTags()
                .sorted(java.util.Comparator.comparing(t -> t.key().location().toString()))
                .forEach(t -> {
                    JsonArray members = new JsonArray();
                    t.forEach(h -> members.add(h.unwrapKey().orElseThrow().identifier().toString()));
                    blockTags.add(t.key().location().toString(), members);
                });
        root.add("block_tag_members", blockTags);

        JsonArray selected = new JsonArray();
        repo.getSelectedIds().forEach(selected::add);
        root.add("datapacks_selected", selected);
        JsonArray enabled = new JsonArray();
        repo.getAvailableIds().forEach(enabled::add);
        root.add("datapacks_available", enabled);
        JsonArray enableable = new JsonArray();
        // Keeps packs whose requested features are all within the vanilla set.
        repo.getAvailablePacks().stream()
                .filter(p -> p.getRequestedFeatures().isSubsetOf(net.minecraft.world.flag.FeatureFlags.VANILLA_SET))
                .forEach(p -> enableable.add(p.getId()));
        root.add("datapacks_enableable", enableable);

        // Every clock, with the timeline time markers shown in commands grouped by their clock.
        java.util.TreeMap<String, java.util.Set<String>> perClock = new java.util.TreeMap<>();
        access.lookupOrThrow(net.minecraft.core.registries.Registries.WORLD_CLOCK).listElementIds()
                .forEach(c -> perClock.put(c.identifier().toString(), new java.util.TreeSet<>()));
        access.lookupOrThrow(net.minecraft.core.registries.Registries.TIMELINE).listElements()
                .forEach(t -> t.value().registerTimeMarkers((id, marker) -> {
                    // Only markers flagged as shown in commands are kept. Their ids are sorted per
                    // clock.
                    if (marker.showInCommands()) {
                        perClock.computeIfAbsent(marker.clock().unwrapKey().orElseThrow().identifier().toString(),
                                        c -> new java.util.TreeSet<>())
                                .add(id.identifier().toString());
                    }
                }));
        JsonObject clocks = new JsonObject();
        perClock.forEach((clock, ids) -> {
            JsonArray a = new JsonArray();
            ids.forEach(a::add);
            clocks.add(clock, a);
        });
        root.add("clock_time_markers", clocks);

        java.util.Set<String> templates = new java.util.TreeSet<>();
        // Uses the same template source as line mode, so exported names match what commands
        // resolve.
        templateSource(provider, rm).list().forEach(id -> templates.add(id.toString()));
        JsonArray ta = new JsonArray();
        templates.forEach(ta::add);
        root.add("templates", ta);

        JsonArray items = new JsonArray();
        for (net.minecraft.world.item.Item i : net.minecraft.core.registries.BuiltInRegistries.ITEM) {
            if (net.minecraft.world.flag.FeatureFlags.VANILLA_SET.isSubsetOf(i.requiredFeatures())) {
                items.add(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(i).toString());
            }
        }
        root.add("items", items);

        JsonObject blocks = new JsonObject();
        for (net.minecraft.world.level.block.Block b : net.minecraft.core.registries.BuiltInRegistries.BLOCK) {
            if (!net.minecraft.world.flag.FeatureFlags.VANILLA_SET.isSubsetOf(b.requiredFeatures())) {
                continue;
            }
            JsonArray props = new JsonArray();
            // Each property becomes a pair [name, [values]], with values in the order the property
            // reports them.
            for (net.minecraft.world.level.block.state.properties.Property<?> p : b.getStateDefinition()
                    .getProperties()) {
                JsonArray vals = new JsonArray();
                for (Object v : p.getPossibleValues()) {
                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    String name = ((net.minecraft.world.level.block.state.properties.Property) p).getName(v);
                    vals.add(name);
                }
                JsonArray pd = new JsonArray();
                pd.add(p.getName());
                pd.add(vals);
                props.add(pd);
            }
            blocks.add(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(b).toString(), props);
        }
        root.add("blocks", blocks);

        root.add("item_tags", tags(provider, net.minecraft.core.registries.Registries.ITEM));
        root.add("block_tags", tags(provider, net.minecraft.core.registries.Registries.BLOCK));

        JsonArray summonable = new JsonArray();
        JsonArray entities = new JsonArray();
        // Every feature-filtered entity type goes into "entity_types". Only those that canSummon
        // also go into "summonable".
        for (net.minecraft.world.entity.EntityType<?> e : net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE) {
            if (!net.minecraft.world.flag.FeatureFlags.VANILLA_SET.isSubsetOf(e.requiredFeatures())) {
                continue;
            }
            String key = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(e).toString();
            entities.add(key);
            if (e.canSummon()) {
                summonable.add(key);
            }
        }
        root.add("entity_types", entities);
        root.add("summonable", summonable);
        // Static registries go straight to ids. The dynamic calls below resolve data-loaded
        // registries from the composite access first.
        root.add("effects", ids(net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT));
        root.add("attributes", ids(net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE));
        root.add("sounds", ids(net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT));
        root.add("enchantments", dynamic(access, net.minecraft.core.registries.Registries.ENCHANTMENT));
        root.add("structures", dynamic(access, net.minecraft.core.registries.Registries.STRUCTURE));
        root.add("biomes", dynamic(access, net.minecraft.core.registries.Registries.BIOME));
        root.add("damage_types", dynamic(access, net.minecraft.core.registries.Registries.DAMAGE_TYPE));
        root.add("clocks", dynamic(access, net.minecraft.core.registries.Registries.WORLD_CLOCK));
        root.add("timelines", dynamic(access, net.minecraft.core.registries.Registries.TIMELINE));

        // Fixed list that mirrors Src.levels. The fixtures below mirror the static arrays used in
        // line mode.
        root.add("dimensions", arr("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"));
        root.add("players", arr(PLAYERS));
        root.add("teams", arr(TEAMS));
        root.add("objectives", arr(OBJECTIVES));
        root.add("tracked", arr(TRACKED));

        JsonObject byRegistry = new JsonObject();
        // Covers every registry in the provider, sorted by registry id. Each entry holds sorted
        // element ids and sorted tag ids.
        provider.listRegistryKeys()
                .sorted(java.util.Comparator.comparing(k -> k.identifier().toString()))
                .forEach(key -> {
                    HolderLookup.RegistryLookup<Object> lookup = provider
                            .lookupOrThrow((ResourceKey<net.minecraft.core.Registry<Object>>) key);
                    JsonObject entry = new JsonObject();
                    java.util.List<String> ids = lookup.listElementIds()
                            .map(k -> k.identifier().toString())
                            .sorted()
                            .toList();
                    JsonArray idArray = new JsonArray();
                    ids.forEach(idArray::add);
                    entry.add("ids", idArray);
                    java.util.List<String> tagIds = lookup.listTagIds()
                            .map(t -> t.location().toString())
                            .sorted()
                            .toList();
                    JsonArray tagArray = new JsonArray();
                    tagIds.forEach(tagArray::add);
                    entry.add("tags", tagArray);
                    byRegistry.add(key.identifier().toString(), entry);
                });
        root.add("by_registry", byRegistry);

        // The whole document is built in memory and written once at the end.
        Files.writeString(out.resolve("registries.json"), root.toString());
    }

    /**
     * Keeps the argument order and does not sort.
     */
    static JsonArray arr(String... vals) {
        JsonArray a = new JsonArray();
        for (String v : vals) {
            a.add(v);
        }
        return a;
    }

    static <T> JsonArray ids(net.minecraft.core.Registry<T> registry) {
        // The TreeSet sorts the identifiers as strings and drops duplicates.
        java.util.Set<String> out = new java.util.TreeSet<>();
        for (net.minecraft.resources.Identifier id : registry.keySet()) {
            out.add(id.toString());
        }
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    static <T> JsonArray dynamic(net.minecraft.core.RegistryAccess access,
            ResourceKey<? extends net.minecraft.core.Registry<T>> key) {
        // Resolves the registry from the composite access, then sorts its ids through ids. The
        // lookup throws if the key is absent.
        return ids(access.lookupOrThrow(key));
    }

    static <T> JsonArray tags(HolderLookup.Provider provider,
            ResourceKey<? extends net.minecraft.core.Registry<T>> key) {
        // Tag ids only, without members, sorted through a TreeSet.
        java.util.Set<String> out = new java.util.TreeSet<>();
        provider.lookupOrThrow(key).listTagIds().forEach(t -> out.add(t.location().toString()));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }
}
