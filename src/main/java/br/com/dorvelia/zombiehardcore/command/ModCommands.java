package br.com.dorvelia.zombiehardcore.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Central registry for all mod commands
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.GAME)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Register spawn zombie command
        SpawnSpecialZombieCommand.register(event.getDispatcher());
    }
}
