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

/**
 * Toxic Zombie variant - Creates poison aura and applies poison to players it attacks
 * Features a visible toxic aura that affects nearby players
 */
public class ToxicZombie extends SpecialZombie {
  private int tickCounter = 0;
  private static final double TOXIC_AURA_RADIUS = 5.0;

  @Override
  public void onSpawn(Zombie zombie) {
    // Apply permanent poison aura effect (only visual, damage is handled in
    // onTick)
    zombie.addEffect(new MobEffectInstance(MobEffects.POISON, Integer.MAX_VALUE, 0, false, false));

    // Play brewing stand sound when spawning
    zombie.level().playSound(null, zombie.blockPosition(),
        SoundEvents.BREWING_STAND_BREW, zombie.getSoundSource(), 1.0F, 0.5F);
  }

  @Override
  public void onTick(Zombie zombie) {
    tickCounter++;

    // Render the distinctive aura
    this.renderAura(zombie);

    // Apply poison to nearby players periodically
    if (tickCounter % 40 == 0) { // Every 2 seconds
      applyToxicAura(zombie);
    }

    // Toxic bubble sounds
    if (tickCounter % 60 == 0) { // Every 3 seconds
      zombie.level().playSound(null, zombie.blockPosition(),
          SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, zombie.getSoundSource(),
          0.5F, 0.8F);
    }
  }

  @Override
  public void onAttack(Zombie zombie, Player player) {
    // Apply strong poison effect
    player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 2)); // Level 3 poison for 10 seconds

    // Chance to apply hunger as well
    if (zombie.getRandom().nextFloat() < 0.6F) {
      player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 160, 1));
    }

    // Toxic attack sound
    zombie.level().playSound(null, zombie.blockPosition(),
        SoundEvents.BREWING_STAND_BREW, zombie.getSoundSource(), 1.0F, 1.5F);

    if (zombie.level().isClientSide) {
      // Create toxic splash effect on target
      for (int i = 0; i < 20; i++) {
        zombie.level().addParticle(ParticleTypes.WITCH,
            player.getX(), player.getY() + player.getBbHeight() / 2, player.getZ(),
            (Math.random() - 0.5) * 0.4,
            Math.random() * 0.4,
            (Math.random() - 0.5) * 0.4);
      }
    }
  }

  @Override
  public void onDeath(Zombie zombie) {
    // Create dramatic toxic cloud explosion when dying
    createToxicCloud(zombie);

    // Play dramatic toxic death sound
    zombie.level().playSound(null, zombie.blockPosition(),
        SoundEvents.GENERIC_SPLASH, zombie.getSoundSource(), 2.0F, 0.5F);
  }

  @Override
  public void renderAura(Zombie zombie) {
    if (!zombie.level().isClientSide)
      return;

    // Primary toxic cloud particles (swirling around)
    if (tickCounter % 2 == 0) {
      for (int i = 0; i < 2; i++) {
        double angle = Math.random() * Math.PI * 2;
        double radius = 0.5 + Math.random() * 1.5;
        double offsetX = Math.cos(angle) * radius;
        double offsetZ = Math.sin(angle) * radius;

        zombie.level().addParticle(ParticleTypes.WITCH,
            zombie.getX() + offsetX,
            zombie.getY() + Math.random() * zombie.getBbHeight(),
            zombie.getZ() + offsetZ,
            0, 0.05, 0);
      }
    }

    // Toxic bubbles
    zombie.level().addParticle(ParticleTypes.PORTAL,
        zombie.getX() + (Math.random() - 0.5) * 1.5,
        zombie.getY() + Math.random() * zombie.getBbHeight(),
        zombie.getZ() + (Math.random() - 0.5) * 1.5,
        (Math.random() - 0.5) * 0.1,
        -Math.random() * 0.1,
        (Math.random() - 0.5) * 0.1);

    // Drip effect from the top (toxic drips)
    if (tickCounter % 5 == 0) {
      zombie.level().addParticle(ParticleTypes.DRIPPING_DRIPSTONE_WATER,
          zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
          zombie.getY() + zombie.getBbHeight(),
          zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
          0, 0, 0);
    }

    // Render envelope effect
    if (tickCounter % 10 == 0) {
      spawnCircleParticles(zombie, ParticleTypes.WITCH, getAuraRadius(), 12);
    }

    // Toxic sphere effect
    if (tickCounter % 20 == 0) {
      spawnSphereParticles(zombie, ParticleTypes.COMPOSTER, 2.0, 10);
    }
  }

  @Override
  protected ParticleOptions getAuraParticle() {
    return ParticleTypes.WITCH;
  }

  @Override
  protected double getAuraRadius() {
    return 2.5;
  }

  /**
   * Apply toxic aura effect to nearby players
   */
  private void applyToxicAura(Zombie zombie) {
    List<Player> players = zombie.level().getEntitiesOfClass(
        Player.class,
        new AABB(zombie.blockPosition()).inflate(TOXIC_AURA_RADIUS));

    for (Player player : players) {
      if (!player.isCreative() && !player.isSpectator()) {
        // Apply mild poison
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0));

        // Toxic effect visual on nearby players
        if (zombie.level().isClientSide) {
          zombie.level().addParticle(ParticleTypes.WITCH,
              player.getX(), player.getY() + 1, player.getZ(),
              0, 0.1, 0);
        }
      }
    }
  }

  /**
   * Create a toxic cloud effect when zombie dies
   */
  private void createToxicCloud(Zombie zombie) {
    if (zombie.level().isClientSide) {
      // Dense toxic cloud
      for (int i = 0; i < 150; i++) {
        zombie.level().addParticle(ParticleTypes.WITCH,
            zombie.getX(),
            zombie.getY() + (zombie.getBbHeight() / 2),
            zombie.getZ(),
            (Math.random() - 0.5) * 1.5,
            Math.random() * 1.5,
            (Math.random() - 0.5) * 1.5);

        // Mix with composter particles for more toxic effect
        zombie.level().addParticle(ParticleTypes.COMPOSTER,
            zombie.getX(),
            zombie.getY() + (zombie.getBbHeight() / 2),
            zombie.getZ(),
            Math.random() - 0.5,
            Math.random(),
            Math.random() - 0.5);

        // And add some portal particles for contrast/magic look
        zombie.level().addParticle(ParticleTypes.PORTAL,
            zombie.getX(),
            zombie.getY() + (zombie.getBbHeight() / 2),
            zombie.getZ(),
            (Math.random() - 0.5) * 0.5,
            Math.random() * 0.5,
            (Math.random() - 0.5) * 0.5);
      }
    }

    // Apply poison to nearby players
    List<Player> players = zombie.level().getEntitiesOfClass(
        Player.class,
        new AABB(zombie.blockPosition()).inflate(7.5));

    for (Player player : players) {
      if (!player.isCreative() && !player.isSpectator()) {
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 2));
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 1));
      }
    }
  }
}
