// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    public Mob(EntityType<?> type, ServerLevel level) { super(type, level); }
    public PathNavigation m_21573_() { return navigation; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }

    public static class GoalSelector {
        public final List<String> goals = new ArrayList<>();
        public void m_25352_(int priority, Object goal) { goals.add(priority + " " + goal.getClass().getSimpleName()); }
    }

    public static class PathNavigation {
        public Vec3 destination;
        public double speed;
        /**
         * Stores destination and speed only; no path is computed as in Minecraft.
         */
        public void m_26519_(double x, double y, double z, double speed) { destination = new Vec3(x, y, z); this.speed = speed; }
    }
}
