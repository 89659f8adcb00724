// Stand-in for Minecraft's Zombie: vanilla's attributes, target goal (the nearest attackable player within its
// follow range), burning in daylight when sun sensitive, spawn set-up and melee hit.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        setAttribute(Attributes.FOLLOW_RANGE, 35.0);
        setAttribute(Attributes.MOVEMENT_SPEED, 0.23);
        setAttribute(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void registerGoals() {
        this.targetSelector.addGoal(2, new Goal() {
            private TargetingConditions conditions() {
                return TargetingConditions.forCombat().range(getAttribute(Attributes.FOLLOW_RANGE).getBaseValue());
            }

            @Override
            public boolean canUse() {
                Player player = level().getNearestPlayer(conditions(), Zombie.this, getX(), getY(), getZ());
                if (player != null) {
                    setTarget(player);
                }
                return player != null;
            }

            @Override
            public boolean canContinueToUse() {
                LivingEntity target = getTarget();
                return target != null && canAttack(target, conditions().ignoreLineOfSight());
            }

            @Override
            public void stop() {
                setTarget(null);
            }
        });
    }

    public boolean isSunSensitive() {
        return true;
    }

    /** Vanilla's spawn set-up of a zombie's attributes (its random bonuses are left out). */
    public void handleAttributes(float difficulty) {
    }

    @Override
    public void aiStep() {
        if (isAlive() && isSunSensitive() && level().isDay()
                && level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockPosition()).getY() <= getY()) {
            setRemainingFireTicks(160);
        }
        super.aiStep();
    }

    /** Vanilla's melee hit (its spreading of the zombie's own fire is left out). */
    @Override
    public boolean doHurtTarget(Entity target) {
        return super.doHurtTarget(target);
    }

    @Override
    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
