// Stand-in for the game's pack repository: the packs found, and which of them are selected.
package net.minecraft.server.packs.repository;

import java.util.*;

public final class PackRepository {
    private final List<Pack> packs;
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<Pack> selected = new ArrayList<>();

    public PackRepository(List<Pack> packs) { this.packs = packs; }

    public void reload() {
        available.clear();
        packs.forEach(pack -> available.put(pack.getId(), pack));
        selected.removeIf(pack -> !available.containsValue(pack));
    }

    public void setSelected(Collection<String> ids) {
        // A required pack such as vanilla is dropped when left out of ids, unlike the game, which
        // always keeps required packs selected.
        selected.clear();
        ids.stream().filter(available::containsKey).forEach(id -> selected.add(available.get(id)));
    }

    public List<Pack> openAllSelected() { return List.copyOf(selected); }

    public Collection<String> getSelectedIds() { return selected.stream().map(Pack::getId).toList(); }

    public Collection<String> getAvailableIds() { return available.keySet(); }

    public Collection<Pack> getAvailablePacks() { return available.values(); }
}
