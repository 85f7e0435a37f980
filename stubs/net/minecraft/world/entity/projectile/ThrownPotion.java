// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ThrownPotion extends Entity {
    private static final EntityType<ThrownPotion> TYPE = new EntityType<>("minecraft:potion", null);
    public ItemStack item;

    /**
     * Owner is ignored; Minecraft records it as the thrower.
     */
    public ThrownPotion(ServerLevel level, LivingEntity owner) { super(TYPE, level); }

    public void m_37446_(ItemStack stack) { item = stack; }

    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        m_20334_(dir.f_82479_ * speed, dir.f_82480_ * speed, dir.f_82481_ * speed);
    }
}
