// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Items.Item item;
    private int count;
    private Component name;
    public String potion;

    public ItemStack(Items.Item item) { this(item, 1); }
    public ItemStack(Items.Item item, int count) { this.item = item; this.count = count; }
    public boolean m_150930_(Items.Item other) { return item == other; }
    public int m_41613_() { return count; }
    public void m_41774_(int amount) { count = Math.max(0, count - amount); }
    public boolean m_41614_() { return item.edible(); }
    public ItemStack m_41714_(Component name) { this.name = name; return this; }
    public boolean m_41788_() { return name != null; }
    public Component m_41786_() { return name; }
}
