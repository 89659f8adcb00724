/*
 * Builds one ModConfigSpec in the static initializer, with zombies, zombie_types, zombie_display
 * and mobs sections plus a blood_moon section that declares no keys. When a config event arrives
 * for that spec, onLoad copies every ConfigValue into a plain static field, so other code reads
 * cached primitives and lists instead of calling get(). ModConfigEvent covers both the first load
 * and later reloads, so the cached copies are refreshed whenever the file changes. Until the first
 * matching event the cached fields hold Java defaults: 0, false, and null for the lists.
 */
package br.com.dorvelia.zombiehardcore.config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "zombiehardcore", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Entity registry names allowed to spawn, stored under the mobs section and cached in
     * allowedMonstersValue.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> monsterPermittedSpawn;
    /**
     * Declared without a range, so any double written in the file is accepted; the default is 2.0
     * and it is cached in damageValue.
     */
    public static final ModConfigSpec.ConfigValue<Double> zombieExtraDamage;
    public static final ModConfigSpec.ConfigValue<Double> zombieNightSpeed;
    public static final ModConfigSpec.ConfigValue<Integer> maxZombiesInWorld;
    /**
     * Per the key's own comment, a lower value means a faster break; it is cached in
     * breakProgressValue with a default of 5.
     */
    public static final ModConfigSpec.ConfigValue<Integer> maxZombieBreakBlockProgress;
    public static final ModConfigSpec.ConfigValue<Boolean> enableZombieBreakBlocks;
    public static final ModConfigSpec.ConfigValue<Boolean> enableZombieBreakLights;
    public static final ModConfigSpec.ConfigValue<Boolean> enableZombieSunSensitivity;
    /**
     * Entries are plain strings; the validator only checks the element type, so a misspelled
     * registry name still passes.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> zombieBreakableBlocks;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> zombieDrops;
    
    // Zombie Types
    public static final ModConfigSpec.ConfigValue<Boolean> enableZombieTypes;
    /**
     * Raw multiplier value, default 1.0, copied unchanged into specialZombieChance.
     */
    public static final ModConfigSpec.ConfigValue<Double> specialZombieChanceMultiplier;
    public static final ModConfigSpec.ConfigValue<Boolean> enableRunnerZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableTankZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableExploderZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableScreamerZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableCrawlerZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableToxicZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableMinerZombie;
    public static final ModConfigSpec.ConfigValue<Boolean> enableInfernalZombie;
    
    // Zombie Display
    public static final ModConfigSpec.ConfigValue<Boolean> showZombieTypeNames;
    /**
     * Cached in showOnlySpecialNames; it sits beside showZombieTypeNames in the zombie_display
     * section.
     */
    public static final ModConfigSpec.ConfigValue<Boolean> showOnlySpecialTypeNames;

    /**
     * Cached copies filled by onLoad; each one mirrors the ConfigValue with the matching role
     * above.
     */
    public static double damageValue;
    public static double nightSpeedValue;
    public static int maxZombiesValue;
    public static int breakProgressValue;
    public static boolean canBreakBlocksValue;
    public static boolean canBreakLightsValue;
    public static boolean sunSensitiveValue;
    /**
     * onLoad assigns this a fresh list on each event rather than mutating the old one, so a
     * reference taken earlier keeps the previous contents.
     */
    public static List<String> breakableBlocksValue;
    public static List<String> dropsValue;
    public static List<String> allowedMonstersValue;
    
    // Zombie Types values
    public static boolean zombieTypesEnabled;
    /**
     * Holds the multiplier as written in the file, not a probability; with the default, this is
     * 1.0.
     */
    public static double specialZombieChance;
    public static boolean runnerEnabled;
    public static boolean tankEnabled;
    public static boolean exploderEnabled;
    public static boolean screamerEnabled;
    public static boolean crawlerEnabled;
    public static boolean toxicEnabled;
    public static boolean minerEnabled;
    public static boolean infernalEnabled;
    
    // Zombie Display values
    public static boolean showTypeNames;
    public static boolean showOnlySpecialNames;

    /**
     * Compared by identity in onLoad to recognise events that belong to this configuration.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each push below must be matched by a pop, or the keys defined after it would nest inside
        // the still-open table.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Keys defined until the next pop land in the zombies table of the file.
        builder.comment("=== ZOMBIE BASE CONFIGURATION ===").push("zombies");
        
        zombieExtraDamage = builder
                .comment("Set a zombie extra damage multiplier, default is 2.0")
                .define("zombieExtraDamage", 2.0D);
        maxZombiesInWorld = builder
                .comment("Set maximum zombies that can exist in world, default is 120")
                .define("maxZombiesInWorld", 120);
        zombieNightSpeed = builder
                .comment("Set zombie speed at night, default is 0.4 (vanilla is 0.23)")
                .define("zombieNightSpeed", 0.4D);
        maxZombieBreakBlockProgress = builder
                .comment("Set zombie delay to break blocks (lower = faster), default is 5")
                .define("maxZombieBreakBlockProgress", 5);
        enableZombieBreakBlocks = builder
                .comment("Enable zombies breaking blocks, default is true")
                .define("enableZombieBreakBlocks", true);
        enableZombieBreakLights = builder
                .comment("Enable zombies breaking lights (torches), default is true")
                .define("enableZombieBreakLights", true);
        enableZombieSunSensitivity = builder
                .comment("Enable zombies to be sensitive to sunlight (burn in day). Default is false")
                .define("enableZombieSunSensitivity", false);
        // defineList accepts an element only if it passes the instanceof String check; the default
        // list holds common stone, dirt, sand, glass, log, plank and leaf blocks.
        zombieBreakableBlocks = builder
                .comment("List of blocks that zombies can break. Use full registry names, e.g., 'minecraft:cobblestone'")
                .defineList("zombieBreakableBlocks", Arrays.asList(
                        "minecraft:cobblestone", "minecraft:stone", "minecraft:dirt", "minecraft:grass_block",
                        "minecraft:sand", "minecraft:glass", "minecraft:glass_pane",
                        "minecraft:oak_log", "minecraft:oak_planks", "minecraft:birch_log", "minecraft:birch_planks",
                        "minecraft:acacia_log", "minecraft:acacia_planks", "minecraft:dark_oak_log", "minecraft:dark_oak_planks",
                        "minecraft:spruce_log", "minecraft:spruce_planks", "minecraft:jungle_log", "minecraft:jungle_planks",
                        "minecraft:jungle_leaves", "minecraft:oak_leaves", "minecraft:birch_leaves", 
                        "minecraft:acacia_leaves", "minecraft:dark_oak_leaves", "minecraft:spruce_leaves"
                ), o -> o instanceof String);
        // Item registry names for drops, validated the same way as the breakable block list and
        // cached in dropsValue.
        zombieDrops = builder
                .comment("List of items that zombies can drop. Use full registry names, e.g., 'minecraft:rotten_flesh'")
                .defineList("zombieDrops", Arrays.asList(
                        "minecraft:bone", "minecraft:spider_eye", "minecraft:slime_ball", "minecraft:gunpowder",
                        "minecraft:string", "minecraft:cobblestone", "minecraft:stone", "minecraft:apple",
                        "minecraft:rotten_flesh", "minecraft:bone_meal"
                ), o -> o instanceof String);
                
        // Closes the zombies table so that the zombie_types keys sit at their own level.
        builder.pop();
        
        // ============================================
        // ZOMBIE TYPES CONFIGURATION
        // ============================================
        
        builder.comment(
                "=== ZOMBIE TYPES CONFIGURATION ===",
                "Configure special zombie types with unique behaviors",
                "Each type has different stats and abilities"
        ).push("zombie_types");
        
        // Master switch for special types, cached in zombieTypesEnabled; the per-type flags follow
        // it as separate keys.
        enableZombieTypes = builder
                .comment("Enable special zombie types system. Default is true")
                .define("enableZombieTypes", true);
        specialZombieChanceMultiplier = builder
                .comment("Multiplier for special zombie spawn chance. Higher = more special zombies. Default is 1.0")
                .define("specialZombieChanceMultiplier", 1.0D);
        
        enableRunnerZombie = builder
                .comment("Enable Runner zombies (fast, aggressive). Default is true")
                .define("enableRunnerZombie", true);
        enableTankZombie = builder
                .comment("Enable Tank zombies (slow, very tanky). Default is true")
                .define("enableTankZombie", true);
        enableExploderZombie = builder
                .comment("Enable Exploder zombies (explodes on death). Default is true")
                .define("enableExploderZombie", true);
        enableScreamerZombie = builder
                .comment("Enable Screamer zombies (calls other zombies). Default is true")
                .define("enableScreamerZombie", true);
        enableCrawlerZombie = builder
                .comment("Enable Crawler zombies (small, fast, applies poison). Default is true")
                .define("enableCrawlerZombie", true);
        enableToxicZombie = builder
                .comment("Enable Toxic zombies (poison aura). Default is true")
                .define("enableToxicZombie", true);
        enableMinerZombie = builder
                .comment("Enable Miner zombies (mines blocks towards player, drops ores). Default is true")
                .define("enableMinerZombie", true);
        enableInfernalZombie = builder
                .comment("Enable Infernal zombies (fire-based boss zombie, very rare). Default is true")
                .define("enableInfernalZombie", true);
        
        builder.pop();
        
        // ============================================
        // ZOMBIE DISPLAY CONFIGURATION
        // ============================================
        
        builder.comment(
                "=== ZOMBIE DISPLAY CONFIGURATION ==="
        ).push("zombie_display");
        
        // Cached in showTypeNames; its companion key below narrows which zombies get a name.
        showZombieTypeNames = builder
                .comment("Show zombie type names above their heads. Default is true")
                .define("showZombieTypeNames", true);
        showOnlySpecialTypeNames = builder
                .comment("If true, only shows names for special zombies (not normal). Default is true")
                .define("showOnlySpecialTypeNames", true);
        
        builder.pop();
        
        // ============================================
        // MOB SPAWN CONFIGURATION
        // ============================================

        builder.comment("=== MONSTER SPAWN CONFIGURATION ===").push("mobs");
        // The default list is created with List.of, so it has exactly one entry,
        // minecraft:creeper.
        monsterPermittedSpawn = builder
                .comment("Set monsters allowed to spawn in world, default is 'minecraft:creeper'. You can add more monsters by adding their registry names, e.g., 'minecraft:skeleton'")
                .defineList("monsterPermittedSpawn", List.of("minecraft:creeper"), o -> o instanceof String);
        builder.pop();

        // ============================================
        // BLOOD MOON CONFIGURATION
        // ============================================

        builder.comment(
                "=== BLOOD MOON CONFIGURATION ===",
                "Blood Moon occurs every 7 days and increases zombie spawn rate and difficulty"
        ).push("blood_moon");
        
        builder.pop();

        // build() runs after every define so that the spec includes all of them; SPEC is final and
        // is assigned only here.
        SPEC = builder.build();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // A mod can register several configs, and events for any other spec fail this identity
        // check and are ignored.
        if (event.getConfig().getSpec() == Config.SPEC) {
            // Base zombie config
            damageValue = zombieExtraDamage.get();
            nightSpeedValue = zombieNightSpeed.get();
            maxZombiesValue = maxZombiesInWorld.get();
            breakProgressValue = maxZombieBreakBlockProgress.get();
            canBreakBlocksValue = enableZombieBreakBlocks.get();
            canBreakLightsValue = enableZombieBreakLights.get();
            sunSensitiveValue = enableZombieSunSensitivity.get();
            // Each element is mapped through String::valueOf into a new list, turning the List<?
            // extends String> wildcard into List<String>; for example, a file list of
            // minecraft:stone yields a new one-element list with the same text.
            breakableBlocksValue = zombieBreakableBlocks.get().stream()
                    .map(String::valueOf)
                    .collect(Collectors.toList());
            dropsValue = zombieDrops.get().stream()
                    .map(String::valueOf)
                    .collect(Collectors.toList());
            // Built the same way as the two lists above; an empty list in the file yields an
            // empty, non-null list.
            allowedMonstersValue = monsterPermittedSpawn.get().stream()
                    .map(String::valueOf)
                    .collect(Collectors.toList());
            
            // Zombie Types config
            zombieTypesEnabled = enableZombieTypes.get();
            // Copied raw; any scaling of spawn odds by this number happens wherever it is read,
            // not here.
            specialZombieChance = specialZombieChanceMultiplier.get();
            runnerEnabled = enableRunnerZombie.get();
            tankEnabled = enableTankZombie.get();
            exploderEnabled = enableExploderZombie.get();
            screamerEnabled = enableScreamerZombie.get();
            crawlerEnabled = enableCrawlerZombie.get();
            toxicEnabled = enableToxicZombie.get();
            minerEnabled = enableMinerZombie.get();
            infernalEnabled = enableInfernalZombie.get();
            
            // Display config
            showTypeNames = showZombieTypeNames.get();
            // Assigned last, together with showTypeNames; both are refreshed on every matching
            // load or reload event.
            showOnlySpecialNames = showOnlySpecialTypeNames.get();
        }
    }
}
