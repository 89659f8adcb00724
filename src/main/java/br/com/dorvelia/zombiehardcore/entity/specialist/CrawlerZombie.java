/*
 * Gives a zombie a small, fast, poisoning behaviour built from sound, particle and status-effect
 * hooks. onSpawn makes it a baby with a permanent hidden speed boost. onTick counts ticks in
 * tickCounter, draws the aura on even ticks and sometimes hops. onAttack poisons the player and
 * may also weaken them, and onDeath bursts slime and spore particles. tickCounter belongs to this
 * object rather than to the zombie entity, and renderAura's modulo checks read the value onTick
 * last set, so their timings stack on top of onTick's even-tick filter.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class CrawlerZombie extends SpecialZombie {

    /**
     * Only ever increases, and every periodic effect in this class is a modulo of it, so all the
     * timings are counted in calls to onTick.
     */
    private int tickCounter = 0;

    @Override
    public void onSpawn(Zombie zombie) {
        // Zumbis rastejantes são baixinhos mas rápidos
        zombie.setBaby(true);

        // Velocidade extra massiva
        zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,
                Integer.MAX_VALUE, 2, false, false));

        // Som de spawn
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.SLIME_SQUISH,
                zombie.getSoundSource(), 1.0F, 1.5F);
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;

        // Aura rastejante
        if (tickCounter % 2 == 0) {
            renderAura(zombie);
        }

        // Pula aleatoriamente para surpreender
        if (tickCounter % 40 == 0 && zombie.getRandom().nextFloat() < 0.3f && zombie.onGround()) {
            // Replaces only the vertical velocity with 0.5 and keeps the current horizontal
            // motion, so the hop carries the zombie forward.
            zombie.setDeltaMovement(zombie.getDeltaMovement().x,
                    0.5,
                    zombie.getDeltaMovement().z);

            // Som de pulo
            zombie.level().playSound(null, zombie.blockPosition(),
                    SoundEvents.SLIME_JUMP, zombie.getSoundSource(),
                    0.5F, 1.8F);
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        // Aplica efeito de veneno
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));

        // Chance de aplicar fraqueza adicionalmente
        if (zombie.getRandom().nextFloat() < 0.5f) {
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
        }

        // Som de mordida
        zombie.level().playSound(null, zombie.blockPosition(),
                SoundEvents.SPIDER_HURT, zombie.getSoundSource(),
                0.8F, 2.0F);

        // Partículas de veneno
        if (zombie.level().isClientSide) {
            // Ten slime particles start at the player's mid-height and spread up to 0.15 blocks
            // per tick sideways and 0.3 upward; they appear only when this hook runs on the
            // client, while the effects above are added on whichever side calls it.
            for (int i = 0; i < 10; i++) {
                zombie.level().addParticle(ParticleTypes.ITEM_SLIME,
                        player.getX(), player.getY() + player.getBbHeight()/2,
                        player.getZ(),
                        (Math.random() - 0.5) * 0.3,
                        Math.random() * 0.3,
                        (Math.random() - 0.5) * 0.3);
            }
        }
    }

    @Override
    public void onDeath(Zombie zombie) {
        // Particles are client-only, but the death sound below runs on either side.
        if (zombie.level().isClientSide) {
            // Explosão de partículas ao morrer
            for (int i = 0; i < 40; i++) {
                // Each of the 40 iterations adds one slime and one spore particle, 80 in total,
                // and the slime ones spread faster.
                zombie.level().addParticle(ParticleTypes.ITEM_SLIME,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight()/2,
                        zombie.getZ(),
                        (Math.random() - 0.5) * 0.5,
                        Math.random() * 0.5,
                        (Math.random() - 0.5) * 0.5);

                zombie.level().addParticle(ParticleTypes.SPORE_BLOSSOM_AIR,
                        zombie.getX(), zombie.getY() + zombie.getBbHeight()/2,
                        zombie.getZ(),
                        (Math.random() - 0.5) * 0.3,
                        Math.random() * 0.3,
                        (Math.random() - 0.5) * 0.3);
            }
        }

        // Som de morte aquosa
        zombie.level().playSound(null, zombie.blockPosition(),
                SoundEvents.SLIME_DEATH, zombie.getSoundSource(),
                1.0F, 1.5F);
    }

    @Override
    public void renderAura(Zombie zombie) {
        // When onTick calls this only on even ticks, the tickCounter % 5 test below passes only on
        // multiples of 10, so the slime drip appears every tenth tick while spores appear every
        // second tick.
        if (zombie.level().isClientSide) {
            // Partículas de veneno contínuo
            if (tickCounter % 5 == 0) {
                zombie.level().addParticle(ParticleTypes.ITEM_SLIME,
                        zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        zombie.getY() + zombie.getBbHeight(),
                        zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                        0, -0.1, 0);
            }

            // Aura de esporos ao redor
            zombie.level().addParticle(ParticleTypes.SPORE_BLOSSOM_AIR,
                    zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth() * 2,
                    zombie.getY() + Math.random() * zombie.getBbHeight(),
                    zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth() * 2,
                    (Math.random() - 0.5) * 0.05,
                    Math.random() * 0.05,
                    (Math.random() - 0.5) * 0.05);

            // Rastros no chão
            if (zombie.getDeltaMovement().horizontalDistanceSqr() > 0.01) {
                // A squared horizontal speed above 0.01 means faster than 0.1 blocks per tick, so
                // the trail marks only real movement.
                zombie.level().addParticle(ParticleTypes.COMPOSTER,
                        zombie.getX(), zombie.getY() + 0.1, zombie.getZ(),
                        0, 0, 0);
            }
        }

        // Círculo menor ao redor
        if (tickCounter % 10 == 0) {
            // Sits outside the client check, so spawnCircleParticles is reached on both sides;
            // with even-tick calls it fires every tenth tick with six particles at radius 0.6.
            spawnCircleParticles(zombie, ParticleTypes.ITEM_SLIME, 0.6, 6);
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.ITEM_SLIME;
    }

    @Override
    protected double getAuraRadius() {
        // Fixed at 0.4, smaller than the 0.6 circle that renderAura draws directly.
        return 0.4;
    }
}
