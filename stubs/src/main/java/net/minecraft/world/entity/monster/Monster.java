// Stand-in for Minecraft's Monster: a hostile mob with attack damage (skeletons and creepers are plain monsters here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        setAttribute(Attributes.ATTACK_DAMAGE, 2.0);
    }
}
