// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry ENTITY_TYPES = new Registry();

    public static class Registry {
        private final Map<ResourceLocation, EntityType<?>> types = new HashMap<>();

        public void register(EntityType<?> type) { types.put(EntityType.m_20613_(type), type); }
        /**
         * Unknown ids give pig as in Forge; here null if pig is unregistered.
         */
        public EntityType<?> getValue(ResourceLocation id) { return types.getOrDefault(id, types.get(ResourceLocation.m_135820_("minecraft:pig"))); }
        public boolean containsKey(ResourceLocation id) { return types.containsKey(id); }
        public ResourceLocation getKey(EntityType<?> type) { return EntityType.m_20613_(type); }
    }
}
