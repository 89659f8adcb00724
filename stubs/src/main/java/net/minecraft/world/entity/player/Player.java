// Stand-in for Minecraft's Player: a named player with a game mode; effects and fire it gets are printed, and on
// death it respawns at the world spawn.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private String gameMode = "survival";

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setAttribute(Attributes.ATTACK_DAMAGE, 1.0);
        setAttribute(Attributes.MOVEMENT_SPEED, 0.1);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }

    @Override
    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    /** Creative players are invulnerable. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Here all damage is refused in creative, whereas vanilla still lets damage that bypasses
        // invulnerability, such as the void, through.
        return !isCreative() && super.hurt(source, amount);
    }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = getEffect(effect.getEffect());
        boolean added = super.addEffect(effect);
        if (added && (old == null || old.getAmplifier() != effect.getAmplifier())) {
            level().print(name + " got " + effect);
        }
        return added;
    }

    @Override
    public void setRemainingFireTicks(int ticks) {
        if (ticks > getRemainingFireTicks()) {
            level().print(name + " is on fire for " + ticks + " ticks");
        }
        super.setRemainingFireTicks(ticks);
    }

    @Override
    public void die(DamageSource source) {
        level().print(name + " died (" + source + ") and respawns at the world spawn");
        // Vanilla drops the inventory and waits for a respawn; here the same entity is healed and
        // moved to the spawn at once.
        setHealth(getMaxHealth());
        getActiveEffects().clear();
        clearFire();
        setDeltaMovement(0, 0, 0);
        setPos(level().getSharedSpawnPos().getX() + 0.5, level().getSharedSpawnPos().getY(), level().getSharedSpawnPos().getZ() + 0.5);
    }
}
