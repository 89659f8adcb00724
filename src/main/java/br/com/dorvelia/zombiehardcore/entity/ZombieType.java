/*
 * Defines the special zombie variants, each with a display name, name color, speed, health and
 * damage multipliers, and a spawn weight, and picks one at random by those weights. On a blood
 * moon every weight except NORMAL's is doubled, so special types become more common.
 */
package br.com.dorvelia.zombiehardcore.entity;

import net.minecraft.ChatFormatting;

public enum ZombieType {
    NORMAL("Normal", 1.0, 1.0, 1.0, ChatFormatting.WHITE, 0.75),

    RUNNER("Runner", 2.0, 0.7, 1.5, ChatFormatting.YELLOW, 0.10),

    TANK("Tank", 0.7, 3.0, 2.0, ChatFormatting.RED, 0.05),

    EXPLODER("Exploder", 1.0, 0.8, 1.0, ChatFormatting.DARK_RED, 0.03),

    SCREAMER("Screamer", 1.2, 0.9, 1.0, ChatFormatting.LIGHT_PURPLE, 0.02),

    CRAWLER("Crawler", 1.3, 0.6, 0.5, ChatFormatting.DARK_GREEN, 0.15),

    TOXIC("Toxic", 0.9, 1.2, 1.3, ChatFormatting.GREEN, 0.04),

    MINER("Miner", 1.1, 1.3, 1.2, ChatFormatting.DARK_AQUA, 0.06),

    INFERNAL("Infernal", 1.5, 2.5, 2.0, ChatFormatting.GOLD, 0.01);

    private final String displayName;
    private final double speedMultiplier;
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final ChatFormatting nameColor;
    /**
     * This is a relative weight, not a probability. The nine weights sum to 1.21, so NORMAL wins
     * about 0.75/1.21 ≈ 62% of rolls.
     */
    private final double spawnChance;

    ZombieType(String displayName, double speedMultiplier, double healthMultiplier,
               double damageMultiplier, ChatFormatting nameColor, double spawnChance) {
        this.displayName = displayName;
        this.speedMultiplier = speedMultiplier;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.nameColor = nameColor;
        this.spawnChance = spawnChance;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getSpeedMultiplier() {
        return speedMultiplier;
    }

    public double getHealthMultiplier() {
        return healthMultiplier;
    }

    public double getDamageMultiplier() {
        return damageMultiplier;
    }

    public ChatFormatting getNameColor() {
        return nameColor;
    }

    public double getSpawnChance() {
        return spawnChance;
    }

    /**
     * Scales a uniform value in [0,1) by the summed weights, then walks the constants in
     * declaration order until the running sum reaches it. Example without a blood moon: 0.5 * 1.21
     * = 0.605 ≤ 0.75, so NORMAL is returned. On a blood moon the total becomes 1.67.
     */
    public static ZombieType getRandomType(boolean isBloodMoon) {
        double random = Math.random();
        double accumulated = 0.0;

        double multiplier = isBloodMoon ? 2.0 : 1.0;
        double total = 0.0;

        // The total must use the same weighting as the loop below, or the scaled value could
        // exceed the final running sum.
        for (ZombieType type : values()) {
            total += type.getSpawnChance() * (type == NORMAL ? 1.0 : multiplier);
        }

        for (ZombieType type : values()) {
            accumulated += type.getSpawnChance() * (type == NORMAL ? 1.0 : multiplier);
            if (random * total <= accumulated) {
                return type;
            }
        }

        return NORMAL;
    }
}
