// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public class Zombie extends Mob {
    public boolean canBreakDoors;

    public Zombie(EntityType<?> type, ServerLevel level) { super(type, level); }
    /**
     * Only the flag; Minecraft also updates goals.
     */
    public void m_34336_(boolean canBreakDoors) { this.canBreakDoors = canBreakDoors; }
}
