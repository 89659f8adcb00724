// Stand-in for Minecraft's Commands: the dispatcher with the few vanilla commands of the stand-in game
// (/time set, /tick step, /summon, /setblock, /gamemode, /tp), and running a typed line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

public class Commands {
    private static final ArgumentType<ResourceLocation> ID = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        ResourceLocation id = ResourceLocation.tryParse(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            throw new CommandSyntaxException("Invalid ID", reader, start);
        }
        return id;
    };
    /**
     * Coordinates are plain decimals here; the relative ~ and local ^ forms that Minecraft accepts
     * are not parsed.
     */
    private static final ArgumentType<Double> COORDINATE = StringReader::readDouble;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Unlike Minecraft, /time set takes only a bare tick count, with no day or night words and
        // no d, s or t suffix.
        dispatcher.register(literal("time").requires(s -> s.hasPermission(2)).then(literal("set")
                .then(argument("time", IntegerArgumentType.integer(0)).executes(ctx -> {
                    int time = IntegerArgumentType.getInteger(ctx, "time");
                    ctx.getSource().getLevel().setDayTime(time);
                    return success(ctx, "Set the time to " + time);
                }))));
        dispatcher.register(literal("tick").requires(s -> s.hasPermission(3)).then(literal("step")
                .then(argument("time", IntegerArgumentType.integer(1)).executes(ctx -> {
                    int ticks = IntegerArgumentType.getInteger(ctx, "time");
                    for (int i = 0; i < ticks; i++) {
                        ctx.getSource().getServer().tickServer();
                    }
                    return success(ctx, "Stepped " + ticks + " tick(s)");
                }))));
        // The position is required and there is no NBT argument, whereas Minecraft's /summon
        // defaults to the source position and accepts NBT.
        dispatcher.register(literal("summon").requires(s -> s.hasPermission(2)).then(argument("entity", ID)
                .then(argument("x", COORDINATE).then(argument("y", COORDINATE).then(argument("z", COORDINATE).executes(ctx -> {
                    ResourceLocation id = ctx.getArgument("entity", ResourceLocation.class);
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
                    Entity entity = type == null ? null : type.create(ctx.getSource().getLevel());
                    if (entity == null) {
                        throw new CommandSyntaxException("Can't find element '" + id + "' of type 'minecraft:entity_type'");
                    }
                    entity.moveTo(coordinate(ctx, "x"), coordinate(ctx, "y"), coordinate(ctx, "z"), 0, 0);
                    if (entity instanceof Zombie zombie) {
                        zombie.handleAttributes(0.0F);
                    }
                    if (!ctx.getSource().getLevel().addFreshEntity(entity)) {
                        throw new CommandSyntaxException("Unable to summon entity");
                    }
                    return success(ctx, "Summoned new " + type.getId());
                }))))));
        // The block is a bare ID with no state properties, NBT or replace, destroy or keep mode,
        // as Minecraft's /setblock has.
        dispatcher.register(literal("setblock").requires(s -> s.hasPermission(2)).then(argument("x", IntegerArgumentType.integer())
                .then(argument("y", IntegerArgumentType.integer()).then(argument("z", IntegerArgumentType.integer()).then(argument("block", ID).executes(ctx -> {
                    ResourceLocation id = ctx.getArgument("block", ResourceLocation.class);
                    if (!BuiltInRegistries.BLOCK.containsKey(id)) {
                        throw new CommandSyntaxException("Unknown block type '" + id + "'");
                    }
                    BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                    if (!ctx.getSource().getLevel().setBlock(pos, BuiltInRegistries.BLOCK.get(id).defaultBlockState(), 3)) {
                        throw new CommandSyntaxException("Could not set the block");
                    }
                    return success(ctx, "Changed the block at " + pos);
                }))))));
        // Each mode changes only the running player; Minecraft's /gamemode also takes an optional
        // target.
        LiteralArgumentBuilder<CommandSourceStack> gamemode = literal("gamemode").requires(s -> s.hasPermission(2));
        for (String mode : new String[] {"survival", "creative", "adventure", "spectator"}) {
            gamemode.then(literal(mode).executes(ctx -> {
                ctx.getSource().getPlayer().setGameMode(mode);
                return success(ctx, "Set own game mode to " + mode);
            }));
        }
        dispatcher.register(gamemode);
        // Only the x y z form is here, and it moves the running player; Minecraft's /tp also takes
        // entity targets and rotations.
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(2)).then(argument("x", COORDINATE)
                .then(argument("y", COORDINATE).then(argument("z", COORDINATE).executes(ctx -> {
                    ctx.getSource().getPlayer().setPos(coordinate(ctx, "x"), coordinate(ctx, "y"), coordinate(ctx, "z"));
                    return success(ctx, "Teleported " + ctx.getSource().getPlayer().getName() + " to " + ctx.getSource().getPlayer().position());
                })))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    private static double coordinate(CommandContext<CommandSourceStack> ctx, String name) {
        return ctx.getArgument(name, Double.class);
    }

    private static int success(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().sendSuccess(() -> Component.literal(message), true);
        return 1;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed command line (with or without its slash) as the source; a failure is sent back to it. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        source.getLevel().actor = source.getPlayer();
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } finally {
            source.getLevel().actor = null;
        }
    }
}
