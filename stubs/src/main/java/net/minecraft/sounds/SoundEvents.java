// Stand-in for Minecraft's SoundEvents: the sounds the mod plays (there is no sound device here).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent ANVIL_BREAK = new SoundEvent();
    public static final SoundEvent ANVIL_FALL = new SoundEvent();
    public static final SoundEvent ANVIL_HIT = new SoundEvent();
    public static final SoundEvent ANVIL_LAND = new SoundEvent();
    public static final SoundEvent BLAZE_AMBIENT = new SoundEvent();
    public static final SoundEvent BLAZE_DEATH = new SoundEvent();
    public static final SoundEvent BLAZE_SHOOT = new SoundEvent();
    public static final SoundEvent BREWING_STAND_BREW = new SoundEvent();
    public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = new SoundEvent();
    public static final SoundEvent CREEPER_PRIMED = new SoundEvent();
    public static final SoundEvent GENERIC_SPLASH = new SoundEvent();
    public static final SoundEvent GHAST_HURT = new SoundEvent();
    public static final SoundEvent GHAST_SCREAM = new SoundEvent();
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent();
    public static final SoundEvent SLIME_DEATH = new SoundEvent();
    public static final SoundEvent SLIME_JUMP = new SoundEvent();
    public static final SoundEvent SLIME_SQUISH = new SoundEvent();
    public static final SoundEvent SPIDER_HURT = new SoundEvent();
    public static final SoundEvent STONE_BREAK = new SoundEvent();
    public static final SoundEvent STONE_HIT = new SoundEvent();
    public static final SoundEvent TNT_PRIMED = new SoundEvent();
    public static final SoundEvent WARDEN_HEARTBEAT = new SoundEvent();
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent();
    public static final SoundEvent WITHER_SKELETON_STEP = new SoundEvent();
    public static final SoundEvent WITHER_SPAWN = new SoundEvent();
    /**
     * value() builds a new SoundEvent on each call here, while vanilla's holder always returns the
     * one registered event.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = SoundEvent::new;
}
