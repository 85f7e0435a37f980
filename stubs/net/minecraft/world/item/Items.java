// Stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public record Item(boolean edible) {}

    public static final Item f_42583_ = new Item(true);
    public static final Item f_42589_ = new Item(false);
    public static final Item f_42590_ = new Item(false);
    public static final Item f_42736_ = new Item(false);
}
