/*
 * Gives a zombie a fire-themed set of behaviours through four hooks: spawn, per-tick update, melee
 * hit and death. Each hook receives the zombie it should act on. onSpawn grants long-running fire
 * resistance, resistance and strength. onTick advances a tick counter that paces healing, fire
 * placement under the zombie, burning of nearby players, ambient sound and the particle schedule
 * in renderAura. Fireballs use a separate cooldown counter and are spawned only on the server.
 * Both counters are instance fields, so any zombies passed to the same instance share that pacing.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class InfernalZombie extends SpecialZombie {

    /**
     * Counts onTick calls, and the modulo checks in onTick and renderAura key off it; for example,
     * a % 20 check first passes on call 20, then on 40, 60 and so on.
     */
    private int tickCounter = 0;
    /**
     * Ticks left before another fireball may be shot, with 0 meaning ready.
     */
    private int fireballCooldown = 0;
    private static final int FIREBALL_COOLDOWN_TICKS = 60; // 3 segundos
    /**
     * Used as an inflate amount on the zombie's one-block box, so the area burnNearbyEntities
     * searches is a 13 by 13 by 13 block cube, not a sphere.
     */
    private static final double FIRE_AURA_RADIUS = 6.0;

    @Override
    public void onSpawn(Zombie zombie) {
        // Apagar o fogo
        zombie.clearFire();

        // Resistência massiva
        zombie.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, Integer.MAX_VALUE, 0, false, false));
        // Amplifiers are zero-based, so 1 is level II; the two false flags mark the effects as
        // non-ambient with no visible particles.
        zombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1, false, false)); // Resistência 2
        zombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, Integer.MAX_VALUE, 1, false, false)); // Força 2

        // Sons infernais épicos
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.BLAZE_AMBIENT,
                zombie.getSoundSource(), 2.0f, 0.50f);
        // Passing a null player makes the sound play for all nearby listeners, with no source
        // player left out.
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.WITHER_SPAWN,
                zombie.getSoundSource(), 1.0f, 1.5f);

        // Explosão de partículas infernais
        if (zombie.level().isClientSide) {
            // The burst runs only on the client-side level, where addParticle produces visible
            // particles.
            for (int i = 0; i < 100; i++) {
                // Velocity spans -1 to 1 on x and z and 0 to 2 on y, so flames spray outward and
                // upward from mid-height.
                zombie.level().addParticle(ParticleTypes.FLAME, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 2, Math.random() * 2, (Math.random() - 0.5) * 2);
            }
        }
    }

    @Override
    public void onTick(Zombie zombie) {
        // Incremented first, so the first call sees 1 and no modulo action fires on the very first
        // tick.
        tickCounter++;

        // Renderizar aura constantemente
        renderAura(zombie);

        // Regeneração de vida
        if (tickCounter % 20 == 0 && zombie.getHealth() < zombie.getMaxHealth()) {
            // Heals 2 health on every 20th call, which at 20 ticks per second is 2 health per
            // second until full.
            zombie.heal(2.0f);
        }

        // Criar fogo sob os pés
        if (tickCounter % 10 == 0) {
            // Tries to place fire every 10th call; see setFireUnderFeet for when nothing is
            // placed.
            setFireUnderFeet(zombie);
        }

        // Lançar bolas de fogo em jogadores próximos
        if (fireballCooldown > 0) {
            // Decremented before the readiness check, so after a reset to 60 the next shot can
            // happen 60 calls later.
            fireballCooldown--;
        }

        // Nearest player within 16 blocks, or null when none is in range.
        Player target = zombie.level().getNearestPlayer(zombie, 16.0);
        // While line of sight is blocked the cooldown stays at 0, so a shot fires on the first
        // tick sight returns.
        if (target != null && fireballCooldown == 0 && zombie.hasLineOfSight(target)) {
            shootFireball(zombie, target);
            // The cooldown resets on client and server alike, even though shootFireball only
            // spawns on the server.
            fireballCooldown = FIREBALL_COOLDOWN_TICKS;
        }

        // Queimar entidades próximas
        if (tickCounter % 20 == 0) {
            // Burning is applied every 20th call, matching the heal cadence.
            burnNearbyEntities(zombie);
        }

        // Efeitos sonoros ambientais
        if (tickCounter % 80 == 0) {
            // Ambient blaze sound on every 80th call, i.e. every 4 seconds at 20 ticks per second.
            zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.BLAZE_AMBIENT,
                    zombie.getSoundSource(), 1.0f, 0.7f);
        }
    }

    /**
     * Sets the player on fire, applies Weakness II for 100 ticks, and pushes the player away and
     * upward. It then plays a sound and, on the client, adds a particle burst at the player.
     */
    @Override
    public void onAttack(Zombie zombie, Player player) {
        // Queimar o jogador gravemente
        player.setRemainingFireTicks(200); // 10 segundos de fogo

        // Efeitos negativos
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1)); // Fraqueza 2

        // Knockback tremendo
        double dx = player.getX() - zombie.getX();
        double dz = player.getZ() - zombie.getZ();
        // Horizontal distance only, so height difference does not weaken the push.
        double distance = Math.sqrt(dx * dx + dz * dz);

        // Skips the push when the player is exactly above or below the zombie, which would
        // otherwise divide by zero.
        if (distance > 0) {
            // knockback pushes opposite to the x/z it is given, so the negated zombie-to-player
            // vector sends the player away from the zombie.
            player.knockback(1.0, -dx / distance, -dz / distance);
            // Replaces the vertical speed with 0.4 and keeps the horizontal speed that knockback
            // set, which lifts the player.
            player.setDeltaMovement(player.getDeltaMovement().x, 0.4, player.getDeltaMovement().z);
        }

        // Som de ataque flamejante
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.BLAZE_SHOOT,
                zombie.getSoundSource(), 1.0f, 0.8f);

        // Partículas de fogo intensas
        if (zombie.level().isClientSide) {
            // Each of the 30 passes adds one flame and one lava particle, 60 in total.
            for (int i = 0; i < 30; i++) {
                zombie.level().addParticle(ParticleTypes.FLAME, player.getX(),
                        player.getY() + player.getBbHeight() / 2, player.getZ(),
                        (Math.random() - 0.5) * 0.8, Math.random() * 0.8, (Math.random() - 0.5) * 0.8);
                zombie.level().addParticle(ParticleTypes.LAVA, player.getX(),
                        player.getY() + player.getBbHeight() / 2, player.getZ(),
                        (Math.random() - 0.5) * 0.4, Math.random() * 0.4, (Math.random() - 0.5) * 0.4);
            }
        }
    }

    /**
     * Plays sounds and, on the client, a particle burst. It then sets fire on a ground disc around
     * the zombie and ignites nearby players who are not in creative or spectator mode.
     */
    @Override
    public void onDeath(Zombie zombie) {
        // Explosão infernal!
        if (zombie.level().isClientSide) {
            // Each of the 300 passes adds three particles, 900 in total.
            for (int i = 0; i < 300; i++) {
                zombie.level().addParticle(ParticleTypes.FLAME, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 3, Math.random() * 3, (Math.random() - 0.5) * 3);
                zombie.level().addParticle(ParticleTypes.LAVA, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 2, Math.random() * 2, (Math.random() - 0.5) * 2);
                zombie.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 1.5, Math.random() * 1.5, (Math.random() - 0.5) * 1.5);
            }
        }

        // Som de explosão
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.BLAZE_DEATH,
                zombie.getSoundSource(), 2.0f, 0.5f);
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                zombie.getSoundSource(), 2.0f, 0.8f);

        // Criar fogo em área ao redor da morte
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Keeps 29 of the 49 offsets to form a disc; for example (2,2) gives 8 and is
                // kept, while (3,1) gives 10 and is dropped.
                if (x * x + z * z <= 9) { // Raio 3
                    BlockPos firePos = zombie.blockPosition().offset(x, 0, z);
                    // Fire goes only where the cell is air and the block below is solid, so cells
                    // on ground higher or lower than the zombie get none.
                    if (zombie.level().getBlockState(firePos).isAir() &&
                            zombie.level().getBlockState(firePos.below()).isSolid()) {
                        // Flag 3 both notifies neighbouring blocks and sends the change to
                        // clients.
                        zombie.level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
                    }
                }
            }
        }

        // Queimar jogadores próximos
        List<Player> players = zombie.level().getEntitiesOfClass(Player.class,
                new AABB(zombie.blockPosition()).inflate(9.0));
        // The search box is inflated by 9, a 19-block cube around the zombie's block.
        for (Player player : players) {
            if (!player.isCreative() && !player.isSpectator()) {
                // Sets the fire duration rather than adding to it, so a player already burning
                // longer is cut to 15 seconds.
                player.setRemainingFireTicks(300); // 15 segundos
            }
        }
    }

    @Override
    public void renderAura(Zombie zombie) {
        // The aura is only drawn on the client, so server calls return at once.
        if (!zombie.level().isClientSide) return;

        // Aura de fogo principal
        if (tickCounter % 2 == 0) {
            // Five flames on every even call, within a 2 by 2 block footprint and across the full
            // body height.
            for (int i = 0; i < 5; i++) {
                zombie.level().addParticle(ParticleTypes.FLAME,
                        zombie.getX() + (Math.random() - 0.5) * 2,
                        zombie.getY() + Math.random() * zombie.getBbHeight(),
                        zombie.getZ() + (Math.random() - 0.5) * 2,
                        (Math.random() - 0.5) * 0.1, Math.random() * 0.2, (Math.random() - 0.5) * 0.1);
            }
        }

        // Aura de lava
        zombie.level().addParticle(ParticleTypes.LAVA,
                zombie.getX() + (Math.random() - 0.5) * 1.5,
                zombie.getY() + Math.random() * zombie.getBbHeight(),
                zombie.getZ() + (Math.random() - 0.5) * 1.5,
                0, 0, 0);

        // Partículas de alma de fogo (azuis)
        if (tickCounter % 3 == 0) {
            zombie.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                    zombie.getX() + (Math.random() - 0.5) * 2,
                    zombie.getY() + Math.random() * zombie.getBbHeight(),
                    zombie.getZ() + (Math.random() - 0.5) * 2,
                    0, 0.1, 0);
        }

        // Fumaça infernal
        zombie.level().addParticle(ParticleTypes.LARGE_SMOKE,
                zombie.getX() + (Math.random() - 0.5) * 1.5,
                zombie.getY() + zombie.getBbHeight(),
                zombie.getZ() + (Math.random() - 0.5) * 1.5,
                0, 0.1, 0);

        // Círculos de chamas
        if (tickCounter % 5 == 0) {
            // Both rings appear on every fifth call.
            spawnCircleParticles(zombie, ParticleTypes.FLAME, 2.0, 16);
            spawnCircleParticles(zombie, ParticleTypes.SOUL_FIRE_FLAME, 3.0, 12);
        }

        // Pulsos de energia infernal
        if (tickCounter % 10 == 0) {
            // The radius swings between 1.5 and 2.5; on call 10, sin(1.0) ≈ 0.84 gives about 2.42.
            double pulseRadius = 2.0 + Math.sin(tickCounter * 0.1) * 0.5;
            spawnSphereParticles(zombie, ParticleTypes.FLAME, pulseRadius, 15);
        }

        // Fumaça de fogueira
        zombie.level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                (Math.random() - 0.5) * 0.05, 0.1, (Math.random() - 0.5) * 0.05);
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.FLAME;
    }

    @Override
    protected double getAuraRadius() {
        return 3.5;
    }

    /**
     * Places fire in the zombie's own block cell only when that cell is air and the block below is
     * solid. An existing fire is not air, so it is not placed again.
     */
    private void setFireUnderFeet(Zombie zombie) {
        BlockPos pos = zombie.blockPosition();
        if (zombie.level().getBlockState(pos).isAir() &&
                zombie.level().getBlockState(pos.below()).isSolid()) {
            zombie.level().setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
        }
    }

    /**
     * Runs only on the server and aims from the zombie's mid-height toward the target's
     * mid-height.
     */
    private void shootFireball(Zombie zombie, Player target) {
        if (zombie.level().isClientSide) return;

        // Calcular direção para o alvo
        double dx = target.getX() - zombie.getX();
        // getY(0.5) is the Y at half the entity's bounding-box height.
        double dy = target.getY(0.5) - zombie.getY(0.5);
        double dz = target.getZ() - zombie.getZ();

        // Criar bola de fogo pequena
        SmallFireball fireball = new SmallFireball(zombie.level(), zombie, new Vec3(dx, dy, dz));

        // Posicionar a bola de fogo no centro do zombie
        fireball.setPos(zombie.getX(), zombie.getY() + zombie.getBbHeight() / 2.0, zombie.getZ());

        zombie.level().addFreshEntity(fireball);

        // Som de disparo
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.BLAZE_SHOOT,
                zombie.getSoundSource(), 1.0f, 1.0f);
    }

    /**
     * Only Player instances inside the box are affected, and creative or spectator players are
     * skipped.
     */
    private void burnNearbyEntities(Zombie zombie) {
        List<Player> players = zombie.level().getEntitiesOfClass(Player.class,
                new AABB(zombie.blockPosition()).inflate(FIRE_AURA_RADIUS));

        for (Player player : players) {
            if (!player.isCreative() && !player.isSpectator()) {
                // Called every 20 ticks, this keeps renewing a 100-tick burn, so players inside
                // the cube stay alight.
                player.setRemainingFireTicks(100); // 5 segundos de fogo

                // Partículas de queimadura
                if (zombie.level().isClientSide) {
                    zombie.level().addParticle(ParticleTypes.FLAME, player.getX(),
                            player.getY() + 1.0, player.getZ(),
                            0, 0.1, 0);
                }
            }
        }
    }
}
