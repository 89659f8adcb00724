// Stand-in for Minecraft's (integrated) MinecraftServer: the overworld, the players, the commands (posting
// RegisterCommandsEvent when it starts) and the server tick; what players would see is printed to its console.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final PrintStream console;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(PrintStream console) {
        this.console = console;
        this.overworld = new ServerLevel(this);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public void print(String line) {
        console.println(line);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** A player joins at the world spawn. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        player.setPos(overworld.getSharedSpawnPos().getX() + 0.5, overworld.getSharedSpawnPos().getY(), overworld.getSharedSpawnPos().getZ() + 0.5);
        playerList.getPlayers().add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    public void tickServer() {
        overworld.tick();
    }
}
