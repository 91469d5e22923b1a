// Stand-in for Brigadier's CommandDispatcher: registers command trees and parses and runs input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Failure fail = new Failure();
        Map<String, Object> args = new HashMap<>();
        Command<S> command = walk(roots, new StringReader(input), args, fail);
        if (command == null) throw fail.parseError != null ? fail.parseError
                : new CommandSyntaxException(fail.message, input, fail.cursor);
        return command.run(new CommandContext<>(source, args));
    }

    // First branch (children in order, depth first) that consumes all input and ends on a node with a command.
    private Command<S> walk(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> args, Failure fail) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            String name = null;
            try {
                if (node instanceof LiteralArgumentBuilder<?> literal) {
                    String word = literal.getLiteral(), rest = reader.getRemaining();
                    if (!rest.startsWith(word) || rest.length() > word.length() && rest.charAt(word.length()) != ' ') continue;
                    reader.setCursor(start + word.length());
                } else {
                    RequiredArgumentBuilder<?, ?> argument = (RequiredArgumentBuilder<?, ?>) node;
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                    args.put(name = argument.getName(), value);
                }
            } catch (CommandSyntaxException e) {
                if (fail.parseError == null) fail.parseError = e;
                continue;
            }
            if (!reader.canRead()) {
                if (node.getCommand() != null) return node.getCommand();
                fail.offer("Unknown command", reader.getCursor());
            } else {
                reader.skip();
                int next = reader.getCursor();
                Command<S> command = walk(node.getArguments(), reader, args, fail);
                if (command != null) return command;
                fail.offer("Incorrect argument for command", next);
            }
            if (name != null) args.remove(name);
        }
        return null;
    }

    private static final class Failure {
        CommandSyntaxException parseError;
        String message = "Unknown command";
        int cursor;

        void offer(String message, int cursor) {
            if (cursor > this.cursor) { this.message = message; this.cursor = cursor; }
        }
    }
}
