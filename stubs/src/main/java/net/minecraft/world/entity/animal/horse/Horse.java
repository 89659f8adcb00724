// Stand-in for Minecraft's Horse: a plain animal mob.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Horse extends Mob {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
