// Stand-in for Minecraft.
package net.minecraft.resources;

public record ResourceLocation(String id) {
    public static ResourceLocation m_135820_(String id) { return new ResourceLocation(id); }

    public String toString() { return id; }
}
