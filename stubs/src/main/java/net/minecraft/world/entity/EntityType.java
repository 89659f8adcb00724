// Stand-in for Minecraft's EntityType: an entity id with its size and factory; the registered types.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ZombieHorse> ZOMBIE_HORSE = register("zombie_horse", ZombieHorse::new, 1.4F, 1.6F);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 1.4F, 1.6F);
    /**
     * Skeleton and creeper build a plain Monster here rather than their own classes.
     */
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6F, 1.99F);
    public static final EntityType<Monster> CREEPER = register("creeper", Monster::new, 0.6F, 1.7F);
    /**
     * These three are not put in the registry and create gives null for them, so /summon cannot
     * find them; Minecraft registers item and small_fireball and can create both.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null, 0.25F, 0.25F);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>("small_fireball", null, 0.3125F, 0.3125F);

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final String name;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(String name, EntityFactory<T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register("minecraft:" + name, new EntityType<>(name, factory, width, height));
    }

    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }

    public String getId() {
        return "minecraft:" + name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
