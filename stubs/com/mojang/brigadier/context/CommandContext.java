// Small working replacement for brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

/**
 * Holds no arguments; brigadier's has getArgument.
 */
public record CommandContext<S>(S getSource, Command<S> getCommand, CommandContext<S> getChild) {
}
