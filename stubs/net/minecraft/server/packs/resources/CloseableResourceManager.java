// Stand-in for the game's closeable resource manager.
package net.minecraft.server.packs.resources;

public interface CloseableResourceManager extends ResourceManager, AutoCloseable {
    @Override
    void close();
}
