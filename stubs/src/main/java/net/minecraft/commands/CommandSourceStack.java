// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player), where, and with which permission
// level; feedback and failures are printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerLevel getLevel() {
        return (ServerLevel) player.level();
    }

    public MinecraftServer getServer() {
        return player.level().getServer();
    }

    public Vec3 getPosition() {
        return player.position();
    }

    /**
     * Both feedback methods only print to the server console and ignore broadcastToAdmins, unlike
     * Minecraft, which messages the source and operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        getServer().print(message.get().getString());
    }

    public void sendFailure(Component message) {
        getServer().print(message.getString());
    }
}
