// Stand-in server: loads the mod, ticks one level and runs console commands.
package example;

import com.example.zombiebuff.ZombieBuffMod;
import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ExampleServer {
    public static void main(String[] args) {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, args.length > 0 ? args[0] : "Steve");
        player.m_7678_(0, 64, 0, 0, 0);
        level.m_7967_(player);
        new ZombieBuffMod();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim().replaceFirst("^/", "");
            CommandSourceStack source = new CommandSourceStack(level, new ArrayList<>());
            try {
                if (line.startsWith("tick ")) {
                    for (int i = Integer.parseInt(line.substring(5).trim()); i > 0; i--) tick(level);
                } else {
                    dispatcher.execute(line, source);
                }
                source.feedback().forEach(message -> System.out.println(message.getString().replaceAll("§.", "")));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    static void tick(ServerLevel level) {
        level.gameTime++;
        level.dayTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        for (ServerPlayer player : level.m_6907_()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, TickEvent.LogicalSide.SERVER, player));
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            entity.f_19797_++;
        }
    }
}
