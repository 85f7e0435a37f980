// Stand-in for Minecraft.
package net.minecraft.world.level;

public interface ServerLevelAccessor { boolean m_5776_(); }
