// Stand-in for Mojang's brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public record IntegerArgumentType(int min, int max) {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandDispatcher.Context<?> ctx, String name) { return (Integer) ctx.arguments().get(name); }

    public int parse(String word) {
        int value = Integer.parseInt(word);
        // Range errors throw IllegalArgumentException here, not Brigadier's
        // CommandSyntaxException.
        if (value < min || value > max) throw new IllegalArgumentException("Integer must be between " + min + " and " + max + ", found " + value);
        return value;
    }
}
