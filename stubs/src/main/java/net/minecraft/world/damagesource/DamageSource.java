// Stand-in for Minecraft's DamageSource: what caused damage, and the entity behind it if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public record DamageSource(String type, @Nullable Entity entity) {
    @Override
    public String toString() {
        return entity == null ? type : type + " by " + entity.getName();
    }
}
