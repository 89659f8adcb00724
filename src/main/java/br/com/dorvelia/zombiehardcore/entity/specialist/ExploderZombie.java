/*
 * Turns a zombie into a walking bomb driven by a fuse. onTick counts ticks, draws the aura on even
 * ticks, and lights the fuse when a player comes within 3.5 blocks. While the fuse is lit, onTick
 * advances fuseTime each tick until it reaches MAX_FUSE_TIME and explode runs; onAttack also
 * lights it and jumps five ticks ahead. On the server, explode makes a real explosion and removes
 * the entity, and on the client it shows a particle burst; onDeath calls it unconditionally. The
 * tick, attack, aura and explosion code all read the same fuseTime and isIgnited, so blast
 * strength and fire effects follow one fuse state.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExploderZombie extends SpecialZombie {

    private int tickCounter = 0;
    /**
     * Counts ticks since ignition. Besides timing the blast, it scales the blast's power in
     * explode and gates the fire ring in renderAura.
     */
    private int fuseTime = 0;
    private static final int MAX_FUSE_TIME = 30; // 1.5 segundos para explodir
    /**
     * Nothing in this class clears it once set, so a lit fuse keeps burning even if the player
     * moves away.
     */
    private boolean isIgnited = false;

    @Override
    public void onSpawn(Zombie zombie) {
        // Som de inicialização
        zombie.level().playSound(null, zombie.blockPosition(),
                SoundEvents.CREEPER_PRIMED, zombie.getSoundSource(),
                0.5F, 1.5F);
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;

        // Aura de perigo
        if (tickCounter % 2 == 0) {
            renderAura(zombie);
        }

        // Verifica proximidade com jogador
        Player nearestPlayer = zombie.level().getNearestPlayer(zombie, 3.5);

        // The isIgnited check makes the ignition sound play only on the change from unlit to lit,
        // instead of every tick while a player stays near.
        if (nearestPlayer != null && !isIgnited) {
            // Acende o pavio
            isIgnited = true;
            zombie.level().playSound(null, zombie.blockPosition(),
                    SoundEvents.CREEPER_PRIMED, zombie.getSoundSource(),
                    1.0F, 1.0F);
        }

        if (isIgnited) {
            // Starting from 0, the fuse reaches 30 on the thirtieth lit tick, and each attack that
            // adds 5 brings that forward by five ticks.
            fuseTime++;

            // Partículas de fogo periódicas
            if (fuseTime % 5 == 0) {
                if (zombie.level().isClientSide) {
                    // Every fifth fuse tick, ten flames rise at 0.05 blocks per tick from random
                    // points in a box twice the zombie's width.
                    for (int i = 0; i < 10; i++) {
                        zombie.level().addParticle(ParticleTypes.FLAME,
                                zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth() * 2,
                                zombie.getY() + Math.random() * zombie.getBbHeight(),
                                zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth() * 2,
                                0, 0.05, 0);
                    }
                }
            }

            // Explosão!
            if (fuseTime >= MAX_FUSE_TIME) {
                // On the server, explode also discards the zombie; on the client it only draws
                // particles.
                explode(zombie);
            }
        } else {
            // Reduz a contagem enquanto o pavio não está aceso
            fuseTime = Math.max(0, fuseTime - 1);
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        // Acende o pavio ao atacar
        fuseTime += 5;
        isIgnited = true;

        // Som de ignição
        zombie.level().playSound(null, zombie.blockPosition(),
                SoundEvents.TNT_PRIMED, zombie.getSoundSource(),
                0.5F, 1.5F);
    }

    /**
     * Explodes whatever the fuse state. With an unlit fuse, fuseTime is still 0, which gives the
     * minimum power of 2.5.
     */
    @Override
    public void onDeath(Zombie zombie) {
        // Explosão garantida ao morrer
        explode(zombie);
    }

    @Override
    public void renderAura(Zombie zombie) {
        // While the fuse is lit, the flames here appear on every call, on top of the five-tick
        // bursts in onTick.
        if (zombie.level().isClientSide) {
            // Partículas de lava constantes
            zombie.level().addParticle(ParticleTypes.LAVA,
                    zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                    zombie.getY() + Math.random() * zombie.getBbHeight(),
                    zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                    0, 0, 0);

            // Fumaça periódica
            if (tickCounter % 3 == 0) {
                // With onTick calling this on even ticks, tickCounter % 3 passes only on multiples
                // of 6.
                zombie.level().addParticle(ParticleTypes.SMOKE,
                        zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        zombie.getY() + zombie.getBbHeight() / 2,
                        zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        0, 0.05, 0);
            }

            // Chamas quando o pavio está aceso
            if (isIgnited) {
                zombie.level().addParticle(ParticleTypes.FLAME,
                        zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        zombie.getY() + Math.random() * zombie.getBbHeight(),
                        zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        (Math.random() - 0.5) * 0.1,
                        Math.random() * 0.1,
                        (Math.random() - 0.5) * 0.1);
            }
        }

        // Círculo de fogo quando a explosão está próxima
        if (isIgnited && fuseTime > 15) {
            // Past fuseTime 15, the second half of the 30-tick fuse, an eight-particle ring of
            // radius 1.0 warns that the blast is near; this part runs on both sides.
            spawnCircleParticles(zombie, ParticleTypes.FLAME, 1.0, 8);
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.LAVA;
    }

    @Override
    protected double getAuraRadius() {
        return 0.8;
    }

    private void explode(Zombie zombie) {
        // Only the server creates the real explosion and removes the entity; the client branch is
        // purely visual.
        if (!zombie.level().isClientSide) {
            // Cria explosão controlada
            float explosionPower = 2.5f + (fuseTime / (float)MAX_FUSE_TIME); // Fica mais forte com o tempo

            // Power is 2.5 plus the fuse fraction, so it is 3.5 at fuseTime 30 and about 3.63 at
            // 34 after a late hit. MOB interaction leaves block damage to the game's mob-griefing
            // rule.
            zombie.level().explode(zombie,
                    zombie.getX(),
                    zombie.getY(),
                    zombie.getZ(),
                    explosionPower,
                    Level.ExplosionInteraction.MOB);

            zombie.discard(); // Remove o zumbi
        } else {
            // Efeito visual de explosão
            for (int i = 0; i < 100; i++) {
                // Each of the 100 iterations adds an explosion and a lava particle at mid-height,
                // 200 in total, and the explosion ones are thrown up to twice as fast.
                zombie.level().addParticle(ParticleTypes.EXPLOSION,
                        zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2,
                        zombie.getZ(),
                        (Math.random() - 0.5) * 2,
                        Math.random() * 2,
                        (Math.random() - 0.5) * 2);

                zombie.level().addParticle(ParticleTypes.LAVA,
                        zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2,
                        zombie.getZ(),
                        Math.random() - 0.5,
                        Math.random(),
                        Math.random() - 0.5);
            }
        }
    }
}
