/*
 * Implements a slow, armored zombie variant; onSpawn grants permanent hidden Resistance III. Using
 * counters kept on this instance, onTick draws the smoke aura every third call and triggers a
 * ground shake after every 15 calls spent moving. It also heals the zombie by 1 health every 100
 * calls when it is damaged. onAttack knocks the player back with particles and sound, and onDeath
 * releases a burst of smoke.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class TankZombie extends SpecialZombie {
    private int tickCounter = 0;
    /**
     * Counts only calls in which the zombie moves horizontally. It is not reset while the zombie
     * stands still, so moving ticks add up across pauses.
     */
    private int stepCounter = 0;

    @Override
    public void onSpawn(Zombie zombie) {
        zombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 2, false, false));
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.ANVIL_LAND,
                zombie.getSoundSource(), 0.5F, 0.7F);
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;
        
        if (tickCounter % 3 == 0) {
            renderAura(zombie);
        }
        
        // A squared horizontal speed above 0.001 means roughly 0.032 blocks per tick.
        if (zombie.getDeltaMovement().horizontalDistanceSqr() > 0.001) {
            stepCounter++;
            
            if (stepCounter >= 15) {
                createGroundShake(zombie);
                stepCounter = 0;
            }
        }
        
        if (tickCounter % 100 == 0) {
            // Heals only while below max health, restoring 1.0 health per 100-call interval.
            if (zombie.getHealth() < zombie.getMaxHealth()) {
                zombie.heal(1.0f);
            }
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        double dx = player.getX() - zombie.getX();
        double dz = player.getZ() - zombie.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        // A player directly above or below gives zero horizontal distance, which skips the
        // knockback rather than dividing by zero.
        if (distance > 0) {
            // Applies strength 1.5 along the negated unit vector from the zombie to the player.
            player.knockback(1.5, -dx / distance, -dz / distance);
        }
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.ANVIL_HIT,
                zombie.getSoundSource(), 0.8F, 0.5F);
        
        // Crit particles are added only on the client, while the anvil sound above plays on both
        // sides.
        if (zombie.level().isClientSide) {
            for (int i = 0; i < 15; i++) {
                zombie.level().addParticle(ParticleTypes.CRIT,
                        player.getX(), player.getY() + player.getBbHeight() / 2, player.getZ(),
                        (Math.random() - 0.5) * 0.5, Math.random() * 0.5, (Math.random() - 0.5) * 0.5);
            }
        }
    }

    @Override
    public void onDeath(Zombie zombie) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < 100; i++) {
                zombie.level().addParticle(ParticleTypes.LARGE_SMOKE,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 0.8, Math.random() * 0.8, (Math.random() - 0.5) * 0.8);
            }
        }
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.ANVIL_FALL,
                zombie.getSoundSource(), 1.0F, 0.5F);
    }

    @Override
    public void renderAura(Zombie zombie) {
        // Draws three points 120 degrees apart at the 1.2 radius from getAuraRadius.
        spawnCircleParticles(zombie, ParticleTypes.LARGE_SMOKE, getAuraRadius(), 3);
        
        if (zombie.level().isClientSide) {
            zombie.level().addParticle(ParticleTypes.SMOKE,
                zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                zombie.getY() + zombie.getBbHeight(),
                zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                0, 0.05, 0);
        }
        
        // Because onTick calls this every third count, this fires only when the counter is a
        // multiple of 30, for example at 30 and 60.
        if (tickCounter % 10 == 0 && zombie.level().isClientSide) {
            zombie.level().addParticle(ParticleTypes.ENCHANT,
                zombie.getX() + (Math.random() - 0.5) * 1,
                zombie.getY() + Math.random() * zombie.getBbHeight(),
                zombie.getZ() + (Math.random() - 0.5) * 1,
                0, 0.1, 0);
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.LARGE_SMOKE;
    }

    @Override
    protected double getAuraRadius() {
        return 1.2;
    }
    
    private void createGroundShake(Zombie zombie) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < 5; i++) {
                // Adds five puffs at foot level, scattered within a 1.5-block square around the
                // zombie.
                zombie.level().addParticle(ParticleTypes.POOF,
                    zombie.getX() + (Math.random() - 0.5) * 1.5,
                    zombie.getY() + 0.1,
                    zombie.getZ() + (Math.random() - 0.5) * 1.5,
                    0, 0, 0);
            }
        }
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.WITHER_SKELETON_STEP,
                zombie.getSoundSource(), 0.3F, 0.5F);
    }
}
