// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = new EntityType<>("minecraft:player", null);
    private final String name;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final List<ItemStack> inventory = new ArrayList<>();

    public Player(ServerLevel level, String name) { super(TYPE, level); this.name = name; }

    public Component m_7755_() { return Component.m_237113_(name); }
    public void m_213846_(Component message) { chat.add(message); }
    public void m_5661_(Component message, boolean onActionBar) { (onActionBar ? actionBar : chat).add(message); }
    /**
     * Always appends and succeeds; Minecraft merges stacks and can fail when full.
     */
    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); }
}
