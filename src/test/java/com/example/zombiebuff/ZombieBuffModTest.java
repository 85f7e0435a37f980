/*
 * Exercises ZombieBuffMod only from outside: tests post Forge events on MinecraftForge.EVENT_BUS
 * or run zombiebuff commands through one shared dispatcher. They then check the simple level's
 * entity list, attribute bases, tags, chat, action bar and recorded sounds. start constructs the
 * mod and registers its commands once, so it must run before any test, and all tests share that
 * mod and the static maxZombiesGlobal. Each test gets a fresh level and player and resets the cap
 * to 90, since tests change it. Random outcomes such as elite spawns and infection are retried
 * until they appear or a cap is hit.
 */
package com.example.zombiebuff;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.*;

class ZombieBuffModTest {
    /**
     * Shared by every test; filled once in start and used by each run call.
     */
    static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    static final EntityType<? extends Zombie> ZOMBIE = EntityType.f_20501_, HUSK = EntityType.f_20458_, DROWNED = EntityType.f_20562_;
    /**
     * Built as Zombie instances under another mod's ids; the first test expects natural vanilla
     * spawns to be swapped for one of these two at times.
     */
    static final EntityType<Zombie> CLOWN = new EntityType<>("born_in_chaos_v1:zombie_clown", Zombie::new);
    static final EntityType<Zombie> STALKER = new EntityType<>("born_in_chaos_v1:nightmare_stalker", Zombie::new);
    static final EntityType<Mob> PIG = new EntityType<>("minecraft:pig", Mob::new);
    /**
     * Grows by 1000 per test, so each level starts at a multiple of 1000, and hence of 200, which
     * the horde test counts on; game time never runs backwards across tests.
     */
    static long clock;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void start() {
        new ZombieBuffMod();
        post(new RegisterCommandsEvent(COMMANDS));
    }

    @BeforeEach
    void world() {
        level = new ServerLevel();
        level.gameTime = clock += 1000;
        // Added first, so the player is index 0 of level.entities and tests count other entities
        // from index 1.
        player = add(new ServerPlayer(level, "Alex"), 0, 64, 0);
        run("zombiebuff limit 90");
    }

    static void post(Object event) { MinecraftForge.EVENT_BUS.post(event); }

    <T extends Entity> T add(T entity, double x, double y, double z) {
        // Position is set before the entity joins, since the stub level only appends it to its
        // list.
        entity.m_7678_(x, y, z, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    <T extends Entity> T add(EntityType<T> type, double x, double z) { return add(type.m_20615_(level), x, 64, z); }

    /**
     * Mimics a zombie already handled by the mod: tagged buffed and aimed at the player; tick goes
     * into f_19797_, which the ability tests set to 15 for zombies and husks and 35 for drowned.
     */
    Zombie buffedZombie(EntityType<? extends Zombie> type, double x, double y, double z, int tick) {
        Zombie zombie = add(type.m_20615_(level), x, y, z);
        zombie.m_20049_("buffed");
        zombie.m_6710_(player);
        zombie.f_19797_ = tick;
        return zombie;
    }

    MobSpawnEvent.FinalizeSpawn spawn(Mob mob, MobSpawnType reason) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, reason);
        post(event);
        return event;
    }

    /**
     * The mob is created but not added, so only an elite spawned in its place shows up in
     * level.entities; 10.2, -3.7 is off block centre, and the elite is expected at floor(10.2)+0.5
     * = 10.5 and floor(-3.7)+0.5 = -4+0.5 = -3.5.
     */
    MobSpawnEvent.FinalizeSpawn spawn(EntityType<? extends Mob> type) {
        Mob mob = type.m_20615_(level);
        mob.m_7678_(10.2, 64, -3.7, 0, 0);
        return spawn(mob, MobSpawnType.NATURAL);
    }

    Mob buffed(EntityType<? extends Mob> type, double hp, double speed, double damage) {
        MobSpawnEvent.FinalizeSpawn event = spawn(type);
        // A natural spawn may be cancelled in favour of an elite, so up to 200 more tries are made
        // to get one that stays and carries the buffs.
        for (int i = 0; i < 200 && event.isSpawnCancelled(); i++) event = spawn(type);
        Mob mob = event.getEntity();
        // Compares base max health, movement speed and attack damage, in that order, with hp,
        // speed and damage.
        assertEquals(List.of(hp, speed, damage), List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_).stream().map(a -> mob.m_21051_(a).base).toList());
        return mob;
    }

    /**
     * Each command gets a fresh source with an empty feedback list and the first message is
     * returned, so a command that sends none makes get(0) throw; dispatcher parse errors propagate
     * as IllegalArgumentException.
     */
    String run(String command) {
        CommandSourceStack source = new CommandSourceStack(level, new ArrayList<>());
        COMMANDS.execute(command, source);
        return source.feedback().get(0).getString();
    }

    void levelTick() { post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level)); }

    void post(Object event, int times) { for (int i = 0; i < times; i++) post(event); }

    TickEvent.PlayerTickEvent playerTick() { return new TickEvent.PlayerTickEvent(TickEvent.Phase.END, TickEvent.LogicalSide.SERVER, player); }

    /**
     * Infection is not certain per hit, so hurt events from a new zombie repeat until the player
     * gets a chat message, taken as the infection notice, or 300 tries pass.
     */
    void infect() { for (int i = 0; i < 300 && player.chat.isEmpty(); i++) post(new LivingHurtEvent(player, new LivingHurtEvent.DamageSource(ZOMBIE.m_20615_(level)))); }

    boolean rightClickCancelled(ItemStack stack) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, stack);
        post(event);
        return event.isCanceled();
    }

    @Test
    void naturalVanillaSpawnIsBuffedOrReplacedByAnEliteAtTheBlockCentre() {
        int elites = 0;
        for (int i = 0; i < 1000; i++) {
            MobSpawnEvent.FinalizeSpawn event = spawn(HUSK);
            if (event.isSpawnCancelled()) {
                // The spawned husk is never added, so a cancelled spawn leaves the player at 0 and
                // the elite at 1; removing it keeps index 1 free for the next elite.
                Entity elite = level.entities.remove(1);
                assertTrue(List.of(CLOWN, STALKER).contains(elite.m_6095_()) && elite.m_19880_().contains("buffed"));
                assertEquals(List.of(10.5, -3.5), List.of(elite.m_20185_(), elite.m_20189_()));
                elites++;
            }
        }
        // Elites are random, so 1000 tries only need to yield one.
        assertTrue(elites > 0);
    }

    @Test
    void spawnControlBranches() {
        MobSpawnEvent.FinalizeSpawn npc = spawn(new EntityType<>("customnpcs:zombie_guard", Mob::new));
        assertFalse(npc.isSpawnCancelled() || npc.getEntity().m_19880_().contains("buffed"));
        assertTrue(spawn(PIG).isSpawnCancelled() && spawn(PIG.m_20615_(level), MobSpawnType.CHUNK_GENERATION).isSpawnCancelled());
        assertFalse(spawn(PIG.m_20615_(level), MobSpawnType.BREEDING).isSpawnCancelled());
        EntityType<Zombie> pirate = new EntityType<>("othermod:zombie_pirate", Zombie::new);
        assertTrue(spawn(pirate).isSpawnCancelled());
        assertFalse(spawn(buffedZombie(pirate, 0, 64, 0, 0), MobSpawnType.NATURAL).isSpawnCancelled());
        // The level here is a lambda rather than a ServerLevel and no assertion follows, so the
        // post only has to not throw.
        post(new MobSpawnEvent.FinalizeSpawn(DROWNED.m_20615_(level), () -> false, MobSpawnType.CHUNK_GENERATION));
        // Fifteen zombies against a cap of 10; game time then moves the 100 ticks that the status
        // test shows a zombie count is cached for, so even an elite type's natural spawn is
        // cancelled.
        ZombieBuffMod.maxZombiesGlobal = 10;
        for (int i = 0; i < 15; i++) add(ZOMBIE, 0, 0);
        level.gameTime += 100;
        assertTrue(spawn(CLOWN).isSpawnCancelled());
        // With f_46443_ set, the same natural pig spawn is no longer cancelled.
        level.f_46443_ = true;
        assertFalse(spawn(PIG).isSpawnCancelled());
    }

    @Test
    void buffValuesPerKind() {
        Zombie clown = (Zombie) buffed(CLOWN, 500, 0.32, 14);
        // Besides the three base values, the clown's current health is 500, knockback resistance
        // 1.0 and follow range 64.
        assertEquals(List.of(500.0, 1.0, 64.0), List.of((double) clown.health, clown.m_21051_(Attributes.f_22278_).base, clown.m_21051_(Attributes.f_22277_).base));
        assertTrue(clown.canBreakDoors && clown.m_19880_().contains("buffed"));
        // The stub goal list holds priority and class name, so exactly one door-breaking goal at
        // priority 1 was added.
        assertEquals(List.of("1 BreakDoorGoal"), clown.f_21345_.goals);
        buffed(HUSK, 350, 0.33, 12);
        buffed(DROWNED, 250, 0.27, 10);
        buffed(STALKER, 800, 0.31, 18);
        buffed(ZOMBIE, 250, 0.28, 10);
    }

    @Test
    void hordeSpawnsAroundThePlayerEvery200TicksUpToTheDayOrNightCap() {
        // With a ceiling no horde spawns, leaving only the player.
        level.hasCeiling = true;
        levelTick();
        assertEquals(1, level.entities.size());
        level.hasCeiling = false;
        // Each step adds 50 ticks to a start that is a multiple of 200, so only the fourth step
        // (+200) is a horde tick; the cap reads 90 at day times 13000 and 23000 and 130 at 13001
        // and 22999.
        for (long[] day : new long[][] {{13000, 90}, {13001, 130}, {22999, 130}, {23000, 90}}) {
            level.dayTime = day[0];
            level.gameTime += 50;
            levelTick();
            assertEquals(day[1], ZombieBuffMod.maxZombiesGlobal);
            assertEquals(level.gameTime % 200 == 0 ? 91 : 1, level.entities.size());
        }
        for (Entity zombie : level.entities.subList(1, 91)) {
            assertTrue(zombie.m_19880_().contains("buffed") && zombie.m_20186_() == 64);
            // Each horde zombie sits at y 64, the stub surface height, at a block centre 25 to 39
            // blocks from the player on both x and z.
            for (double d : new double[] {zombie.m_20185_() - 0.5, zombie.m_20189_() - 0.5}) assertTrue(Math.abs(d) >= 25 && Math.abs(d) <= 39);
        }
        // Removing three leaves 87, below the cap of 90, yet the next horde tick is expected to
        // add none, so the count with the player stays 88.
        level.entities.subList(1, 4).clear();
        level.gameTime += 200;
        levelTick();
        assertEquals(88, level.entities.size());
    }

    @Test
    void statusReportsTheZombieCountCachedFor100TicksAndClearRemovesThem() {
        add(ZOMBIE, 1, 1);
        add(CLOWN, 3, 1);
        Mob pig = add(PIG, 4, 1);
        // Only the zombie and the clown count; the pig does not.
        assertEquals("§eЗомби на сервере: §c2 / 90", run("zombiebuff status"));
        add(DROWNED, 5, 1);
        // After 99 ticks the count is still the cached 2; at 100 ticks it is refreshed to 3.
        level.gameTime += 99;
        assertTrue(run("zombiebuff status").contains("§c2 /"));
        level.gameTime++;
        assertTrue(run("zombiebuff status").contains("§c3 /"));
        assertEquals("§aУспешно очищено зомби: 3", run("zombiebuff clear"));
        assertEquals(List.of(player, pig), level.entities);
        // A fresh level at the same game time as the last status call reports its own single
        // zombie, so the old level's cached count is not reused.
        level = new ServerLevel();
        level.gameTime = clock + 100;
        add(ZOMBIE, 0, 0);
        assertTrue(run("zombiebuff status").contains("§c1 /"));
    }

    @Test
    void buffedZombiesChaseSmokeAndLeapLungeOrSpitOnlyWithinTheirDistances() {
        // The smoke entity at x 20 makes the chaser drop its target and walk to the smoke's x
        // instead.
        Zombie chaser = buffedZombie(ZOMBIE, 10, 64, 10, 10);
        add(new EntityType<>("othermod:m18_smoke", Entity::new), 20, 10);
        post(new LivingEvent.LivingTickEvent(chaser));
        assertNull(chaser.m_5448_());
        assertEquals(20, chaser.m_21573_().destination.f_82479_);

        // Each ability zombie is then ticked up to 60 times, until f_19812_ is set or a seventh
        // entity appears: the drowned's thrown potion, after the player, chaser, smoke and three
        // zombies.
        player.m_7678_(0, 67, 0, 0, 0);
        Zombie leaper = buffedZombie(ZOMBIE, 0, 64, 2, 15);
        Zombie husk = buffedZombie(HUSK, 8, 67, 0, 15);
        Zombie drowned = buffedZombie(DROWNED, 0, 67, 10, 35);
        for (Zombie zombie : List.of(leaper, husk, drowned)) {
            for (int i = 0; i < 60 && !zombie.f_19812_ && level.entities.size() < 7; i++) post(new LivingEvent.LivingTickEvent(zombie));
        }
        // The leaper at z 2 gets 0.9 up and -0.5 toward the player at z 0; the husk at x 8 gets
        // -1.4 along x toward x 0.
        assertEquals(List.of(0.9, -0.5, -1.4), List.of(leaper.motion.f_82480_, leaper.motion.f_82481_, husk.motion.f_82479_));
        assertEquals("acid", ((ThrownPotion) level.entities.get(6)).item.potion);
        assertEquals(List.of(100, 1), List.of(player.effects.get(0).duration(), player.effects.get(0).amplifier()));
        // These seven sit outside the working distances: zombies about 1.4, 6.1 and 9.2 blocks
        // away versus 3.6 for the leaper, husks at x 3 and 13 versus 8, drowned at 3 and 16 versus
        // 10; after 30 ticks each, no further sound may appear.
        for (double[] at : new double[][] {{0, 66, 1}, {0, 61, 1}, {9, 65, 0}}) buffedZombie(ZOMBIE, at[0], at[1], at[2], 15);
        for (double x : new double[] {3, 13}) buffedZombie(HUSK, x, 67, 0, 15);
        for (double x : new double[] {3, 16}) buffedZombie(DROWNED, x, 67, 0, 35);
        for (int i = 0; i < 30; i++) level.entities.subList(7, 14).forEach(z -> post(new LivingEvent.LivingTickEvent((Zombie) z)));
        assertEquals(List.of("zombie_leap", "husk_lunge", "drowned_spit"), level.sounds);
    }

    @Test
    void noiseAlertsZombiesToTheNearestPlayerInRange() {
        // A projectile of another id landing 10 blocks from a zombie that is 200 from the player
        // leaves that zombie without a target.
        Zombie lone = add(ZOMBIE, 200, 0);
        post(new EntityJoinLevelEvent(add(new EntityType<>("othermod:projectile", Entity::new), 190, 0), level));
        assertNull(lone.m_5448_());
        player.m_7678_(5, 64, 0, 0, 0);
        Zombie far = add(ZOMBIE, 60, 0);
        // A tacz bullet at the origin alerts a zombie 55 blocks from the player: it targets the
        // player and paths to the player's x of 5 at speed 1.4.
        post(new EntityJoinLevelEvent(add(new EntityType<>("tacz:bullet", Entity::new), 0, 0), level));
        assertEquals(List.of(player, 5.0, 1.4), List.of(far.m_5448_(), far.m_21573_().destination.f_82479_, far.m_21573_().speed));
        // Sprinting on a player tick with f_19797_ at 20 draws a zombie 24 blocks away; finishing
        // Items.f_42583_ draws one 15 blocks away.
        Zombie runner = add(ZOMBIE, 29, 0);
        player.sprinting = true;
        player.f_19797_ = 20;
        post(playerTick());
        Zombie eater = add(ZOMBIE, 20, 0);
        post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_42583_)));
        assertEquals(List.of(player, player), List.of(runner.m_5448_(), eater.m_5448_()));
    }

    @Test
    void infectionComesOnceEndsWithDeathOrCountsDownToAZombie() {
        infect();
        player.chat.clear();
        // A second infection attempt brings no new message, so infection happens only once.
        infect();
        assertTrue(player.chat.isEmpty());
        // Death ends the infection, so 20 player ticks put nothing on the action bar.
        post(new LivingDeathEvent(player));
        post(playerTick(), 20);
        assertTrue(player.actionBar.isEmpty());
        infect();
        player.m_7678_(7, 64, 7, 0, 0);
        // After 3600 player ticks the first action-bar line shows 180 s and the player lives; the
        // next tick kills the player, who leaves the entity list, so the zombie named after the
        // player is index 0 at the player's x of 7.
        post(playerTick(), 3600);
        assertTrue(player.actionBar.get(0).getString().startsWith("§cЗаражение: 180с.") && player.m_6084_());
        post(playerTick());
        assertFalse(player.m_6084_());
        assertEquals("Зомби-Alex", level.entities.get(0).m_7755_().getString());
        assertEquals(7, level.entities.get(0).m_20185_());
    }

    @Test
    void rottenFleshCraftsASerumThatCuresOnlyTheInfected() {
        // Without sneaking even 4 flesh does nothing, and 3 is too few while sneaking; 5 while
        // sneaking crafts and leaves 1, so 4 are used.
        assertFalse(rightClickCancelled(new ItemStack(Items.f_42583_, 4)));
        player.sneaking = true;
        assertFalse(rightClickCancelled(new ItemStack(Items.f_42583_, 3)));
        ItemStack flesh = new ItemStack(Items.f_42583_, 5);
        assertTrue(rightClickCancelled(flesh));
        assertEquals(1, flesh.m_41613_());
        // The serum is taken out of the inventory, leaving it empty for the checks below.
        ItemStack serum = player.inventory.remove(0);
        assertEquals("serum §dСыворотка от Вируса", serum.potion + " " + serum.m_41786_().getString());

        // When the player is not infected, the use is cancelled but the serum stays and nothing is
        // added, and the second chat message starts with the not-infected text.
        assertTrue(rightClickCancelled(serum) && serum.m_41613_() == 1 && player.inventory.isEmpty());
        assertTrue(player.chat.get(1).getString().startsWith("§eВы не заражены"));
        player.chat.clear();
        infect();
        // When infected, the serum is used up and an Items.f_42590_ stack goes into the inventory;
        // after 20 ticks no countdown appears.
        assertTrue(rightClickCancelled(serum) && serum.m_41613_() == 0 && player.inventory.get(0).m_150930_(Items.f_42590_));
        assertTrue(player.chat.get(1).getString().startsWith("§a§l"));
        post(playerTick(), 20);
        assertTrue(player.actionBar.isEmpty());
    }

    @Test
    void modStartRegistersTheCommandWhoseLimitSetsTheCapWithinRange() {
        assertEquals("§aЛимит глобального спавна изменен на: 10", run("zombiebuff limit 10"));
        // 9 and 501 fail the argument's range check, and abc fails Integer.parseInt with
        // NumberFormatException, a subclass of IllegalArgumentException. An empty value leaves
        // just zombiebuff limit, whose node has no command, so the dispatcher throws.
        for (String bad : new String[] {"9", "501", "abc", ""}) assertThrows(IllegalArgumentException.class, () -> run("zombiebuff limit " + bad));
        // A level tick at day time 0 keeps the commanded cap rather than resetting it.
        levelTick();
        assertEquals(10, ZombieBuffMod.maxZombiesGlobal);
    }
}
