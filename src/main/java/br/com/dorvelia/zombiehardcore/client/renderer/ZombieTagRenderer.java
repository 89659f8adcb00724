package br.com.dorvelia.zombiehardcore.client.renderer;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Zombie Tag Renderer
 * Displays zombie types as name tags above zombies
 */
public class ZombieTagRenderer {

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Only zombies get a type tag; other entities keep their default name tag.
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
            // Returning without setContent leaves the default name tag content unchanged.
            return;
        }

        // Create colored component
        event.setContent(createTagComponent(type));
    }

    /**
     * Create a colored tag component for the zombie type
     */
    private static Component createTagComponent(ZombieType type) {
        // A display name "X" renders as "☠ X ☠" in the type's name color.
        return Component.literal("☠ " + type.getDisplayName() + " ☠").withStyle(type.getNameColor());
    }
}
