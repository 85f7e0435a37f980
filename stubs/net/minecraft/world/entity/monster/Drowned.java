// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;

public class Drowned extends Zombie {
    public Drowned(EntityType<?> type, ServerLevel level) { super(type, level); }
}
