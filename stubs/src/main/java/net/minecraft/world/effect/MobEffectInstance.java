// Stand-in for Minecraft's MobEffectInstance: an effect with its duration (ticks) and amplifier, counting down.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Ambient and visible are dropped here. Vanilla keeps both flags on the instance.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.name() + " " + (amplifier < 4 ? new String[] {"I", "II", "III", "IV"}[amplifier] : amplifier + 1) + " (" + (duration > 1_000_000 ? "infinite" : duration + " ticks") + ")";
    }
}
