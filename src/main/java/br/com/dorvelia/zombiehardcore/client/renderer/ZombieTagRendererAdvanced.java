package br.com.dorvelia.zombiehardcore.client.renderer;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Advanced Zombie Tag Renderer with icons
 * Creates tags like:
 * 🛡 TANK
 */
@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class ZombieTagRendererAdvanced {

    /**
     * HIGH priority runs this before normal-priority listeners on the same event, so a later
     * listener can still replace the content set here.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        // Check if zombie types are enabled and names should be shown
        if (!Config.enableZombieTypes.get() || !Config.showZombieTypeNames.get()) {
            return;
        }

        // Get zombie type
        ZombieType type = ZombieTypeManager.getZombieType(zombie);

        // If zombie has no type yet, assign one (only the server's zombie: a client's copy would get a type of its own)
        if (type == ZombieType.NORMAL && !zombie.getPersistentData().contains("ZombieHardcoreType") && !zombie.level().isClientSide) {
            // A zombie that already has the stored type key is never rolled again, so a NORMAL
            // result with the key present stays normal.
            type = ZombieTypeManager.rollRandomType(false);
            ZombieTypeManager.setZombieType(zombie, type, false);
        }

        // If showOnlySpecialTypeNames is enabled and this is a normal zombie, name it "Zombie" and hide the tag
        if (Config.showOnlySpecialTypeNames.get() && type == ZombieType.NORMAL) {
            // Normal zombies get the plain name "Zombie" with always-visible turned off.
            zombie.setCustomName(Component.literal("Zombie"));
            zombie.setCustomNameVisible(false);
            return;
        }

        // Make sure the name tag is visible for special zombies
        if (!zombie.isCustomNameVisible()) {
            // Any hidden custom name is replaced with an empty one; the shown text comes from the
            // event content. An already visible zombie keeps its name.
            zombie.setCustomName(Component.empty());
            zombie.setCustomNameVisible(true);
        }

        // Create advanced tag component
        event.setContent(createAdvancedTag(zombie, type));
    }

    /**
     * Create advanced tag with type name only (no health bar)
     * Format: "⚔ TYPE NAME"
     */
    private static Component createAdvancedTag(Zombie zombie, ZombieType type) {
        // Icon + Type Name
        String icon = getTypeIcon(type);
        // The display name is upper-cased, giving tags like "🛡 TANK".
        String typeName = type.getDisplayName().toUpperCase();

        // Build the tag
        return Component.literal(icon + " ")
            .withStyle(type.getNameColor(), ChatFormatting.BOLD)
            .append(Component.literal(typeName)
                .withStyle(type.getNameColor(), ChatFormatting.BOLD));
    }

    /**
     * Create health bar visualization
     * Format: ████████░░
     */
    private static String createHealthBar(Zombie zombie) {
        float health = zombie.getHealth();
        float maxHealth = zombie.getMaxHealth();
        // 14 of 20 health gives 0.7, so 7 filled and 3 empty blocks.
        float healthPercent = health / maxHealth;

        int barLength = 10;
        int filledBars = Math.round(healthPercent * barLength);

        StringBuilder bar = new StringBuilder();

        for (int i = 0; i < barLength; i++) {
            if (i < filledBars) {
                bar.append("█"); // Filled block
            } else {
                bar.append("░"); // Empty block
            }
        }

        return bar.toString();
    }

    /**
     * Get Unicode icon for zombie type
     */
    private static String getTypeIcon(ZombieType type) {
        return switch (type) {
            case RUNNER -> "⚡";  // Lightning bolt
            case TANK -> "🛡";    // Shield
            case EXPLODER -> "💣";// Bomb
            case SCREAMER -> "📢";// Megaphone
            case CRAWLER -> "🐛"; // Bug
            case TOXIC -> "☠";    // Skull
            case MINER -> "⛏";    // Pickaxe
            case INFERNAL -> "🔥";// Fire
            // NORMAL and any type without a case here get the crossed swords.
            default -> "⚔";       // Crossed swords
        };
    }

    /**
     * Get color based on health percentage
     */
    private static ChatFormatting getHealthColor(Zombie zombie) {
        float health = zombie.getHealth();
        float maxHealth = zombie.getMaxHealth();
        float percent = health / maxHealth;

        // Bounds are strict: exactly 0.66 gives yellow and exactly 0.33 gives red.
        if (percent > 0.66f) {
            return ChatFormatting.GREEN;
        } else if (percent > 0.33f) {
            return ChatFormatting.YELLOW;
        } else {
            return ChatFormatting.RED;
        }
    }
}
