// Stand-in for Minecraft's Mob: goal and target selectors, navigation, a target, and the melee hit.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike vanilla, it walks a straight line with no pathfinding, and its melee hit deals only base
 * attack damage, without attribute modifiers, knockback or enchantment bonus.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    @Nullable
    private LivingEntity target;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        setAttribute(Attributes.FOLLOW_RANGE, 16.0);
        registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    public void aiStep() {
        targetSelector.tick();
        goalSelector.tick();
        super.aiStep();
    }

    @Override
    protected Vec3 walkStep() {
        return navigation.step();
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    /** A melee hit with the mob's attack damage. */
    public boolean doHurtTarget(Entity target) {
        AttributeInstance damage = getAttribute(Attributes.ATTACK_DAMAGE);
        return target.hurt(new DamageSource("mob", this), damage == null ? 0 : (float) damage.getBaseValue());
    }
}
