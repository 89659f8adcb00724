package br.com.dorvelia.zombiehardcore.entity;

import br.com.dorvelia.zombiehardcore.entity.specialist.CrawlerZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.ExploderZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.InfernalZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.MinerZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.RunnerZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.ScreamerZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.SpecialZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.TankZombie;
import br.com.dorvelia.zombiehardcore.entity.specialist.ToxicZombie;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Gerenciador de tipos de zumbis especiais
 */
public class ZombieTypeManager {

    private static final String NBT_ZOMBIE_TYPE = "ZombieHardcoreType";
    private static final Map<UUID, SpecialZombie> zombieBehaviors = new HashMap<>();
    private static final Map<ZombieType, Supplier<SpecialZombie>> behaviorRegistry = new HashMap<>();

    static {
        // Registra todos os comportamentos especiais (uma instância nova por zumbi)
        behaviorRegistry.put(ZombieType.RUNNER, RunnerZombie::new);
        behaviorRegistry.put(ZombieType.TANK, TankZombie::new);
        behaviorRegistry.put(ZombieType.EXPLODER, ExploderZombie::new);
        behaviorRegistry.put(ZombieType.SCREAMER, ScreamerZombie::new);
        behaviorRegistry.put(ZombieType.CRAWLER, CrawlerZombie::new);
        behaviorRegistry.put(ZombieType.TOXIC, ToxicZombie::new);
        behaviorRegistry.put(ZombieType.MINER, MinerZombie::new);
        behaviorRegistry.put(ZombieType.INFERNAL, InfernalZombie::new);
    }

    /**
     * Define o tipo de zumbi e aplica os atributos
     */
    public static void setZombieType(Zombie zombie, ZombieType type, boolean isBloodMoon) {
        // Salva o tipo nos dados persistentes
        CompoundTag nbt = zombie.getPersistentData();
        nbt.putString(NBT_ZOMBIE_TYPE, type.name());

        // Aplica os atributos do tipo
        applyTypeAttributes(zombie, type, isBloodMoon);

        // Registra o comportamento especial
        Supplier<SpecialZombie> factory = behaviorRegistry.get(type);
        SpecialZombie specialZombie = factory != null ? factory.get() : null;
        if (specialZombie != null) {
            zombieBehaviors.put(zombie.getUUID(), specialZombie);
            specialZombie.onSpawn(zombie); // Chama o evento de spawn
        }

        // Nome customizado vazio e visível
        zombie.setCustomName(Component.empty());
        zombie.setCustomNameVisible(true);
    }

    /**
     * Obtém o tipo de um zumbi
     */
    public static ZombieType getZombieType(Zombie zombie) {
        CompoundTag nbt = zombie.getPersistentData();
        if (nbt.contains(NBT_ZOMBIE_TYPE)) {
            try {
                return ZombieType.valueOf(nbt.getString(NBT_ZOMBIE_TYPE));
            } catch (IllegalArgumentException e) {
                return ZombieType.NORMAL;
            }
        }
        return ZombieType.NORMAL;
    }

    /**
     * Obtém o comportamento especial de um zumbi
     */
    public static SpecialZombie getSpecialZombie(Zombie zombie) {
        return zombieBehaviors.get(zombie.getUUID());
    }

    /**
     * Alias obsoleto de getSpecialZombie
     */
    @Deprecated
    public static SpecialZombie getBehavior(Zombie zombie) {
        return getSpecialZombie(zombie);
    }

    /**
     * Remove o comportamento de um zumbi
     */
    public static void removeBehavior(Zombie zombie) {
        zombieBehaviors.remove(zombie.getUUID());
    }

    /**
     * Aplica os atributos específicos do tipo
     */
    private static void applyTypeAttributes(Zombie zombie, ZombieType type, boolean isBloodMoon) {
        double bloodMoonMultiplier = isBloodMoon ? 1.5 : 1.0;

        // Velocidade
        AttributeInstance speed = zombie.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            double baseSpeed = 0.23;
            speed.setBaseValue(baseSpeed * type.getSpeedMultiplier() * bloodMoonMultiplier);
        }

        // Vida
        AttributeInstance health = zombie.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            double baseHealth = 20.0;
            double newHealth = baseHealth * type.getHealthMultiplier() * bloodMoonMultiplier;
            health.setBaseValue(newHealth);
            zombie.setHealth((float) newHealth);
        }

        // Dano
        AttributeInstance damage = zombie.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) {
            double baseDamage = 3.0;
            damage.setBaseValue(baseDamage * type.getDamageMultiplier() * bloodMoonMultiplier);
        }

        // Alcance de detecção aumentado para tipos especiais
        AttributeInstance followRange = zombie.getAttribute(Attributes.FOLLOW_RANGE);
        if (followRange != null && type != ZombieType.NORMAL) {
            followRange.setBaseValue(50.0); // Detecta jogadores de mais longe
        }
    }

    /**
     * Verifica se um zumbi tem um tipo especial
     */
    public static boolean hasSpecialType(Zombie zombie) {
        return getZombieType(zombie) != ZombieType.NORMAL;
    }

    /**
     * Obtém um tipo aleatório baseado na chance
     */
    public static ZombieType rollRandomType(boolean isBloodMoon) {
        return ZombieType.getRandomType(isBloodMoon);
    }
}
