/*
 * Runs a zombie variant that screams at intervals, giving nearby players nausea and blindness
 * while speeding up, strengthening and retargeting nearby zombies. onTick drives a small state
 * machine held on this instance. When the zombie is idle and off cooldown, and a player within 12
 * blocks is in sight, startScream begins a scream lasting 30 calls, and each of those calls runs
 * performScream. The 200-tick cooldown starts together with the scream. renderAura reads the same
 * scream state to draw rings that grow outward.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class ScreamerZombie extends SpecialZombie {
    private int tickCounter = 0;
    private int screamCooldown = 0;
    /**
     * The cooldown is counted from the start of a scream, so the 30 scream calls are part of these
     * 200.
     */
    private static final int SCREAM_COOLDOWN_TICKS = 200;
    private boolean isScreaming = false;
    private int screamDuration = 0;

    @Override
    public void onSpawn(Zombie zombie) {
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.GHAST_SCREAM,
                zombie.getSoundSource(), 0.5f, 1.8f);
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;
        
        if (tickCounter % 2 == 0) {
            renderAura(zombie);
        }
        
        if (screamCooldown > 0) {
            screamCooldown--;
        }
        
        // This runs before the start check, so a scream begun on call N first pulses on call N+1.
        // Its last pulse is on call N+30, when screamDuration reaches 30 and resets.
        if (isScreaming) {
            screamDuration++;
            performScream(zombie);
            
            if (screamDuration >= 30) {
                isScreaming = false;
                screamDuration = 0;
            }
        }
        
        Player nearestPlayer = zombie.level().getNearestPlayer(zombie, 12.0);
        if (nearestPlayer != null && screamCooldown == 0 && !isScreaming && zombie.hasLineOfSight(nearestPlayer)) {
            startScream(zombie);
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        // This gives a 40% chance of 100 ticks of nausea; the hurt sound plays on every attack.
        if (zombie.getRandom().nextFloat() < 0.4f) {
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
        }
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.GHAST_HURT,
                zombie.getSoundSource(), 0.8f, 2.0f);
    }

    @Override
    public void onDeath(Zombie zombie) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < 50; i++) {
                zombie.level().addParticle(ParticleTypes.NOTE,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 1.5, Math.random() * 1.5, (Math.random() - 0.5) * 1.5);
                
                zombie.level().addParticle(ParticleTypes.SONIC_BOOM,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        0, 0, 0);
            }
        }
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM,
                zombie.getSoundSource(), 1.0f, 2.0f);
    }

    @Override
    public void renderAura(Zombie zombie) {
        // onTick only calls this on even counts, so together with the modulo 5 a note appears only
        // when the counter is a multiple of 10.
        if (zombie.level().isClientSide && tickCounter % 5 == 0) {
            zombie.level().addParticle(ParticleTypes.NOTE,
                    zombie.getX() + (Math.random() - 0.5) * 1.5,
                    zombie.getY() + zombie.getBbHeight() + Math.random(),
                    zombie.getZ() + (Math.random() - 0.5) * 1.5,
                    0, 0.1, 0);
        }
        
        // renderAura runs before screamDuration is incremented, so it sees values from 0 to 29
        // here. The ring radius is 2.0 plus 0.1 per scream call, for example 2.0 at 0 and 3.5 at
        // 15.
        if (isScreaming && screamDuration % 5 == 0) {
            spawnCircleParticles(zombie, ParticleTypes.ENCHANTED_HIT,
                2.0 + (screamDuration * 0.1), 16);
            
            if (zombie.level().isClientSide && screamDuration % 10 == 0) {
                zombie.level().addParticle(ParticleTypes.SONIC_BOOM,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        0, 0, 0);
            }
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.NOTE;
    }

    @Override
    protected double getAuraRadius() {
        return 1.0;
    }

    private void startScream(Zombie zombie) {
        isScreaming = true;
        screamCooldown = SCREAM_COOLDOWN_TICKS;
        
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.GHAST_SCREAM,
                zombie.getSoundSource(), 2.0f, 1.0f);
    }

    private void performScream(Zombie zombie) {
        double radius = 15.0;
        // The box is the zombie's one-block cube grown by 15 on every side, so it reaches about 15
        // blocks along each axis and is a cube, not a sphere.
        List<Player> players = zombie.level().getEntitiesOfClass(
                Player.class,
                new AABB(zombie.blockPosition()).inflate(radius)
        );
        
        for (Player player : players) {
            // The effects are reapplied on every scream call, so players in range keep them
            // refreshed for the whole scream.
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
            
            if (zombie.level().isClientSide) {
                for (int i = 0; i < 5; i++) {
                    zombie.level().addParticle(ParticleTypes.ENCHANTED_HIT,
                            player.getX() + (Math.random() - 0.5) * 2,
                            player.getY() + Math.random() * player.getBbHeight(),
                            player.getZ() + (Math.random() - 0.5) * 2,
                            0, 0, 0);
                }
            }
        }
        
        List<Zombie> zombies = zombie.level().getEntitiesOfClass(
                Zombie.class,
                new AABB(zombie.blockPosition()).inflate(radius)
        );
        
        // getEntitiesOfClass also returns the screamer itself, hence the identity check; Zombie
        // subclasses in range are included too.
        for (Zombie otherZombie : zombies) {
            if (otherZombie != zombie) {
                // Speed II and Strength I, each for 200 ticks.
                otherZombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1));
                otherZombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, 0));
                
                // Each ally is pointed at the player nearest the screamer within 15 blocks, not at
                // the player nearest to itself.
                Player target = zombie.level().getNearestPlayer(zombie, radius);
                if (target != null) {
                    otherZombie.setTarget(target);
                }
            }
        }
        
        // Scream calls 10, 20 and 30 each play one heartbeat.
        if (screamDuration % 10 == 0) {
            zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.WARDEN_HEARTBEAT,
                    zombie.getSoundSource(), 1.0f, 1.5f);
        }
    }
}
