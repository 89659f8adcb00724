// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("Speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("Slowness");
    public static final MobEffect DIG_SPEED = new MobEffect("Haste");
    public static final MobEffect DIG_SLOWDOWN = new MobEffect("Mining Fatigue");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("Strength");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("Resistance");
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("Fire Resistance");
    public static final MobEffect POISON = new MobEffect("Poison");
    public static final MobEffect WEAKNESS = new MobEffect("Weakness");
    public static final MobEffect HUNGER = new MobEffect("Hunger");
    public static final MobEffect CONFUSION = new MobEffect("Nausea");
    public static final MobEffect BLINDNESS = new MobEffect("Blindness");
}
