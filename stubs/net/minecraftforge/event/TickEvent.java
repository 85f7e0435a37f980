// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class TickEvent {
    /**
     * Only END exists here, unlike Forge, which also has a START phase.
     */
    public enum Phase { END }

    public enum LogicalSide {
        CLIENT, SERVER;

        public boolean isServer() { return this == SERVER; }
    }

    public static class LevelTickEvent {
        public final Phase phase;
        public final ServerLevel level;

        public LevelTickEvent(Phase phase, ServerLevel level) { this.phase = phase; this.level = level; }
    }

    public static class PlayerTickEvent {
        public final Phase phase;
        public final LogicalSide side;
        public final Player player;

        public PlayerTickEvent(Phase phase, LogicalSide side, Player player) { this.phase = phase; this.side = side; this.player = player; }
    }
}
