// Stand-in for Brigadier's CommandDispatcher.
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

    /**
     * Repeated literals become separate roots, unlike Brigadier, which merges a same-named literal
     * into the existing node.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandSyntaxException[] error = {null};
        // Splits on single spaces, unlike Brigadier, whose argument types read quoted or greedy
        // strings from a StringReader.
        Command<S> command = walk(roots, input.split(" ", -1), 0, args, error);
        if (command == null) {
            throw error[0] != null ? error[0] : new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, args));
    }

    // The first branch, children in order, that takes every word and ends on a node with a command.
    private Command<S> walk(List<ArgumentBuilder<S, ?>> nodes, String[] words, int i, Map<String, Object> args,
                            CommandSyntaxException[] error) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (node instanceof LiteralArgumentBuilder<?> literal) {
                if (!literal.getLiteral().equals(words[i])) continue;
            } else {
                RequiredArgumentBuilder<?, ?> argument = (RequiredArgumentBuilder<?, ?>) node;
                try {
                    args.put(argument.getName(), argument.getType().parse(words[i]));
                } catch (CommandSyntaxException e) {
                    if (error[0] == null) error[0] = e;
                    continue;
                }
            }
            Command<S> command = i + 1 == words.length ? node.getCommand() : walk(node.getArguments(), words, i + 1, args, error);
            if (command != null) return command;
        }
        return null;
    }
}
