// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(ServerLevel m_81372_, List<Component> feedback) {
    /**
     * Only records the message; broadcast is ignored.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { feedback.add(message.get()); }
}
