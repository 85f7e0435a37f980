// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel implements ServerLevelAccessor {
    public boolean f_46443_;
    public long dayTime;
    public long gameTime;
    public boolean hasCeiling;
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public boolean m_5776_() { return f_46443_; }
    public long m_46468_() { return dayTime; }
    public long m_46467_() { return gameTime; }
    public DimensionType m_6042_() { return new DimensionType(hasCeiling); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public List<Entity> m_8583_() { return new ArrayList<>(entities); }
    public List<ServerPlayer> m_6907_() { return m_45976_(ServerPlayer.class, null); }

    public List<Entity> m_45933_(Entity except, AABB box) { return m_45976_(Entity.class, box).stream().filter(e -> e != except).toList(); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && (box == null || box.intersects(e.m_20191_()))).map(type::cast).toList();
    }

    /**
     * The boolean is ignored here; Minecraft uses it to choose whether creative players are
     * skipped.
     */
    public Player m_45924_(double x, double y, double z, double range, boolean creative) {
        return m_45976_(Player.class, null).stream().filter(p -> p.distanceToSqr(x, y, z) <= range * range)
            .min(Comparator.comparingDouble(p -> p.distanceToSqr(x, y, z))).orElse(null);
    }

    /**
     * Always height 64 whatever the type or terrain, unlike Minecraft's heightmap lookup.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.m_123341_(), 64, pos.m_123343_()); }
    public void m_6263_(Player player, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    public record DimensionType(boolean f_63856_) {}
}
