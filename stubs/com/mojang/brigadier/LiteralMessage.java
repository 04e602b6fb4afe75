// Small working replacement for brigadier's LiteralMessage.
package com.mojang.brigadier;

/**
 * toString gives the record form; brigadier's returns the text.
 */
public record LiteralMessage(String getString) implements Message {
}
