// Stand-in for Forge.
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public record EntityJoinLevelEvent(Entity getEntity, ServerLevel getLevel) {}
