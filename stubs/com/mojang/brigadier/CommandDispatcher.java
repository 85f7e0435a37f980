// Stand-in for Mojang's brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import java.util.*;

public class CommandDispatcher<S> {
    private final List<Builder<S>> roots = new ArrayList<>();

    public void register(Builder<S> root) { roots.add(root); }

    public int execute(String command, S source) {
        Context<S> ctx = new Context<>(source, new HashMap<>());
        List<Builder<S>> nodes = roots;
        Builder<S> node = null;
        for (String word : command.trim().split(" +")) {
            node = nodes.stream().filter(n -> n.accepts(word, ctx)).findFirst().orElse(null);
            if (node == null) break;
            nodes = node.children;
        }
        // Unknown or incomplete input throws IllegalArgumentException here, whereas Brigadier
        // throws its checked CommandSyntaxException.
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + command);
        return node.command.run(ctx);
    }

    public static class Builder<S> {
        private final String name;
        private final IntegerArgumentType type;
        private final List<Builder<S>> children = new ArrayList<>();
        private Command<S> command;

        public Builder(String name, IntegerArgumentType type) { this.name = name; this.type = type; }
        public Builder<S> then(Builder<S> child) { children.add(child); return this; }
        public Builder<S> executes(Command<S> command) { this.command = command; return this; }

        private boolean accepts(String word, Context<S> ctx) {
            if (type == null) return word.equals(name);
            ctx.arguments().put(name, type.parse(word));
            return true;
        }
    }

    public interface Command<S> { int run(Context<S> ctx); }
    public record Context<S>(S getSource, Map<String, Object> arguments) {}
}
