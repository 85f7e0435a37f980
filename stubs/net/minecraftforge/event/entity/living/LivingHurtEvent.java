// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.*;

public record LivingHurtEvent(LivingEntity getEntity, DamageSource getSource) {
    public record DamageSource(Entity m_7639_) {}
}
