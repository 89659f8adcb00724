/*
 * Registers two operator-only commands, spawnspecialzombie and its short alias ssz, with identical
 * argument trees: a zombie type name, an optional count and an optional blood-moon flag. Each of
 * the three executors supplies defaults for the arguments it lacks and passes them to
 * spawnZombies. spawnZombies parses the type, places plain vanilla zombies in a ring around the
 * command source, and tags each one in persistent data with the requested type, the blood-moon
 * flag and a setup-pending flag. It then reports the result in chat and returns the number spawned
 * as the command result.
 */
package br.com.dorvelia.zombiehardcore.command;

import br.com.dorvelia.zombiehardcore.entity.ZombieType;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Command to spawn special zombies
 * Usage: /spawnspecialzombie <type> [count] [bloodmoon]
 * Example: /spawnspecialzombie RUNNER 5
 */
public class SpawnSpecialZombieCommand {

    // Suggestion provider for zombie types
    private static final SuggestionProvider<CommandSourceStack> ZOMBIE_TYPE_SUGGESTIONS = (context, builder) -> {
        // Offers every enum constant name for tab completion, which matches the uppercased form
        // that spawnZombies parses.
        return SharedSuggestionProvider.suggest(
                Arrays.stream(ZombieType.values())
                        .map(ZombieType::name)
                        .toList(),
                builder
        );
    };

    /**
     * Both literals use the same node tree, so a change to the arguments or executors must be made
     * in both blocks to keep the alias equivalent. Permission level 2 hides the command from
     * non-operators.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Main command registration
        dispatcher.register(
            Commands.literal("spawnspecialzombie")
                .requires(source -> source.hasPermission(2)) // Require OP
                .then(
                    Commands.argument("type", StringArgumentType.string())
                        .suggests(ZOMBIE_TYPE_SUGGESTIONS)
                        .executes(SpawnSpecialZombieCommand::executeBasic)
                        .then(
                            Commands.argument("count", IntegerArgumentType.integer(1, 100))
                                .executes(SpawnSpecialZombieCommand::executeWithCount)
                                .then(
                                    Commands.argument("bloodmoon", BoolArgumentType.bool())
                                        .executes(SpawnSpecialZombieCommand::executeAdvanced)
                                )
                        )
                )
        );

        // Short alias registration
        dispatcher.register(
            Commands.literal("ssz")
                .requires(source -> source.hasPermission(2)) // Require OP
                .then(
                    Commands.argument("type", StringArgumentType.string())
                        .suggests(ZOMBIE_TYPE_SUGGESTIONS)
                        .executes(SpawnSpecialZombieCommand::executeBasic)
                        .then(
                            Commands.argument("count", IntegerArgumentType.integer(1, 100))
                                .executes(SpawnSpecialZombieCommand::executeWithCount)
                                .then(
                                    Commands.argument("bloodmoon", BoolArgumentType.bool())
                                        .executes(SpawnSpecialZombieCommand::executeAdvanced)
                                )
                        )
                )
        );
    }

    /**
     * Only the type was given, so this spawns one zombie with no blood moon.
     */
    private static int executeBasic(CommandContext<CommandSourceStack> ctx) {
        return spawnZombies(ctx, 1, false);
    }

    /**
     * The count argument is limited to 1 to 100 by the parser, so spawnZombies never sees zero or
     * a negative count.
     */
    private static int executeWithCount(CommandContext<CommandSourceStack> ctx) {
        int count = IntegerArgumentType.getInteger(ctx, "count");
        return spawnZombies(ctx, count, false);
    }

    /**
     * Reached only when all three arguments are present.
     */
    private static int executeAdvanced(CommandContext<CommandSourceStack> ctx) {
        int count = IntegerArgumentType.getInteger(ctx, "count");
        boolean bloodMoon = BoolArgumentType.getBool(ctx, "bloodmoon");
        return spawnZombies(ctx, count, bloodMoon);
    }

    /**
     * Returns the number of zombies actually added, or 0 when the type name is unknown.
     */
    private static int spawnZombies(CommandContext<CommandSourceStack> ctx, int count, boolean bloodMoon) {
        // Uppercasing makes the type case-insensitive, so "runner" resolves to RUNNER.
        String typeString = StringArgumentType.getString(ctx, "type").toUpperCase();
        CommandSourceStack source = ctx.getSource();

        // ZombieType.valueOf throws IllegalArgumentException for an unknown name, which the catch
        // below turns into a failure message.
        try {
            // Parse zombie type
            ZombieType type = ZombieType.valueOf(typeString);

            // Get spawn position (command source's position)
            BlockPos spawnPos = BlockPos.containing(source.getPosition());
            ServerLevel level = source.getLevel();

            // Spawn zombies
            int spawned = 0;
            for (int i = 0; i < count; i++) {
                // Creation can yield null, in which case that slot is skipped and not counted in
                // spawned.
                Zombie zombie = EntityType.ZOMBIE.create(level);
                if (zombie != null) {
                    // Spread zombies in a circle around the spawn position
                    double angle = (2 * Math.PI * i) / count;
                    // The ring grows with the crowd but never shrinks below 2 blocks: 5 zombies
                    // give max(2, 1) = 2, while 20 give 4.
                    double radius = Math.max(2.0, count / 5.0);
                    double offsetX = Math.cos(angle) * radius;
                    double offsetZ = Math.sin(angle) * radius;

                    // The 0.5 offsets center the ring on the middle of the source block, and the Y
                    // is raised one block above it. The yaw is the ring angle in degrees.
                    zombie.moveTo(
                        spawnPos.getX() + 0.5 + offsetX,
                        spawnPos.getY() + 1,
                        spawnPos.getZ() + 0.5 + offsetZ,
                        (float)(angle * 180 / Math.PI),
                        0.0F
                    );
                    level.addFreshEntity(zombie);

                    // Store zombie type and blood moon status in persistent data
                    zombie.getPersistentData().putString("ZombieHardcoreDesiredType", type.name());
                    // The flags are written after the entity is added to the level, on the same
                    // zombie object.
                    zombie.getPersistentData().putBoolean("ZombieHardcoreBloodMoon", bloodMoon);
                    zombie.getPersistentData().putBoolean("ZombieHardcoreNeedsTypeSetup", true);

                    spawned++;
                }
            }

            // Success message with proper component building
            MutableComponent message = Component.literal("Spawned ")
                    .withStyle(ChatFormatting.GREEN);
            message.append(Component.literal(String.valueOf(spawned))
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            message.append(Component.literal(" x ")
                    .withStyle(ChatFormatting.GREEN));
            message.append(Component.literal(type.getDisplayName() + " Zombie")
                    .withStyle(type.getNameColor(), ChatFormatting.BOLD));
            if (bloodMoon) {
                message.append(Component.literal(" [BLOOD MOON]")
                        .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
            }
            message.append(Component.literal("!")
                    .withStyle(ChatFormatting.GREEN));

            // Passing true also sends the message to other operators and the server log. The
            // supplier builds nothing new; it returns the finished message.
            source.sendSuccess(() -> message, true);
            // Brigadier treats this as the command's result, so a value of 0 means no zombie was
            // created.
            return spawned;

        } catch (IllegalArgumentException e) {
            // Invalid zombie type
            MutableComponent errorMessage = Component.literal("Invalid zombie type: ")
                    .withStyle(ChatFormatting.RED);
            errorMessage.append(Component.literal(typeString)
                    .withStyle(ChatFormatting.YELLOW));
            // The appended lines list every valid type with its display name, so the user can
            // correct the input.
            errorMessage.append(Component.literal("\n\nAvailable types:\n")
                    .withStyle(ChatFormatting.GRAY));

            for (ZombieType zombieType : ZombieType.values()) {
                errorMessage.append(Component.literal("  • " + zombieType.name())
                        .withStyle(zombieType.getNameColor()));
                errorMessage.append(Component.literal(" - " + zombieType.getDisplayName() + "\n")
                        .withStyle(ChatFormatting.GRAY));
            }

            // Returning 0 after sendFailure marks the command as failed.
            source.sendFailure(errorMessage);
            return 0;
        }
    }
}
