// Small working replacement for brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public final class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public Message getRawMessage() { return message; }

    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        // Shows all input before the cursor; brigadier shows at most its last ten characters.
        return message.getString()
                + (input == null ? "" : " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
    }
}
