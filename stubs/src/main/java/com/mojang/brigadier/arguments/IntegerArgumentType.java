// Stand-in for Brigadier's IntegerArgumentType: an integer argument with optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
    private IntegerArgumentType() {
    }

    public static ArgumentType<Integer> integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static ArgumentType<Integer> integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static ArgumentType<Integer> integer(int min, int max) {
        return reader -> {
            int start = reader.getCursor();
            int value = reader.readInt();
            // Brigadier resets the cursor to start before a bound error; this stub leaves it after
            // the number.
            if (value < min) {
                throw new CommandSyntaxException(String.format("Integer must not be less than %d, found %d", min, value), reader, start);
            }
            if (value > max) {
                throw new CommandSyntaxException(String.format("Integer must not be more than %d, found %d", max, value), reader, start);
            }
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
