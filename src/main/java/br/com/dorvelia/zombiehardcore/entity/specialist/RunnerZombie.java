/*
 * Runs a fast zombie variant. onSpawn grants a permanent hidden speed boost, and onTick draws the
 * aura every second call and dashes at a nearby visible player when the cooldown held on this
 * instance allows it. onAttack may slow the player that was hit, and onDeath bursts cloud
 * particles on the client.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class RunnerZombie extends SpecialZombie {
    private int dashCooldown = 0;
    private static final int DASH_COOLDOWN_TICKS = 100;
    private int tickCounter = 0;

    @Override
    public void onSpawn(Zombie zombie) {
        // Amplifier 1 is Speed II; the MAX_VALUE duration keeps it effectively permanent, and the
        // two false flags make it non-ambient with its particles hidden.
        zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, Integer.MAX_VALUE, 1, false, false));
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP,
                zombie.getSoundSource(), 1.0F, 1.5F);
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;
        
        if (tickCounter % 2 == 0) {
            renderAura(zombie);
        }
        
        // Decrementing before the check means a dash set on call N becomes possible again on call
        // N+100, when the count reaches zero.
        if (dashCooldown > 0) {
            dashCooldown--;
        }
        
        Player target = zombie.level().getNearestPlayer(zombie, 8.0);
        if (target != null && dashCooldown == 0 && zombie.hasLineOfSight(target)) {
            performDash(zombie, target);
            dashCooldown = DASH_COOLDOWN_TICKS;
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        // nextFloat returns a value in [0, 1), so this gives a 30% chance of 40 ticks of Slowness
        // I.
        if (zombie.getRandom().nextFloat() < 0.3f) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0));
        }
    }

    @Override
    public void onDeath(Zombie zombie) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < 50; i++) {
                zombie.level().addParticle(ParticleTypes.CLOUD,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 0.5, Math.random() * 0.5, (Math.random() - 0.5) * 0.5);
            }
        }
    }

    @Override
    public void renderAura(Zombie zombie) {
        spawnTrailParticles(zombie, ParticleTypes.CLOUD, 2);
        spawnTrailParticles(zombie, ParticleTypes.SWEEP_ATTACK, 1);
        
        // A squared horizontal speed above 0.01 means more than 0.1 blocks per tick, so the ash
        // only trails during sideways movement.
        if (zombie.getDeltaMovement().horizontalDistanceSqr() > 0.01) {
            zombie.level().addParticle(ParticleTypes.WHITE_ASH,
                zombie.getX(), zombie.getY() + 0.1, zombie.getZ(),
                (Math.random() - 0.5) * 0.2, 0.05, (Math.random() - 0.5) * 0.2);
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.CLOUD;
    }

    @Override
    protected double getAuraRadius() {
        return 0.5;
    }

    private void performDash(Zombie zombie, Player target) {
        double dx = target.getX() - zombie.getX();
        double dz = target.getZ() - zombie.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        // A player directly above or below gives zero horizontal distance, so the dash is skipped
        // rather than dividing by zero.
        if (distance > 0) {
            double dashSpeed = 0.8;
            // The unit direction is scaled by 0.8 and given a 0.3 upward hop; for offsets of 3 on
            // x and 4 on z the distance is 5, giving a velocity of (0.48, 0.3, 0.64).
            zombie.setDeltaMovement(
                (dx / distance) * dashSpeed,
                0.3,
                (dz / distance) * dashSpeed
            );
            
            zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP,
                    zombie.getSoundSource(), 1.0F, 2.0F);
            
            // Particles are added only on the client, while the velocity and sound above apply on
            // both sides.
            if (zombie.level().isClientSide) {
                for (int i = 0; i < 10; i++) {
                    zombie.level().addParticle(ParticleTypes.SWEEP_ATTACK,
                            zombie.getX(), zombie.getY() + 1, zombie.getZ(),
                            (Math.random() - 0.5) * 0.5, 0, (Math.random() - 0.5) * 0.5);
                }
            }
        }
    }
}
