// Stand-in for the game's server scoreboard: teams, objectives and the holders tracked on them.
package net.minecraft.server;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public final class ServerScoreboard {
    private final Set<String> teams = new LinkedHashSet<>();
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Set<String> tracked = new LinkedHashSet<>();

    public ServerScoreboard(MinecraftServer server) {
    }

    public void addPlayerTeam(String name) { teams.add(name); }

    /**
     * Criteria, render type, auto update and number format are dropped, and a repeated name
     * replaces the objective, where the game throws.
     */
    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
            ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, Object numberFormat) {
        Objective objective = new Objective(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Collection<Objective> getObjectives() { return objectives.values(); }

    public void getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        tracked.add(holder.getScoreboardName());
    }

    public Collection<String> getTrackedPlayers() { return tracked; }

    public record Objective(String name, Component displayName) {
    }
}
