// Stand-in for the game's score holder.
package net.minecraft.world.scores;

@FunctionalInterface
public interface ScoreHolder {
    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) { return () -> name; }
}
