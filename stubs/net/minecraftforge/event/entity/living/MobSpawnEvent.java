// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.ServerLevelAccessor;

public class MobSpawnEvent {
    public static class FinalizeSpawn {
        private final Mob mob;
        private final ServerLevelAccessor level;
        private final MobSpawnType spawnType;
        private boolean cancelled;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) { this.mob = mob; this.level = level; this.spawnType = spawnType; }
        public ServerLevelAccessor getLevel() { return level; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public Mob getEntity() { return mob; }
        public void setSpawnCancelled(boolean cancelled) { this.cancelled = cancelled; }
        public boolean isSpawnCancelled() { return cancelled; }
    }
}
