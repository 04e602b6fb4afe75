// Stand-in for the game's command feedback target.
package net.minecraft.commands;

public interface CommandSource {
    /** Discards all feedback. */
    CommandSource NULL = new CommandSource() {
    };
}
