// Stand-in for Minecraft's TargetingConditions: whether an entity may target another (range, visibility,
// line of sight, and the attacker's canAttack for combat).
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike vanilla, it has no selector predicate, skips the alliance and attack-type checks in
 * combat, and checks line of sight for any attacker rather than only mobs.
 */
public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        this.testInvisible = false;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive() || target.isSpectator()) {
            return false;
        }
        if (attacker == null) {
            return true;
        }
        if (combat && !attacker.canAttack(target)) {
            return false;
        }
        if (range > 0) {
            double seen = Math.max(range * (testInvisible ? target.getVisibilityPercent(attacker) : 1.0), 2.0);
            if (attacker.distanceToSqr(target) > seen * seen) {
                return false;
            }
        }
        return !checkLineOfSight || attacker.hasLineOfSight(target);
    }
}
