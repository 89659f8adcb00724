/*
 * Defines the lifecycle hooks a zombie variant implements, plus shared particle helpers. Each hook
 * receives the Zombie entity, so a variant object carries behavior and its own counters apart from
 * the entity. Every helper emits particles only when the entity's level is client side and does
 * nothing on the server.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public abstract class SpecialZombie {
    
    public abstract void onSpawn(Zombie zombie);
    
    public abstract void onTick(Zombie zombie);
    
    public abstract void onAttack(Zombie zombie, Player player);
    
    public abstract void onDeath(Zombie zombie);
    
    public abstract void renderAura(Zombie zombie);
    
    /**
     * Each variant supplies a particle and a radius; TankZombie's renderAura reads its own radius
     * for its smoke circle.
     */
    protected abstract ParticleOptions getAuraParticle();
    
    protected abstract double getAuraRadius();
    

    protected void spawnCircleParticles(Zombie zombie, ParticleOptions particle, double radius, int count) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < count; i++) {
                // Points are spaced evenly around a horizontal circle at mid-height. With count 4
                // and radius 2 the offsets are (2,0), (0,2), (-2,0) and (0,-2). A count of zero or
                // less spawns nothing.
                double angle = 2 * Math.PI * i / count;
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                
                zombie.level().addParticle(particle,
                    zombie.getX() + x,
                    zombie.getY() + zombie.getBbHeight() / 2,
                    zombie.getZ() + z,
                    0, 0.05, 0);
            }
        }
    }
    
    protected void spawnSphereParticles(Zombie zombie, ParticleOptions particle, double radius, int count) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < count; i++) {
                double theta = Math.random() * 2 * Math.PI;
                double phi = Math.random() * Math.PI;
                
                // These are spherical coordinates with phi measured from the vertical, so each
                // point lies at distance radius from the body's midpoint.
                double x = Math.sin(phi) * Math.cos(theta) * radius;
                double y = Math.cos(phi) * radius;
                double z = Math.sin(phi) * Math.sin(theta) * radius;
                
                zombie.level().addParticle(particle,
                    zombie.getX() + x,
                    zombie.getY() + zombie.getBbHeight() / 2 + y,
                    zombie.getZ() + z,
                    0, 0, 0);
            }
        }
    }
    
    protected void spawnTrailParticles(Zombie zombie, ParticleOptions particle, int count) {
        if (zombie.level().isClientSide) {
            for (int i = 0; i < count; i++) {
                // Each particle starts at a random spot inside the bounding box and gets a slight
                // random drift that never points downward.
                zombie.level().addParticle(particle,
                    zombie.getX() + (Math.random() - 0.5) * zombie.getBbWidth(),
                    zombie.getY() + Math.random() * zombie.getBbHeight(),
                    zombie.getZ() + (Math.random() - 0.5) * zombie.getBbWidth(),
                    (Math.random() - 0.5) * 0.1,
                    Math.random() * 0.1,
                    (Math.random() - 0.5) * 0.1);
            }
        }
    }
}
