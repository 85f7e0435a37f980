// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import net.minecraft.world.entity.Mob;

public record BreakDoorGoal(Mob mob, Predicate<Object> difficulty) {}
