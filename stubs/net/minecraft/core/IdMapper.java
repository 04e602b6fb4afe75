// Stand-in for the game's dense id table (used for block states).
package net.minecraft.core;

import java.util.*;

public final class IdMapper<T> implements Iterable<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public void add(T value) {
        ids.put(value, byId.size());
        byId.add(value);
    }

    /** -1 for a value never added. */
    public int getId(T value) { return ids.getOrDefault(value, -1); }

    /**
     * An id outside the table throws here; the game's IdMapper returns null.
     */
    public T byId(int id) { return byId.get(id); }

    public int size() { return byId.size(); }

    @Override
    public Iterator<T> iterator() { return byId.iterator(); }
}
