// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent {
    public static class RightClickItem {
        private final Player player;
        private final ItemStack stack;
        private boolean canceled;

        public RightClickItem(Player player, ItemStack stack) { this.player = player; this.stack = stack; }
        public Player getEntity() { return player; }
        public ItemStack getItemStack() { return stack; }
        public ServerLevel getLevel() { return player.m_9236_(); }
        public void setCanceled(boolean canceled) { this.canceled = canceled; }
        public boolean isCanceled() { return canceled; }
    }
}
