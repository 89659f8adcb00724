/*
 * Adds zombies on top of vanilla natural spawning, in the Overworld at night only. At the start of
 * each chunk's spawn pass with monsters allowed, it places up to 5 zombies, or 15 per round for
 * two rounds during a blood moon, on random surface columns in that chunk. It stops as soon as the
 * count of living zombies in the world reaches the configured maximum. When zombie types are
 * enabled, each new zombie gets a randomly rolled type, which falls back to NORMAL if that type is
 * turned off. The injection never cancels, so vanilla spawning runs afterwards as usual.
 */
package br.com.dorvelia.zombiehardcore.mixin;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;
import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NaturalSpawner.class)
public abstract class ZombieSpawnMixin {

    @Inject(method = "spawnForChunk", at = @At("HEAD"))
    private static void onSpawnForChunk(ServerLevel level, LevelChunk chunk, NaturalSpawner.SpawnState state, boolean spawnAnimals, boolean spawnMonsters, boolean shouldSpawnPerimeter, CallbackInfo ci) {
        if (level.dimension() == Level.OVERWORLD && spawnMonsters) {
            boolean isBloodMoon = BloodMoonHandler.isBloodMoonActive();
            boolean canSpawnHere = !level.isDay();
            
            if (canSpawnHere) {
                int spawnRate = isBloodMoon ? 15 : 5; // Much higher during blood moon
                // Counts only living ZOMBIE entities in this level. The count is taken fresh on
                // each call and then raised locally as zombies are added.
                long currentZombieCount = level.getEntities(EntityType.ZOMBIE, LivingEntity::isAlive).size();
                long maxZombies = Config.maxZombiesInWorld.get();
                
                // Only spawn while below the world zombie limit
                if (currentZombieCount < maxZombies) {
                    // Additional burst spawning during blood moon
                    int attempts = isBloodMoon ? 2 : 1;
                    
                    // The outer loop repeats the batch, and the inner condition stops it at the
                    // cap. For example, with a cap of 100, 95 alive and a blood moon, the first
                    // round adds five zombies and the second round adds none.
                    for (int attempt = 0; attempt < attempts; attempt++) {
                        for (int i = 0; i < spawnRate && currentZombieCount < maxZombies; i++) {
                            int x = chunk.getPos().getMinBlockX() + level.random.nextInt(16);
                            int z = chunk.getPos().getMinBlockZ() + level.random.nextInt(16);
                            // y is the top of the highest motion-blocking, non-leaf block in the
                            // column, so zombies are placed on the surface, roofs included.
                            int y = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z)).getY();
                            Zombie zombie = EntityType.ZOMBIE.create(level);
                            // When create returns null the attempt is skipped and does not count
                            // toward the cap.
                            if (zombie != null) {
                                zombie.setPos(x, y, z);
                                
                                if (Config.enableZombieTypes.get()) {
                                    zombiehardcore$assignZombieType(zombie, isBloodMoon);
                                }
                                level.addFreshEntity(zombie);
                                currentZombieCount++;
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Unique
    private static void zombiehardcore$assignZombieType(Zombie zombie, boolean isBloodMoon) {
        if (!Config.enableZombieTypes.get()) return;
        
        ZombieType type = ZombieTypeManager.rollRandomType(isBloodMoon);
        
        // Check if the type is enabled in config
        if (!zombiehardcore$isTypeEnabled(type)) {
            type = ZombieType.NORMAL; // Default to normal if type is disabled
        }
        
        ZombieTypeManager.setZombieType(zombie, type, isBloodMoon);
    }
    
    @Unique
    private static boolean zombiehardcore$isTypeEnabled(ZombieType type) {
        return switch (type) {
            case RUNNER -> Config.enableRunnerZombie.get();
            case TANK -> Config.enableTankZombie.get();
            case EXPLODER -> Config.enableExploderZombie.get();
            case SCREAMER -> Config.enableScreamerZombie.get();
            case CRAWLER -> Config.enableCrawlerZombie.get();
            case TOXIC -> Config.enableToxicZombie.get();
            case MINER -> Config.enableMinerZombie.get();
            case INFERNAL -> Config.enableInfernalZombie.get();
            default -> true;
        };
    }
}
