/*
 * Converts horses into zombie horses: when an adult zombie has no target, canUse looks for the
 * nearest horse within 10 blocks and stores it in targetEntity. tick then walks the zombie toward
 * that horse, and once close enough it spawns a zombie horse in its place and kills the horse. The
 * goal stops once the horse is dead or farther than 10 blocks.
 */
package br.com.dorvelia.zombiehardcore.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class ZombieTransformGoal extends Goal {

  private final Zombie zombie;
  private Horse targetEntity;

  public ZombieTransformGoal(Zombie zombie) {
    this.zombie = zombie;
    this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
  }

  @Override
  public boolean canUse() {
    // Search for a nearby horse
    if (zombie.getTarget() == null && !zombie.isBaby()) {
      // Only untargeted adult zombies search, so a zombie chasing a player never breaks off to
      // convert horses.
      this.targetEntity = findNearestEntity(Horse.class);
      return this.targetEntity != null;
    }
    return false;
  }

  private <T extends LivingEntity> T findNearestEntity(Class<? extends T> clazz) {
    // The range of 10 and the inflated 10-block box both bound the search, matching the limit of
    // 100 squared in canContinueToUse.
    TargetingConditions targetingConditions = TargetingConditions.forNonCombat().range(10.0);
    return zombie.level().getNearestEntity(clazz, targetingConditions, zombie,
        zombie.getX(), zombie.getEyeY(), zombie.getZ(),
        zombie.getBoundingBox().inflate(10.0));
  }

  @Override
  public boolean canContinueToUse() {
    return this.targetEntity != null && this.targetEntity.isAlive()
        && this.targetEntity.distanceToSqr(this.zombie) <= 100.0; // Distância máxima de 10 blocos (a da busca)
  }

  @Override
  public void tick() {
    if (this.targetEntity != null && this.targetEntity.isAlive()) {
      // Squared distances are compared, so 1.5 means about 1.22 blocks of actual separation.
      if (this.zombie.distanceToSqr(this.targetEntity) <= 1.5) { // Zombie must be very close to the entity
        transformToZombie();
      } else {
        this.zombie.getNavigation().moveTo(this.targetEntity, 1.0);
      }
    }
  }

  private void transformToZombie() {
    Level level = this.zombie.level();
    if (targetEntity == null)
      return;

    if (targetEntity instanceof Horse) {
      // Create a zombie horse at the same position and rotation as the horse
      ZombieHorse newEntity = new ZombieHorse(EntityType.ZOMBIE_HORSE, level);
      // The new zombie horse copies the horse's position, yaw and pitch before being added, so it
      // appears exactly where the horse stood.
      newEntity.moveTo(targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(), targetEntity.getYRot(),
          targetEntity.getXRot());
      newEntity.setAggressive(true);
      level.addFreshEntity(newEntity);
    }

    // Remove the old entity
    targetEntity.kill();
  }
}
