// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.*;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("minecraft:zombie", Zombie::new);
    public static final EntityType<Husk> f_20458_ = new EntityType<>("minecraft:husk", Husk::new);
    public static final EntityType<Drowned> f_20562_ = new EntityType<>("minecraft:drowned", Drowned::new);

    private final ResourceLocation id;
    private final BiFunction<EntityType<T>, ServerLevel, T> factory;

    public EntityType(String id, BiFunction<EntityType<T>, ServerLevel, T> factory) {
        this.id = ResourceLocation.m_135820_(id);
        this.factory = factory;
        // Constructing a type registers it here; Minecraft's constructor registers nothing.
        ForgeRegistries.ENTITY_TYPES.register(this);
    }

    public T m_20615_(ServerLevel level) { return factory.apply(this, level); }
    public static ResourceLocation m_20613_(EntityType<?> type) { return type.id; }

    public String toString() { return id.toString(); }
}
