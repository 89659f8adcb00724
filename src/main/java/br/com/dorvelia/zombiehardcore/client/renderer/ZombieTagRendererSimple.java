package br.com.dorvelia.zombiehardcore.client.renderer;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Simple Zombie Tag Renderer
 * Displays zombie types with cleaner formatting
 * Format: "ICON TYPE NAME" with color
 */
public class ZombieTagRendererSimple {

    /**
     * Returning early keeps the default name tag; only zombies whose type is shown get new
     * content.
     */
    @SubscribeEvent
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

        // If showOnlySpecialTypeNames is enabled and this is a normal zombie, don't show tag
        if (Config.showOnlySpecialTypeNames.get() && type == ZombieType.NORMAL) {
            return;
        }

        // Create simple tag
        event.setContent(createTagComponent(type));
    }

    /**
     * Create a clean, simple tag component
     * Format: "⚡ RUNNER"
     */
    private static Component createTagComponent(ZombieType type) {
        // Get icon
        String icon = getTypeIcon(type);

        // Get type name
        String typeName = type.getDisplayName().toUpperCase();

        // Build tag
        return Component.literal(icon + " ")
            .withStyle(Style.EMPTY.withColor(getIconColor(type)).withBold(true))
            .append(Component.literal(typeName)
                .withStyle(type.getNameColor()));
    }

    /**
     * Get simple Unicode icon for zombie type
     */
    private static String getTypeIcon(ZombieType type) {
        // MINER has no case here, so it falls to the default ◈ like NORMAL.
        return switch (type) {
            case RUNNER -> "⚡";   // Lightning - speed
            case TANK -> "▣";     // Square - tank
            case EXPLODER -> "●"; // Circle - explosion
            case SCREAMER -> "♪"; // Music note - screech
            case CRAWLER -> "▼";  // Down arrow - crawl
            case TOXIC -> "☠";    // Skull - danger
            case INFERNAL -> "♦"; // Diamond - fire
            default -> "◈";       // Diamond - normal
        };
    }

    /**
     * Get icon color (more vibrant than name color)
     */
    private static int getIconColor(ZombieType type) {
        // Values are 0xRRGGBB. Only the bold icon uses this color, while the name keeps the type's
        // own color. CRAWLER and TOXIC share the same green, so their icons differ only by shape.
        return switch (type) {
            case RUNNER -> 0xFFFF00;   // Bright yellow
            case TANK -> 0xFF0000;     // Bright red
            case EXPLODER -> 0xFF4500; // Orange-red
            case SCREAMER -> 0xFF00FF; // Magenta
            case CRAWLER -> 0x00FF00;  // Bright green
            case TOXIC -> 0x00FF00;    // Bright green
            case INFERNAL -> 0xFFA500; // Orange
            default -> 0xFFFFFF;       // White
        };
    }
}
