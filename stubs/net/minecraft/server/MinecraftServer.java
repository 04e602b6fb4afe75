// Stand-in for the game's server: the fields the command oracle injects into an allocated instance.
package net.minecraft.server;

import net.minecraft.core.*;
import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.CloseableResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.*;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.level.timers.TimerQueue;

public abstract class MinecraftServer {
    private LayeredRegistryAccess<RegistryLayer> registries;
    private ReloadableResources resources;
    private ServerFunctionManager functionManager;
    private PackRepository packRepository;
    private CommandStorage commandStorage;
    private Stopwatches stopwatches;
    private CustomBossEvents customBossEvents;
    private RandomSequences randomSequences;
    private TimerQueue scheduledEvents;
    private ServerClockManager clockManager;
    private StructureTemplateManager structureTemplateManager;
    private PlayerList playerList;
    private ServerScoreboard scoreboard;

    /**
     * Nothing here sets registries, so this throws NullPointerException until it is injected; the
     * game's constructor fills it.
     */
    public RegistryAccess.Frozen registryAccess() { return registries.compositeAccess(); }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    record ReloadableResources(CloseableResourceManager resourceManager, ReloadableServerResources managers) {
    }
}
