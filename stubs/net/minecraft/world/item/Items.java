// Stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public record Item(String id, boolean edible) {}

    public static final Item f_42583_ = new Item("minecraft:rotten_flesh", true);
    public static final Item f_42589_ = new Item("minecraft:potion", false);
    public static final Item f_42590_ = new Item("minecraft:glass_bottle", false);
    public static final Item f_42736_ = new Item("minecraft:splash_potion", false);
}
