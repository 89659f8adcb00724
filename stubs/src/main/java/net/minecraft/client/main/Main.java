// Stand-in for Minecraft's client entry point: starts Mixin (through the mod loader) before any game class loads,
// then a single-player game whose player runs the lines typed on standard input, until it ends.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.boot(Dist.CLIENT);
        Minecraft minecraft = Minecraft.start(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                minecraft.execute(line.trim());
            }
        }
    }
}
