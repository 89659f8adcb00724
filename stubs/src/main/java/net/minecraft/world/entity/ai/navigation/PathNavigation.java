// Stand-in for Minecraft's PathNavigation: a straight walk toward the destination at the mob's movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    /** This tick's step toward the destination; the walk ends once it is reached. */
    public Vec3 step() {
        if (destination == null) {
            return Vec3.ZERO;
        }
        Vec3 toward = new Vec3(destination.x - mob.getX(), 0, destination.z - mob.getZ());
        double speed = mob.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue() * speedModifier;
        if (toward.length() <= speed) {
            destination = null;
            return toward;
        }
        return toward.normalize().scale(speed);
    }
}
