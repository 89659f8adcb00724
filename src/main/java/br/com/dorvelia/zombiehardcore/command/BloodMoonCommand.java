/*
 * Registers a server command named bloodmoon with two subcommands, start and stop, that switch the
 * blood moon state in BloodMoonHandler and report the change to the command source. Registration
 * runs on the game event bus each time commands are registered.
 */
package br.com.dorvelia.zombiehardcore.command;

import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.GAME)
public class BloodMoonCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("bloodmoon")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("start").executes(ctx -> {
                            Level level = ctx.getSource().getLevel();
                            // Start passes the executing source's level along with the flag, while
                            // stop below passes only the flag.
                            BloodMoonHandler.setBloodMoonActive(true, level);
                            // The true argument also relays this feedback to other operators.
                            ctx.getSource().sendSuccess(() -> Component.literal("Blood Moon has risen!"), true);
                            // Returning 1 reports one successful execution back to Brigadier.
                            return 1;
                        }))
                        .then(Commands.literal("stop").executes(ctx -> {
                            BloodMoonHandler.setBloodMoonActive(false);
                            ctx.getSource().sendSuccess(() -> Component.literal("Blood Moon stopped!"), true);
                            return 1;
                        }))
        );
    }
}
