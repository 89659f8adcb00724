// Stand-in for Minecraft's LivingEntity: health and attributes, damage with 10 ticks of immunity, death,
// effects that count down, knockback, healing, jumping and line of sight.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private int invulnerableTime;
    private float lastHurt;
    private boolean dead;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        setAttribute(Attributes.MAX_HEALTH, 20.0);
        setAttribute(Attributes.MOVEMENT_SPEED, 0.7);
        this.health = getMaxHealth();
    }

    protected void setAttribute(Attribute attribute, double base) {
        attributes.computeIfAbsent(attribute, AttributeInstance::new).setBaseValue(base);
    }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        effects.values().removeIf(effect -> !effect.tick());
        if (isAlive()) {
            aiStep();
        }
    }

    public void aiStep() {
        if (jumping && onGround()) {
            setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
        }
        jumping = false;
        move(walkStep());
    }

    protected Vec3 walkStep() {
        return Vec3.ZERO;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (getHealth() > 0) {
            setHealth(getHealth() + amount);
        }
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * Damage goes straight to health here, with no armour, enchantment, Resistance or absorption
     * reduction as in Minecraft.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || invulnerableTime > 0 && amount <= lastHurt) {
            return false;
        }
        // A stronger hit while immune deals only what it adds to the last one
        float dealt = invulnerableTime > 0 ? amount - lastHurt : amount;
        if (invulnerableTime == 0) {
            invulnerableTime = 10;
        }
        lastHurt = amount;
        setHealth(health - dealt);
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (!dead) {
            dead = true;
            level().print(getName() + " died (" + source + ")");
            setRemoved(true);
        }
    }

    @Override
    public void kill() {
        setHealth(0);
        die(new DamageSource("genericKill", null));
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /** Pushes this entity away from the direction (x, z), as a hit does. */
    public void knockback(double strength, double x, double z) {
        // Knockback resistance is not applied, and a strength of zero or less still changes
        // motion; Minecraft scales by resistance and does nothing at zero or below.
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive();
    }

    public boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        return conditions.test(this, target);
    }

    /** How visible this entity is to the looking entity (scales the range it is seen from). */
    public double getVisibilityPercent(@Nullable Entity lookingEntity) {
        // Always full visibility here; Minecraft lowers it for sneaking, invisibility and a
        // matching mob head being worn.
        return 1.0;
    }

    public boolean isBaby() {
        return false;
    }

    /** No solid block on the straight line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 line = new Vec3(other.getX() - from.x, other.getEyeY() - from.y, other.getZ() - from.z);
        double length = line.length();
        // Samples points a quarter block apart and tests whole solid blocks, rather than
        // Minecraft's ray cast against block collision shapes.
        for (double step = 0; step < length; step += 0.25) {
            Vec3 at = line.normalize().scale(step).add(from.x, from.y, from.z);
            if (level().getBlockState(BlockPos.containing(at)).isSolid()) {
                return false;
            }
        }
        return length < 128;
    }
}
