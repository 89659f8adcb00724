package br.com.dorvelia.zombiehardcore.event;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "zombiehardcore", bus = EventBusSubscriber.Bus.GAME)
public class BloodMoonHandler {
  /**
   * The flag is static, so every non-client level that ticks reads and writes the same state.
   */
  private static boolean bloodMoonActive = false;
  private static boolean lastBloodMoonState = false;

  @SubscribeEvent
  public static void onWorldTick(LevelTickEvent.Post event) {
    Level world = event.getLevel();

    // Only run on server
    if (world.isClientSide)
      return;

    // A day is 24000 ticks. For example, a day time of 181000 gives day 7 and time 13000, which is
    // the first blood moon tick.
    long day = world.getDayTime() / 24000L;
    long time = world.getDayTime() % 24000L;

    // Blood Moon: every 7 days, starts at 13000, ends at 23000
    if (day % 7 == 0 && time == 13000) {
      // Avoid activating on the first day of the world
      if (day > 0) {
        bloodMoonActive = true;
      }
    }
    // Outside 13000..23000 the flag is cleared on the next tick, even if it was set by hand.
    if (bloodMoonActive && (time > 23000 || time < 13000)) {
      bloodMoonActive = false;
    }

    // Broadcast message when the blood moon starts
    if (bloodMoonActive && !lastBloodMoonState && world.getServer() != null) {
      MinecraftServer server = world.getServer();
      Component msg = Component.literal("THE BLOOD MOON IS RISING! RUN FOR YOUR LIFE!")
          .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
          .append(Component.literal("  ☾☾☾").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
      for (ServerPlayer player : server.getPlayerList().getPlayers()) {
        player.sendSystemMessage(msg);
      }
    }
    // Keeping the previous tick's value makes the broadcast fire once, on the false-to-true edge.
    lastBloodMoonState = bloodMoonActive;
  }

  public static boolean isBloodMoonActive() {
    return bloodMoonActive;
  }

  public static void setBloodMoonActive(boolean active) {
    bloodMoonActive = active;
  }

  /**
   * Forces the blood moon to be active and the world time to be within night time
   * (13000-23000)
   */
  public static void setBloodMoonActive(boolean active, Level world) {
    bloodMoonActive = active;
    if (active && world != null && !world.isClientSide) {
      long time = world.getDayTime() % 24000L;
      if (time < 13000 || time > 23000) {
        // Set time to the start of night (13000)
        long dayCount = world.getDayTime() / 24000L;
        // This writes the overworld clock and keeps the current day. For example, time 30000
        // becomes 1*24000+13000 = 37000.
        world.getServer().overworld().setDayTime(dayCount * 24000L + 13000L);
      }
    }
  }
}
