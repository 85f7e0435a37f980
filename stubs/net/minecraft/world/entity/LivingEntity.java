// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity extends Entity {
    private final Map<String, AttributeInstance> attributes = new HashMap<>();
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public float health = 20;

    public LivingEntity(EntityType<?> type, ServerLevel level) { super(type, level); }
    /**
     * Creates any missing attribute, where Minecraft returns null for one the entity lacks.
     */
    public AttributeInstance m_21051_(String attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance()); }
    public void m_21153_(float health) { this.health = health; }
    public boolean m_7292_(MobEffectInstance effect) { return effects.add(effect); }
    public void m_6074_() { health = 0; m_146870_(); }

    public static class AttributeInstance {
        public double base;

        public void m_22100_(double value) { base = value; }
    }
}
