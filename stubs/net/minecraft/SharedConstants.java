// Stand-in for the game's version constants.
package net.minecraft;

public final class SharedConstants {
    private static WorldVersion currentVersion;

    public static void tryDetectVersion() {
        // A fixed data version here; the game reads its bundled version data.
        currentVersion = new WorldVersion(new DataVersion(4400));
    }

    public static WorldVersion getCurrentVersion() {
        return currentVersion;
    }

    public record WorldVersion(DataVersion dataVersion) {
    }

    public record DataVersion(int version) {
    }
}
