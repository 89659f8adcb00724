// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a typed line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses and runs in one pass, with no ParseResults, redirects, forks or suggestions, unlike
 * Brigadier, whose dispatcher also offers parse and completion.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parseChild(root, reader, source, arguments);
        while (reader.canRead()) {
            reader.skip(); // the single space parseChild checked for
            node = parseChild(node, reader, source, arguments);
        }
        if (node.getCommand() == null) {
            throw error("Unknown or incomplete command", reader, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source,
                                      Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String input = reader.getString();
        for (CommandNode<S> child : node.getChildren()) {
            String name = child.getName();
            int end = start + name.length();
            if (child instanceof LiteralCommandNode && child.canUse(source) && input.startsWith(name, start)
                    && (end == input.length() || input.charAt(end) == ' ')) {
                reader.setCursor(end);
                return child;
            }
        }
        List<CommandSyntaxException> errors = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                continue;
            }
            try {
                Object value = argument.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader, reader.getCursor());
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                errors.add(e);
                reader.setCursor(start);
            }
        }
        if (errors.size() == 1) {
            throw errors.get(0);
        }
        throw error(node == root ? "Unknown command" : "Unknown or incomplete command", reader, start);
    }

    // Error whose context runs to the end of the word starting at start.
    private static CommandSyntaxException error(String message, StringReader reader, int start) {
        reader.setCursor(start);
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return new CommandSyntaxException(message, reader, start);
    }
}
