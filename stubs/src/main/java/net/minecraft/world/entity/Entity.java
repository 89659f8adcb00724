// Stand-in for Minecraft's Entity: position, motion (gravity, friction, solid blocks stop it), fire ticks,
// persistent data, custom name and removal.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public boolean horizontalCollision;
    private int remainingFireTicks;
    private boolean removed;
    @Nullable
    private Component customName;
    private boolean customNameVisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
    }

    /**
     * Every entity falls and slides each tick here, while Minecraft's base Entity tick applies no
     * motion of its own.
     */
    public void tick() {
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) {
                hurt(new DamageSource("onFire", null), 1.0F);
            }
            remainingFireTicks--;
        }
        move(Vec3.ZERO);
    }

    /** Moves by the motion plus a walk step; a solid block at feet or head height stops the horizontal part. */
    public void move(Vec3 walk) {
        // Only the block cells at the feet and one above, at the new centre point, are checked,
        // unlike Minecraft, which sweeps the whole bounding box against collision shapes.
        double nx = x + deltaMovement.x + walk.x, nz = z + deltaMovement.z + walk.z, ny = y + deltaMovement.y;
        horizontalCollision = solidAt(nx, y, nz) || solidAt(nx, y + 1, nz);
        if (!horizontalCollision) {
            x = nx;
            z = nz;
        }
        onGround = deltaMovement.y <= 0 && solidAt(x, ny - 1.0E-3, z);
        y = onGround ? Math.floor(ny - 1.0E-3) + 1 : ny;
        deltaMovement = new Vec3(deltaMovement.x * 0.546, onGround ? 0 : (deltaMovement.y - 0.08) * 0.98, deltaMovement.z * 0.546);
    }

    private boolean solidAt(double x, double y, double z) {
        return level.getBlockState(BlockPos.containing(x, y, z)).isSolid();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /**
     * Hands out the level's shared java.util.Random, whereas Minecraft gives each entity its own
     * RandomSource.
     */
    public Random getRandom() {
        return level.random;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Returns a plain string of the type ID and numeric id, such as minecraft:zombie#3, not
     * Minecraft's display-name Component.
     */
    public String getName() {
        return type.getId() + "#" + id;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double heightFraction) {
        return y + getBbHeight() * heightFraction;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + getBbHeight() * 0.85;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Takes the entity out of the world (printed unless it died). */
    protected void setRemoved(boolean quiet) {
        // Removal is printed to the level's output, which Minecraft does not do.
        if (!removed) {
            removed = true;
            if (!quiet) {
                level.print(getName() + " removed");
            }
        }
    }

    public void discard() {
        setRemoved(false);
    }

    public void kill() {
        discard();
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    @Override
    public String toString() {
        return String.format("%s at %.1f %.1f %.1f", getName(), x, y, z);
    }
}
