// Stand-in for Brigadier's CommandSyntaxException: a command error, with the input position when it came from parsing.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int position;
    private final int end;

    public CommandSyntaxException(String message) {
        this(message, null, -1, -1);
    }

    // Error at the reader's cursor.
    public CommandSyntaxException(String message, StringReader reader) {
        this(message, reader, reader.getCursor());
    }

    // Error in the token that began at start and ends at the reader's cursor.
    public CommandSyntaxException(String message, StringReader reader, int start) {
        this(message, reader.getString(), start, reader.getCursor());
    }

    private CommandSyntaxException(String message, String input, int position, int end) {
        super(message);
        this.input = input;
        this.position = position;
        this.end = end;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        if (input == null) {
            return getRawMessage();
        }
        String context = (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end);
        // Reports start; Brigadier reports the cursor, where the context ends.
        return getRawMessage() + " at position " + position + ": " + context + "<--[HERE]";
    }
}
