// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Builder;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public class Commands {
    public static Builder<CommandSourceStack> m_82127_(String name) { return new Builder<>(name, null); }
    public static Builder<CommandSourceStack> m_82129_(String name, IntegerArgumentType type) { return new Builder<>(name, type); }
}
