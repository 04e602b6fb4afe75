// Stand-in for the game's world clock manager: a time for every clock the server's registries hold.
package net.minecraft.world.clock;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public final class ServerClockManager {
    public static final Type TYPE = new Type(ServerClockManager::new);
    private final Map<ResourceKey<Object>, Long> times = new LinkedHashMap<>();

    public void init(MinecraftServer server) {
        server.registryAccess().lookupOrThrow(Registries.WORLD_CLOCK).listElementIds()
                .forEach(clock -> times.put(clock, 0L));
    }

    public record Type(Supplier<ServerClockManager> constructor) {
    }
}
