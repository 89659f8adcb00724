// Stand-in for Minecraft's ParticleTypes: the particles the mod draws (drawing is the client's, not rebuilt).
package net.minecraft.core.particles;

/**
 * Every constant is a bare ParticleType with no options; in Minecraft BLOCK needs a block-state
 * option and the others are SimpleParticleType.
 */
public class ParticleTypes {
    public static final ParticleType BLOCK = new ParticleType();
    public static final ParticleType CAMPFIRE_COSY_SMOKE = new ParticleType();
    public static final ParticleType CLOUD = new ParticleType();
    public static final ParticleType COMPOSTER = new ParticleType();
    public static final ParticleType CRIT = new ParticleType();
    public static final ParticleType DRIPPING_DRIPSTONE_WATER = new ParticleType();
    public static final ParticleType ENCHANT = new ParticleType();
    public static final ParticleType ENCHANTED_HIT = new ParticleType();
    public static final ParticleType EXPLOSION = new ParticleType();
    public static final ParticleType FLAME = new ParticleType();
    public static final ParticleType ITEM_SLIME = new ParticleType();
    public static final ParticleType LARGE_SMOKE = new ParticleType();
    public static final ParticleType LAVA = new ParticleType();
    public static final ParticleType NOTE = new ParticleType();
    public static final ParticleType POOF = new ParticleType();
    public static final ParticleType PORTAL = new ParticleType();
    public static final ParticleType SCRAPE = new ParticleType();
    public static final ParticleType SMOKE = new ParticleType();
    public static final ParticleType SONIC_BOOM = new ParticleType();
    public static final ParticleType SOUL_FIRE_FLAME = new ParticleType();
    public static final ParticleType SPORE_BLOSSOM_AIR = new ParticleType();
    public static final ParticleType SWEEP_ATTACK = new ParticleType();
    public static final ParticleType WAX_OFF = new ParticleType();
    public static final ParticleType WHITE_ASH = new ParticleType();
    public static final ParticleType WITCH = new ParticleType();
}
