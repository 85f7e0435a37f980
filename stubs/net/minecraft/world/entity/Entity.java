// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.*;

public class Entity {
    private final EntityType<?> type;
    private final ServerLevel level;
    private final Set<String> tags = new HashSet<>();
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Component customName;
    public Vec3 motion = new Vec3(0, 0, 0);
    public boolean removed, onGround = true, sprinting, sneaking;
    public int f_19797_;
    public boolean f_19812_;

    public Entity(EntityType<?> type, ServerLevel level) { this.type = type; this.level = level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /**
     * Eye height is 1.62 for every entity here; Minecraft derives it from type and pose.
     */
    public double m_20188_() { return y + 1.62; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) { this.x = x; this.y = y; this.z = z; }
    /**
     * One 0.6 by 1.8 box for every entity, whatever its type.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public double m_20280_(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    public EntityType<?> m_6095_() { return type; }
    public ServerLevel m_9236_() { return level; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public void m_146870_() { removed = true; level.entities.remove(this); }
    public boolean m_6084_() { return !removed; }
    public boolean m_20096_() { return onGround; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7755_() { return customName; }
    public UUID m_20148_() { return uuid; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_6144_() { return sneaking; }
}
