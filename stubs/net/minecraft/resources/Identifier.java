// Stand-in for the game's namespaced id: "namespace:path".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    /** Reads "ns:path", or a bare path in the default namespace. */
    public static Identifier parse(String id) {
        // Nothing is checked here, unlike the game's parse, which throws on an invalid character
        // in the namespace or path.
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
