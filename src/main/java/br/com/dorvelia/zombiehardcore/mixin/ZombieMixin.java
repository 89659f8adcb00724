/*
 * Changes how every vanilla zombie behaves: config values decide sun sensitivity, night speed and
 * attack damage, creative players cannot be targeted, and two extra AI goals are added. At the
 * start of each AI tick a zombie first finishes any type setup requested through its persistent
 * NBT, may put out nearby torches, and then hands the tick to the SpecialZombie behavior that
 * ZombieTypeManager holds for it. That same behavior also receives attack and death callbacks.
 * During a blood moon the end of each tick points the zombie at the nearest player.
 */
package br.com.dorvelia.zombiehardcore.mixin;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;
import br.com.dorvelia.zombiehardcore.entity.specialist.SpecialZombie;
import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;
import br.com.dorvelia.zombiehardcore.goal.ZombieHardcoreGoal;
import br.com.dorvelia.zombiehardcore.goal.ZombieTransformGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Zombie.class)
public abstract class ZombieMixin extends Monster {

    protected ZombieMixin(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Injected at RETURN, so the vanilla result is worked out and then thrown away; only the
     * config value decides.
     */
    @Inject(method = "isSunSensitive", at = @At("RETURN"), cancellable = true)
    public void isSunSensitive(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(Config.enableZombieSunSensitivity.get());
    }

    /**
     * Runs before the vanilla attribute setup. Speed is overwritten only at night and is left as
     * it is by day. Damage is scaled by multiplying: a base of 3.0 with a config of 1.5 becomes
     * 4.5.
     */
    @Inject(method = "handleAttributes", at = @At("HEAD"))
    private void increaseZombieDamage(float multiplier, CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        AttributeInstance attackDamage = zombie.getAttribute(Attributes.ATTACK_DAMAGE);

        if (!this.level().isDay()) {
            AttributeInstance speedAtNight = zombie.getAttribute(Attributes.MOVEMENT_SPEED);
            if (speedAtNight != null) {
                speedAtNight.setBaseValue(Config.zombieNightSpeed.get());
            }
        }
        if (attackDamage != null) {
            attackDamage.setBaseValue(attackDamage.getBaseValue() * Config.zombieExtraDamage.get());
        }
    }

    /**
     * Creative players are the only players excluded. Any other player is accepted without calling
     * super, so the targeting conditions are never applied to players.
     */
    @Override
    public boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        if (target instanceof Player player) {
            return !player.isCreative();
        }
        return super.canAttack(target, conditions);
    }

    /**
     * Merged into Zombie as an override of the inherited visibility factor; it returns a fixed 10
     * for every viewer, including null.
     */
    public double getVisibilityPercent(@Nullable Entity entity) {
        return 10D;
    }

    /**
     * Follows the same player rule as the two-argument overload.
     */
    @Override
    public boolean canAttack(LivingEntity entity) {
        if (entity instanceof Player player) {
            return !player.isCreative();
        }
        return super.canAttack(entity);
    }

    /**
     * Ignores the distance and reports every zombie as removable.
     */
    @Override
    public boolean removeWhenFarAway(double distance) {
        return true;
    }

    /**
     * Only crawlers count as babies, and only while zombie types are enabled; otherwise this
     * returns false no matter what the vanilla baby flag says.
     */
    public boolean isBaby() {
        Zombie zombie = (Zombie) (Object) this;
        if (Config.enableZombieTypes.get()) {
            return ZombieTypeManager.getZombieType(zombie) == ZombieType.CRAWLER;
        }
        return false;
    }

    /**
     * Added after the vanilla goals. The goal selector treats lower numbers as higher priority, so
     * the hardcore goal outranks the transform goal.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void registerGoals(CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        zombie.goalSelector.addGoal(1, new ZombieHardcoreGoal(zombie));
        zombie.goalSelector.addGoal(2, new ZombieTransformGoal(zombie));
    }
    
    /**
     * Type setup runs before the tick hook, so a zombie spawned by command gets its behavior
     * ticked in the same tick it is configured.
     */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void onAiStepHead(CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        BlockPos pos = zombie.blockPosition();
        
        // Check if this zombie was spawned by command and needs special setup
        if (zombie.getPersistentData().getBoolean("ZombieHardcoreNeedsTypeSetup")) {
            zombiehardcore$setupCommandSpawnedType(zombie);
        }

        if (Config.enableZombieBreakLights.get()) {
            zombiehardcore$breakLights(zombie, pos);
        }
        
        // Handle special zombie type tick behavior
        if (Config.enableZombieTypes.get()) {
            SpecialZombie specialZombie = ZombieTypeManager.getSpecialZombie(zombie);
            if (specialZombie != null) {
                specialZombie.onTick(zombie);
            }
        }
    }
    
    /**
     * Runs after the vanilla AI, so this target replaces whatever the goals chose. The search
     * ignores line of sight and invisibility. Players farther than 100 blocks leave the current
     * target unchanged.
     */
    @Inject(method = "aiStep", at = @At("TAIL"))
    private void enhanceVisionDuringBloodMoon(CallbackInfo ci) {
        if (BloodMoonHandler.isBloodMoonActive()) {
            Zombie zombie = (Zombie) (Object) this;
            
            // Extend vision range during blood moon (up to 100 blocks, ignoring line of sight)
            Player nearestPlayer = this.level().getNearestPlayer(
                TargetingConditions.forCombat().ignoreLineOfSight().ignoreInvisibilityTesting(),
                zombie,
                zombie.getX(),
                zombie.getY(),
                zombie.getZ()
            );
            
            if (nearestPlayer != null && zombie.distanceTo(nearestPlayer) <= 100.0) {
                zombie.setTarget(nearestPlayer);
            }
        }
    }
    
    /**
     * Runs at HEAD, before vanilla decides whether the hit lands, so onAttack fires on every
     * attack attempt against a player; other targets never trigger it.
     */
    @Inject(method = "doHurtTarget", at = @At("HEAD"))
    private void onZombieAttack(Entity target, CallbackInfoReturnable<Boolean> cir) {
        if (Config.enableZombieTypes.get() && target instanceof Player player) {
            Zombie zombie = (Zombie) (Object) this;
            SpecialZombie specialZombie = ZombieTypeManager.getSpecialZombie(zombie);
            if (specialZombie != null) {
                specialZombie.onAttack(zombie, player);
            }
        }
    }

    /**
     * Vanilla death handling finishes before the behavior's death hook runs. removeBehavior runs
     * even when types are disabled, so the manager drops its entry for every dead zombie.
     */
    @Override
    public void die(DamageSource damageSource) {
        super.die(damageSource);
        Zombie zombie = (Zombie) (Object) this;
        if (Config.enableZombieTypes.get()) {
            SpecialZombie specialZombie = ZombieTypeManager.getSpecialZombie(zombie);
            if (specialZombie != null) {
                specialZombie.onDeath(zombie);
            }
        }
        ZombieTypeManager.removeBehavior(zombie);
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for any name that is not a
     * constant. Both paths remove all three keys, so setup is tried only once per zombie and a bad
     * name is dropped silently.
     */
    @Unique
    private void zombiehardcore$setupCommandSpawnedType(Zombie zombie) {
        CompoundTag nbt = zombie.getPersistentData();
        String desiredType = nbt.getString("ZombieHardcoreDesiredType");
        boolean bloodMoon = nbt.getBoolean("ZombieHardcoreBloodMoon");
        
        try {
            ZombieType type = ZombieType.valueOf(desiredType);
            ZombieTypeManager.setZombieType(zombie, type, bloodMoon);
            
            // Clear the setup flags
            nbt.remove("ZombieHardcoreNeedsTypeSetup");
            nbt.remove("ZombieHardcoreDesiredType");
            nbt.remove("ZombieHardcoreBloodMoon");
        } catch (IllegalArgumentException ignored) {
            // If type is invalid, just remove the setup flags
            nbt.remove("ZombieHardcoreNeedsTypeSetup");
            nbt.remove("ZombieHardcoreDesiredType");
            nbt.remove("ZombieHardcoreBloodMoon");
        }
    }

    /**
     * Scans the 3×3×3 cube around the zombie's block, 27 positions including its own, on every AI
     * tick while enabled. Torches become air, while lit redstone torches are switched off instead
     * of removed. Flag 3 notifies neighbours and sends the change to clients.
     */
    @Unique
    private void zombiehardcore$breakLights(Zombie zombie, BlockPos pos) {
        for (BlockPos blockPos : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            BlockState blockState = zombie.level().getBlockState(blockPos);
            if (blockState.is(Blocks.TORCH)) {
                zombie.level().setBlock(blockPos, Blocks.AIR.defaultBlockState(), 3);
            } else if (blockState.is(Blocks.REDSTONE_TORCH) && blockState.getValue(BlockStateProperties.LIT)) {
                zombie.level().setBlock(blockPos, blockState.setValue(BlockStateProperties.LIT, false), 3);
            }
        }
    }
}
