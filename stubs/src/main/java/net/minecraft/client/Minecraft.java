// Stand-in for Minecraft's client with its integrated server: loads the mods into the game folder, sets up the
// client, starts the server with one player ("Steve", survival, permission 4) at the world spawn, and runs typed
// lines: a command, `entities` (list every entity) or `frame` (render one frame and print what was drawn).
// The client reads the integrated server's overworld directly (no network).
package net.minecraft.client;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.MixinLaunch;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Level level;
    private final PrintStream out;

    private Minecraft(MinecraftServer server, ServerPlayer player, PrintStream out) {
        this.server = server;
        this.player = player;
        this.level = server.overworld();
        this.out = out;
    }

    /** Mixin must already be started (ModLoader.boot). */
    public static Minecraft start(Path gameDir, PrintStream out) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModLoader.load(gameDir, Dist.CLIENT, modBus, out);
        out.println("Mixins applied: " + MixinLaunch.appliedMixins(ServerLevel.class, Zombie.class, NaturalSpawner.class));
        MixinLaunch.errors().forEach(e -> out.println("Mixin error: " + e));
        modBus.post(new FMLClientSetupEvent());
        MinecraftServer server = new MinecraftServer(out);
        instance = new Minecraft(server, server.placeNewPlayer("Steve"), out);
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void execute(String line) {
        if (line.equals("entities")) {
            server.overworld().getAllEntities().forEach(e -> out.println(describe(e)));
        } else if (line.equals("frame")) {
            renderFrame();
        } else {
            server.getCommands().performPrefixedCommand(new CommandSourceStack(player, 4), line);
        }
    }

    private static String describe(Entity entity) {
        StringBuilder line = new StringBuilder(entity.toString());
        if (entity instanceof LivingEntity living) {
            line.append(String.format(" health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
            for (Attribute attribute : List.of(Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE)) {
                AttributeInstance instance = living.getAttribute(attribute);
                if (instance != null) {
                    line.append(' ').append(instance);
                }
            }
            if (!living.getActiveEffects().isEmpty()) {
                line.append(" effects ").append(living.getActiveEffects());
            }
        }
        if (entity.getRemainingFireTicks() > 0) {
            line.append(" fire ").append(entity.getRemainingFireTicks());
        }
        if (entity.getCustomName() != null) {
            line.append(" name \"").append(entity.getCustomName().getString()).append('"').append(entity.isCustomNameVisible() ? "" : " (hidden)");
        }
        return line.append(" data ").append(entity.getPersistentData()).toString();
    }

    /** One frame: fog colour and fog, the name tags of zombies within 64 blocks, then the GUI. */
    public void renderFrame() {
        boolean day = level.isDay();
        // Constant per day or night here; vanilla computes the colour from sky, biome and time of
        // day.
        ViewportEvent.ComputeFogColor color = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(day ? 0.62F : 0.04F, day ? 0.75F : 0.04F, day ? 1.0F : 0.08F));
        RenderSystem.setShaderFogShape(FogShape.CYLINDER);
        // Vanilla derives these from the render distance (end = distance in blocks, start = end
        // minus a tenth of it clamped to 4..64); constant here for 192 blocks: 192 − 19.2 = 172.8.
        RenderSystem.setShaderFogStart(172.8F);
        RenderSystem.setShaderFogEnd(192.0F);
        ViewportEvent.RenderFog fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogShape.CYLINDER, 172.8F, 192.0F));
        if (fog.isCanceled()) {
            RenderSystem.setShaderFogShape(fog.getFogShape());
            RenderSystem.setShaderFogStart(fog.getNearPlaneDistance());
            RenderSystem.setShaderFogEnd(fog.getFarPlaneDistance());
        }
        out.printf("frame: fog colour %.2f %.2f %.2f, %s from %.1f to %.1f%n", color.getRed(), color.getGreen(), color.getBlue(),
                RenderSystem.getShaderFogShape(), RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd());
        for (Zombie zombie : level.getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(64))) {
            if (zombie.distanceTo(player) <= 64) {
                Component name = zombie.getCustomName() != null ? zombie.getCustomName() : Component.literal("Zombie");
                RenderNameTagEvent tag = NeoForge.EVENT_BUS.post(new RenderNameTagEvent(zombie, name));
                out.println("frame: name tag of " + zombie.getName() + ": " + (zombie.isCustomNameVisible() ? tag.getContent() : "hidden"));
            }
        }
        // Posted even with options.hideGui set; vanilla skips GUI rendering, and so this event,
        // when the GUI is hidden and no screen is open.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(out)));
    }
}
