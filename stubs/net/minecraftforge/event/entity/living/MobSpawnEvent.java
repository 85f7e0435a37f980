// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class MobSpawnEvent {
    public static class FinalizeSpawn {
        private final Mob mob;
        private boolean cancelled;

        public FinalizeSpawn(Mob mob) { this.mob = mob; }
        public ServerLevel getLevel() { return mob.m_9236_(); }
        public Mob getEntity() { return mob; }
        public void setSpawnCancelled(boolean cancelled) { this.cancelled = cancelled; }
        public boolean isSpawnCancelled() { return cancelled; }
    }
}
