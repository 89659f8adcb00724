/*
 * Stops hostile mobs from being added to the Overworld unless they are zombies or their id is in
 * the configured allow-list. The injection runs at the start of ServerLevel.addFreshEntity, turns
 * the entity type's description key into an id, checks that id against
 * Config.monsterPermittedSpawn, and cancels the call with a false result.
 */
package br.com.dorvelia.zombiehardcore.mixin;

import br.com.dorvelia.zombiehardcore.config.Config;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
public abstract class EntitySpawnMixin {

    @Shadow
    public abstract ServerLevel getLevel();

    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void addFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (this.getLevel().dimension() == Level.OVERWORLD) {
            // A key such as "entity.minecraft.creeper" becomes "minecraft:creeper", matching the
            // format of the allow-list entries.
            String entityId = zombiehardcore$getReplacedEntityId(entity.getType().getDescriptionId());

            List<? extends String> permittedMonsters = Config.monsterPermittedSpawn.get();
            boolean isPermittedSpawn = permittedMonsters.stream().anyMatch(id -> id.equals(entityId));

            // Zombie subclasses pass the instanceof check, and non-Enemy entities are never
            // blocked.
            if (entity instanceof Enemy && !(entity instanceof Zombie) && !isPermittedSpawn) {
                // Setting the return value cancels addFreshEntity, so the entity is not added and
                // the caller receives false.
                cir.setReturnValue(false); // Cancel the spawn
            }
        }
    }

    @Unique
    private String zombiehardcore$getReplacedEntityId(String descriptionId) {
        return descriptionId.replace("entity.", "")
                .replace(".", ":");
    }
}
