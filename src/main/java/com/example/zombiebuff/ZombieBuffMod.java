/*
 * Reshapes zombie-like mobs on a Forge server through event handlers that the constructor
 * registers on the Forge event bus. Spawns are filtered by registry id, and accepted mobs get
 * fixed attribute values and a "buffed" tag. A level-tick handler tops up the population around
 * players toward a cap that rises for part of each 24000-tick day, and a per-level count cached
 * for up to 100 ticks feeds both the cap checks and the status command. Tagged zombies react to
 * certain nearby entities, leap, lunge or throw potions. A hit from a zombie-like attacker can
 * start a per-player countdown in INFECTION_TIMER, which the player tick decrements and which a
 * renamed potion clears.
 */
package com.example.zombiebuff;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each handler method below is picked up by the constructor's register call; all mutable state is
 * static, so it is shared by every level and player the handlers see.
 */
@Mod(ZombieBuffMod.MODID)
public class ZombieBuffMod {
    public static final String MODID = "zombiebuff";
    /**
     * Shared source for every chance roll below, such as the 20% elite rolls, the 1-in-10
     * infection roll and the spawn offsets.
     */
    private static final Random RANDOM = new Random();
    /**
     * Remaining ticks per player UUID, set to 3600 on infection and lowered by one per player
     * tick. At 20 ticks a second, the first message shows 3600/20 = 180. Entries are removed on
     * cure, on death and on expiry.
     */
    private static final Map<UUID, Integer> INFECTION_TIMER = new HashMap<>();
    /**
     * Filled once by initElites with only the ids found in the registry. The first id appears
     * three times, so with all nine registered it is drawn 3/9 of the time.
     */
    private static final List<EntityType<?>> ALLOWED_ELITE_TYPES = new ArrayList<>();
    /**
     * Looked up on every elite spawn; if the id is not registered, the 5% branch in
     * spawnEliteZombie is skipped.
     */
    private static final ResourceLocation MUTANT_ID = ResourceLocation.m_135820_("mutantmonsters:mutant_zombie");

    /**
     * Overwritten on every level tick from dayZombiesGlobal: with the default 90, it becomes 130
     * inside the night window. Because it is static, the last level ticked decides the value the
     * others read.
     */
    public static int maxZombiesGlobal = 90;
    private static int dayZombiesGlobal = 90;
    /**
     * Keyed weakly by level so that these caches do not keep a dropped level reachable;
     * LAST_COUNT_TICK records when each cached count was taken.
     */
    private static final Map<ServerLevel, Integer> CACHED_GLOBAL_COUNT = new WeakHashMap<>();
    private static final Map<ServerLevel, Long> LAST_COUNT_TICK = new WeakHashMap<>();

    public ZombieBuffMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * The isEmpty guard makes the scan run once. If none of the ids are registered, the list stays
     * empty and the scan repeats on every spawn.
     */
    private void initElites() {
        if (!ALLOWED_ELITE_TYPES.isEmpty()) return;
        String[] ids = {
            "born_in_chaos_v1:door_knight", "born_in_chaos_v1:door_knight", "born_in_chaos_v1:door_knight",
            "born_in_chaos_v1:zombie_bruiser", "born_in_chaos_v1:zombie_clown", "born_in_chaos_v1:nightmare_stalker",
            "born_in_chaos_v1:decaying_zombie", "born_in_chaos_v1:zombie_fisherman", "born_in_chaos_v1:zombie_lumberjack"
        };
        for (String id : ids) {
            ResourceLocation key = ResourceLocation.m_135820_(id);
            if (ForgeRegistries.ENTITY_TYPES.containsKey(key)) ALLOWED_ELITE_TYPES.add(ForgeRegistries.ENTITY_TYPES.getValue(key));
        }
    }

    /**
     * Runs at HIGHEST priority so that it can cancel or replace a spawn before lower-priority
     * handlers act. The order of checks is: skip, then non-zombie filter, then cap, then elite
     * roll or buff.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getLevel().m_5776_()) return;
        initElites();
        Mob mob = event.getEntity();
        // Full lowercase "namespace:path" string; every id test below is a substring or exact
        // match on it.
        String id = EntityType.m_20613_(mob.m_6095_()).toString().toLowerCase();

        // Mobs already tagged pass untouched, so buffZombie is not repeated on mobs that this
        // class has already spawned.
        if (id.contains("customnpcs") || mob.m_19880_().contains("buffed")) return;

        // Only zombie-like mobs are allowed to spawn naturally
        if (!isAnyZombieType(id)) {
            // Non-zombie ids are cancelled only for these two spawn types; any other spawn reason
            // lets them through unchanged.
            if (event.getSpawnType() == MobSpawnType.NATURAL || event.getSpawnType() == MobSpawnType.CHUNK_GENERATION) event.setSpawnCancelled(true);
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Allows 5 spawns of slack over the cap: with a cap of 90, spawns are refused once the
        // count reaches 95. The count may be up to 99 ticks old.
        if (getGlobalCount(level) >= (maxZombiesGlobal + 5)) {
            event.setSpawnCancelled(true);
            return;
        }

        // For the three exact ids, 20 out of 100 spawns are cancelled and replaced by an elite at
        // the same block position; the rest are buffed in place.
        if (isVanillaZombie(id)) {
            if (RANDOM.nextInt(100) < 20) {
                event.setSpawnCancelled(true);
                spawnEliteZombie(level, mob.m_20183_());
            } else {
                buffZombie(mob);
            }
        } else {
            // Other zombie-like ids survive only if they are in the elite list or contain
            // "mutant".
            if (!isAllowedModded(id)) event.setSpawnCancelled(true);
            else buffZombie(mob);
        }
    }

    /**
     * Keeps EntityType.f_20501_ when neither branch picks a type, so an empty elite list still
     * yields a spawn. The mob is buffed before it is added, so it joins the level already tagged.
     */
    private void spawnEliteZombie(ServerLevel level, BlockPos pos) {
        EntityType<?> type = EntityType.f_20501_;
        
        if (RANDOM.nextInt(100) < 5 && ForgeRegistries.ENTITY_TYPES.containsKey(MUTANT_ID)) {
            type = ForgeRegistries.ENTITY_TYPES.getValue(MUTANT_ID);
        } else if (!ALLOWED_ELITE_TYPES.isEmpty()) {
            type = ALLOWED_ELITE_TYPES.get(RANDOM.nextInt(ALLOWED_ELITE_TYPES.size()));
        }

        if (type != null) {
            // A null result or a non-Mob result is skipped silently; the position is the block's
            // centre on x and z.
            if (type.m_20615_(level) instanceof Mob mobEntity) {
                mobEntity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
                buffZombie(mobEntity);
                level.m_7967_(mobEntity);
            }
        }
    }

    /**
     * Defaults are 250 health, 0.28 speed and 10 damage. The class checks come before the id
     * checks, so a Husk keeps 350/0.33/12 even if its id also matches. For example, an id
     * containing "mutant" gets 800/0.31/18. Each attribute is set only when the mob has it, and
     * the last two are fixed at 1.0 and 64.0 for every type.
     */
    private void buffZombie(LivingEntity mob) {
        if (mob.m_19880_().contains("buffed")) return;
        try {
            String id = EntityType.m_20613_(mob.m_6095_()).toString().toLowerCase(); 
            double hp = 250.0; double speed = 0.28; double attackDmg = 10.0;

            if (mob instanceof Husk) { hp = 350.0; speed = 0.33; attackDmg = 12.0; } 
            else if (mob instanceof Drowned) { hp = 250.0; speed = 0.27; attackDmg = 10.0; } 
            else if (id.contains("nightmare_stalker") || id.contains("mutant")) { hp = 800.0; speed = 0.31; attackDmg = 18.0; } 
            else if (id.contains("born_in_chaos")) { hp = 500.0; speed = 0.32; attackDmg = 14.0; }

            if (mob.m_21051_(Attributes.f_22276_) != null) { 
                mob.m_21051_(Attributes.f_22276_).m_22100_(hp); 
                // Health is set to the new maximum, so the mob starts at full strength, for
                // example 250.
                mob.m_21153_((float)hp); 
            }
            if (mob.m_21051_(Attributes.f_22279_) != null) mob.m_21051_(Attributes.f_22279_).m_22100_(speed);
            if (mob.m_21051_(Attributes.f_22281_) != null) mob.m_21051_(Attributes.f_22281_).m_22100_(attackDmg);
            if (mob.m_21051_(Attributes.f_22278_) != null) mob.m_21051_(Attributes.f_22278_).m_22100_(1.0); 
            if (mob.m_21051_(Attributes.f_22277_) != null) mob.m_21051_(Attributes.f_22277_).m_22100_(64.0);

            // Only Zombie and its subclasses get m_34336_(true) and a door-breaking goal at
            // priority 1, whose predicate accepts every difficulty.
            if (mob instanceof Zombie zombie) {
                zombie.m_34336_(true);
                zombie.f_21345_.m_25352_(1, new BreakDoorGoal(zombie, d -> true));
            }
            // The tag is added last: if any step throws, the exception is swallowed and the mob
            // stays untagged, so it can be buffed again later.
            mob.m_20049_("buffed");
        } catch (Exception ignored) {}
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Acts once per tick, in the END phase, and only when f_46443_ is false.
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_) return;
        ServerLevel level = (ServerLevel) event.level;
        long time = level.m_46468_() % 24000;
        
        // Higher cap during the night
        maxZombiesGlobal = (time > 13000 && time < 23000) ? dayZombiesGlobal + 40 : dayZombiesGlobal;

        // A refill happens every 200 game ticks, and only when the count is more than 5 below the
        // cap.
        if (level.m_46467_() % 200 == 0) {
            int current = getGlobalCount(level);
            if (current < (maxZombiesGlobal - 5)) {
                List<ServerPlayer> players = level.m_6907_();
                if (!players.isEmpty() && !level.m_6042_().f_63856_()) {
                    // The shortfall is split evenly and rounded down, with at least one per
                    // player. For example, cap 130, count 100 and 3 players give 30/3 = 10 spawns
                    // each; with 40 players it still gives 1 each, which can overshoot the cap.
                    int needed = maxZombiesGlobal - current;
                    int perPlayer = Math.max(1, needed / players.size());
                    for (ServerPlayer player : players) {
                        for (int i = 0; i < perPlayer; i++) {
                            BlockPos playerPos = player.m_20183_();
                            // Each axis is offset 25 to 39 blocks with a random sign, so spawns
                            // land in a square ring around the player. The height comes from the
                            // heightmap at that column.
                            int dx = (RANDOM.nextBoolean() ? 1 : -1) * (25 + RANDOM.nextInt(15));
                            int dz = (RANDOM.nextBoolean() ? 1 : -1) * (25 + RANDOM.nextInt(15));
                            BlockPos spawnPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, playerPos.m_7918_(dx, 0, dz));
                            
                            if (RANDOM.nextInt(100) < 20) {
                                spawnEliteZombie(level, spawnPos);
                            } else {
                                // Half the time f_20501_, otherwise f_20458_ or f_20562_ with
                                // equal odds, so a quarter each.
                                EntityType<? extends Zombie> zombieType = RANDOM.nextBoolean() ? EntityType.f_20501_ : (RANDOM.nextBoolean() ? EntityType.f_20458_ : EntityType.f_20562_);
                                Zombie zombie = zombieType.m_20615_(level);
                                if (zombie != null) {
                                    zombie.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
                                    buffZombie(zombie); 
                                    level.m_7967_(zombie);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies only to Zombie instances (subclasses included) that carry the tag added by
     * buffZombie.
     */
    @SubscribeEvent
    public void onZombieTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        LivingEntity entity = event.getEntity();
        
        if (entity instanceof Zombie zombie && entity.m_19880_().contains("buffed")) {
            // Drop the current target and walk towards nearby smoke/grenade entities
            if (entity.f_19797_ % 10 == 0) {
                // Checked when f_19797_ is a multiple of 10, inside a box grown by 25 on every
                // side. Matching is by substring of the type's string, and each match reissues the
                // move, so the last matching entity in the scan wins.
                entity.m_9236_().m_45933_(null, entity.m_20191_().m_82400_(25)).forEach(e -> {
                    String n = e.m_6095_().toString().toLowerCase();
                    if (n.contains("smoke") || n.contains("grenade") || n.contains("m18")) {
                        zombie.m_6710_(null); 
                        zombie.m_21573_().m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), 1.5);
                    }
                });
            }

            // Plain zombies leap up towards players standing above them
            if (entity.getClass() == Zombie.class && entity.m_6084_() && entity.m_20096_()) {
                LivingEntity target = zombie.m_5448_();
                if (target instanceof Player p && entity.f_19797_ % 15 == 0) {
                    double dY = p.m_20186_() - zombie.m_20186_();
                    double distSq = zombie.m_20280_(p);
                    // The player must be 1.5 to 5 blocks higher and within 9 blocks (81 squared).
                    // On a 50% roll, horizontal speed is 0.5 along the unit direction and vertical
                    // speed is 0.75 + 0.05 × dY; for example, dY 4 gives 0.95.
                    if (dY >= 1.5 && dY <= 5 && distSq <= 81) {
                        if (RANDOM.nextInt(2) == 0) {
                            Vec3 dir = new Vec3(p.m_20185_() - zombie.m_20185_(), 0, p.m_20189_() - zombie.m_20189_()).m_82541_();
                            zombie.m_20334_(dir.f_82479_ * 0.5, 0.75 + (dY * 0.05), dir.f_82481_ * 0.5);
                            zombie.f_19812_ = true;
                            zombie.m_9236_().m_6263_(null, zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), SoundEvents.f_12599_, SoundSource.HOSTILE, 1.2F, 0.6F);
                        }
                    }
                }
            }

            // Husks lunge at players at medium range
            if (entity instanceof Husk husk && husk.m_6084_() && husk.m_20096_()) {
                LivingEntity target = husk.m_5448_();
                if (target instanceof Player p && husk.f_19797_ % 15 == 0) {
                    double distSq = husk.m_20280_(p);
                    // Range is 4 to 12 blocks (16 to 144 squared). The direction is normalised
                    // with its vertical part included, so a large height gap shrinks the 1.4
                    // horizontal push, while the vertical speed stays fixed at 0.35.
                    if (distSq >= 16 && distSq <= 144) {
                        if (RANDOM.nextInt(2) == 0) {
                            Vec3 dir = new Vec3(p.m_20185_() - husk.m_20185_(), p.m_20186_() - husk.m_20186_(), p.m_20189_() - husk.m_20189_()).m_82541_();
                            husk.m_20334_(dir.f_82479_ * 1.4, 0.35, dir.f_82481_ * 1.4);
                            husk.f_19812_ = true;
                            husk.m_9236_().m_6263_(null, husk.m_20185_(), husk.m_20186_(), husk.m_20189_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.5F, 0.7F);
                        }
                    }
                }
            }

            // Unlike the other branches, this one has no ground check and no chance roll: every 35
            // ticks, a player 4 to 15 blocks away is targeted.
            if (entity instanceof Drowned d && d.m_6084_()) {
                LivingEntity target = d.m_5448_();
                if (target instanceof Player p && d.f_19797_ % 35 == 0) {
                    double distSq = d.m_20280_(p);
                    if (distSq >= 16 && distSq <= 225) {
                        spitAcid(d, p);
                    }
                }
            }
        }
    }

    /**
     * Throws a potion aimed at the player and also applies a 100-tick, amplifier 1 effect to the
     * target directly, whether or not the potion hits.
     */
    private void spitAcid(Drowned drowned, Player target) {
        ServerLevel level = (ServerLevel) drowned.m_9236_();
        level.m_6263_(null, drowned.m_20185_(), drowned.m_20186_(), drowned.m_20189_(), SoundEvents.f_12098_, SoundSource.HOSTILE, 1.5F, 0.5F);
        ThrownPotion potion = new ThrownPotion(level, drowned);
        ItemStack potionStack = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43582_);
        potion.m_37446_(potionStack);
        double dX = target.m_20185_() - drowned.m_20185_();
        // Aims at 1.1 below the target's m_20188_ and adds 20% of the horizontal distance as lift
        // to arc the throw; at 10 blocks, that adds 2.
        double dY = target.m_20188_() - 1.1F - drowned.m_20186_();
        double dZ = target.m_20189_() - drowned.m_20189_();
        double dist = Math.sqrt(dX * dX + dZ * dZ);
        potion.m_6686_(dX, dY + (dist * 0.2), dZ, 1.1F, 3.0F);
        level.m_7967_(potion);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
    }

    /**
     * Runs for every entity that joins a level. Any id containing one of these substrings pulls
     * zombies within 80 blocks toward the nearest player.
     */
    @SubscribeEvent
    public void onWeaponFire(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        String id = EntityType.m_20613_(event.getEntity().m_6095_()).toString().toLowerCase();
        if (id.contains("bullet") || id.contains("projectile") || id.contains("superbwarfare")) {
            alertZombiesInRange((ServerLevel) event.getLevel(), event.getEntity().m_20183_(), 80.0);
        }
    }

    @SubscribeEvent
    public void onPlayerActivity(TickEvent.PlayerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            ServerPlayer player = (ServerPlayer) event.player;
            // Once every 20 ticks of the player's f_19797_, while m_20142_ is true, zombies within
            // 25 blocks are alerted.
            if (player.f_19797_ % 20 == 0 && player.m_20142_()) {
                alertZombiesInRange((ServerLevel)player.m_9236_(), player.m_20183_(), 25);
            }

            UUID uuid = player.m_20148_();
            if (INFECTION_TIMER.containsKey(uuid)) {
                int time = INFECTION_TIMER.get(uuid);
                // The message is refreshed once per 20 ticks with whole seconds left, for example
                // 3600 → 180 and 3599 → no message.
                if (time % 20 == 0) {
                    player.m_5661_(Component.m_237113_(ChatFormatting.RED + "Заражение: " + (time/20) + "с. " + ChatFormatting.GRAY + "(Shift+ПКМ с 4 гнилями)"), true);
                }
                // Infection ran out: kill the player and spawn a zombie in their place
                if (time <= 0) {
                    // The entry is removed first, so the player no longer counts as infected. The
                    // zombie is placed at the player's position and given a component built from
                    // the player's name.
                    INFECTION_TIMER.remove(uuid);
                    player.m_6074_();
                    Zombie zombie = EntityType.f_20501_.m_20615_(player.m_9236_());
                    if (zombie != null) {
                        zombie.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
                        zombie.m_6593_(Component.m_237113_("Зомби-" + player.m_7755_().getString()));
                        player.m_9236_().m_7967_(zombie);
                    }
                } else {
                    INFECTION_TIMER.put(uuid, time - 1);
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerEat(LivingEntityUseItemEvent.Finish event) {
        // Fires when use finishes on a stack where m_41614_ is true; the alert radius is 20.
        if (event.getEntity() instanceof ServerPlayer player && event.getItem().m_41614_()) {
            alertZombiesInRange((ServerLevel)player.m_9236_(), player.m_20183_(), 20.0);
        }
    }

    /**
     * Finds a player within range of pos; if there is none, nothing happens. Otherwise every
     * Zombie instance in the cube of half-width range, tagged or not, targets that player and
     * paths to them at speed 1.4.
     */
    private void alertZombiesInRange(ServerLevel level, BlockPos pos, double range) {
        AABB area = new AABB(pos).m_82400_(range);
        Player target = level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), range, false);
        if (target != null) {
            level.m_45976_(Zombie.class, area).forEach(z -> {
                z.m_6710_(target);
                z.m_21573_().m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.4);
            });
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Uses the source's m_7639_ entity, so damage that carries a zombie-like entity as m_7639_
        // also counts.
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof LivingEntity && event.getEntity() instanceof ServerPlayer player) {
            String id = EntityType.m_20613_(attacker.m_6095_()).toString().toLowerCase();
            if (isAnyZombieType(id)) {
                // A 1-in-10 chance per qualifying hit. An existing timer is never reset by a
                // further hit.
                if (RANDOM.nextInt(10) == 0 && !INFECTION_TIMER.containsKey(player.m_20148_())) {
                    INFECTION_TIMER.put(player.m_20148_(), 3600);
                    player.m_213846_(Component.m_237113_(ChatFormatting.RED + "" + ChatFormatting.BOLD + "[!] ВЫ ЗАРАЖЕНЫ ВИРУСОМ! Используйте сыворотку!"));
                }
            }
        }
    }

    /**
     * Cancels in both branches on both sides, so the item's normal use does not go on after the
     * serum handling.
     */
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // Sneak + right click with 4 rotten flesh crafts the serum
        if (player.m_6144_() && stack.m_150930_(Items.f_42583_) && stack.m_41613_() >= 4) {
            if (!event.getLevel().m_5776_()) {
                stack.m_41774_(4);
                ItemStack serum = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43612_);
                serum.m_41714_(Component.m_237113_(ChatFormatting.LIGHT_PURPLE + "Сыворотка от Вируса"));
                player.m_36356_(serum);
                player.m_213846_(Component.m_237113_(ChatFormatting.LIGHT_PURPLE + "[Крафт] Вы сделали сыворотку от вируса!"));
            }
            event.setCanceled(true);
            return;
        }

        // The serum is recognised only by a custom name containing the word in either case, so any
        // f_42589_ stack renamed that way acts as one.
        if (stack.m_150930_(Items.f_42589_) && stack.m_41788_()) {
            String name = stack.m_41786_().getString();
            if (name.contains("Сыворотка") || name.contains("сыворотка")) {
                if (!event.getLevel().m_5776_()) {
                    // Uninfected players get only a message, and nothing is consumed; a cure
                    // consumes one potion and returns one f_42590_.
                    if (INFECTION_TIMER.containsKey(player.m_20148_())) {
                        INFECTION_TIMER.remove(player.m_20148_());
                        stack.m_41774_(1);
                        player.m_36356_(new ItemStack(Items.f_42590_));
                        player.m_213846_(Component.m_237113_(ChatFormatting.GREEN + "" + ChatFormatting.BOLD + "[!] Вы успешно вылечились сывороткой!"));
                    } else {
                        player.m_213846_(Component.m_237113_(ChatFormatting.YELLOW + "Вы не заражены вирусной инфекцией."));
                    }
                }
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Clears any running timer on death, so a respawned player does not continue the
        // countdown.
        if (event.getEntity() instanceof ServerPlayer player) INFECTION_TIMER.remove(player.m_20148_());
    }

    /**
     * Exact matches only, unlike isAnyZombieType; for example, "minecraft:zombie_villager" is not
     * vanilla here.
     */
    private boolean isVanillaZombie(String id) {
        return id.equals("minecraft:zombie") || id.equals("minecraft:husk") || id.equals("minecraft:drowned");
    }

    private boolean isAnyZombieType(String id) {
        // Substring test: "minecraft:zombie_villager" or any id containing "husk" counts as
        // zombie-like.
        return id.contains("zombie") || id.contains("husk") || id.contains("drowned") || id.contains("mutant") || id.contains("born_in_chaos");
    }

    /**
     * Compares full registry id strings; the "mutant" substring is the only fallback.
     */
    private boolean isAllowedModded(String id) {
        for (EntityType<?> type : ALLOWED_ELITE_TYPES) {
            ResourceLocation regId = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (regId != null && regId.toString().equals(id)) return true;
        }
        return id.contains("mutant");
    }

    // Counts zombie-like entities, recounting at most every 100 ticks
    private int getGlobalCount(ServerLevel level) {
        // When nothing has been stored for a level yet, the default of 0 means game times below
        // 100 return the cached default 0 without counting. Example: last count at 1000, a call at
        // 1050 returns the cache, and a call at 1100 recounts.
        if (level.m_46467_() - LAST_COUNT_TICK.getOrDefault(level, 0L) < 100) return CACHED_GLOBAL_COUNT.getOrDefault(level, 0);
        LAST_COUNT_TICK.put(level, level.m_46467_());
        int count = 0;
        for (Entity e : level.m_8583_()) {
            // Counts living entities whose unlowercased id matches isAnyZombieType.
            if (e instanceof LivingEntity && isAnyZombieType(EntityType.m_20613_(e.m_6095_()).toString())) count++;
        }
        CACHED_GLOBAL_COUNT.put(level, count);
        return count;
    }

    @SubscribeEvent
    public void onCommands(RegisterCommandsEvent event) {
        // clear removes zombie-like Mobs in the source's level and reports the count. status shows
        // the possibly cached count against the current cap. limit accepts 10 to 500.
        event.getDispatcher().register(Commands.m_82127_("zombiebuff")
            .then(Commands.m_82127_("clear").executes(ctx -> {
                int count = 0;
                for (Entity e : ctx.getSource().m_81372_().m_8583_()) {
                    if (e instanceof Mob && isAnyZombieType(EntityType.m_20613_(e.m_6095_()).toString())) {
                        e.m_146870_(); count++;
                    }
                }
                int finalCount = count;
                ctx.getSource().m_288197_(() -> Component.m_237113_(ChatFormatting.GREEN + "Успешно очищено зомби: " + finalCount), true);
                return 1;
            }))
            .then(Commands.m_82127_("status").executes(ctx -> {
                ctx.getSource().m_288197_(() -> Component.m_237113_(ChatFormatting.YELLOW + "Зомби на сервере: " + ChatFormatting.RED + getGlobalCount(ctx.getSource().m_81372_()) + " / " + maxZombiesGlobal), false);
                return 1;
            }))
            .then(Commands.m_82127_("limit").then(Commands.m_82129_("val", IntegerArgumentType.integer(10, 500)).executes(ctx -> {
                // Sets both fields, so the night bonus of 40 is added again on the next level
                // tick.
                maxZombiesGlobal = dayZombiesGlobal = IntegerArgumentType.getInteger(ctx, "val");
                ctx.getSource().m_288197_(() -> Component.m_237113_(ChatFormatting.GREEN + "Лимит глобального спавна изменен на: " + maxZombiesGlobal), true);
                return 1;
            })))
        );
    }
}
