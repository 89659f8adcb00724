// Stand-in for Minecraft's SmallFireball: flies on, speeding up; sets a living entity it hits on fire for 5 seconds
// (5 damage), or sets fire in front of the block it hits; leaves with its owner or the loaded area.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Entity {
    private final LivingEntity owner;

    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
        super(EntityType.SMALL_FIREBALL, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        setDeltaMovement(movement.normalize().scale(0.1));
    }

    @Override
    public void tick() {
        if (owner.isRemoved() || !level().isLoaded(blockPosition())) {
            discard();
            return;
        }
        Vec3 push = getDeltaMovement().normalize().scale(0.1);
        Vec3 motion = getDeltaMovement().add(push.x, push.y, push.z).scale(0.95);
        setDeltaMovement(motion);
        for (double done = 0; done < motion.length(); done += 0.25) {
            Vec3 step = motion.normalize().scale(Math.min(0.25, motion.length() - done));
            BlockPos before = blockPosition();
            setPos(getX() + step.x, getY() + step.y, getZ() + step.z);
            for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox())) {
                if (hit != owner && hit.isAlive()) {
                    // Vanilla skips fire-immune entities and undoes the burning when the hit deals
                    // no damage; here every living entity hit is set on fire and hurt.
                    hit.setRemainingFireTicks(100);
                    hit.hurt(new DamageSource("fireball", owner), 5.0F);
                    discard();
                    return;
                }
            }
            if (level().getBlockState(blockPosition()).isSolid()) {
                if (level().getBlockState(before).isAir()) {
                    // No mobGriefing game-rule check is made here, unlike vanilla.
                    level().setBlock(before, Blocks.FIRE.defaultBlockState(), 3);
                }
                discard();
                return;
            }
        }
    }
}
