package br.com.dorvelia.zombiehardcore.goal;

import br.com.dorvelia.zombiehardcore.config.Config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Walks straight at the target, attacks within two blocks, and digs through configured blocks in
 * the way.
 */
public class ZombieHardcoreGoal extends Goal {
  private final Zombie zombie;
  private BlockPos blockBeingBroken;
  /**
   * Progress is kept per position. It is cleared whenever the bottom probe position changes, so
   * only the current column keeps progress.
   */
  private final Map<BlockPos, Integer> breakProgress = new HashMap<>();
  private int attackCooldown;

  private final Set<Block> breakableBlocks;

  public ZombieHardcoreGoal(Zombie zombie) {
    this.zombie = zombie;
    // Claiming only MOVE lets goals that use other flags run alongside this one.
    this.setFlags(EnumSet.of(Flag.MOVE));
    // The list is read once per goal, so config edits only reach goals created afterwards.
    this.breakableBlocks = loadBreakableBlocks();
  }

  @Override
  public boolean canUse() {
    return zombie.getTarget() != null;
  }

  @Override
  public void tick() {
    LivingEntity targetPlayer = zombie.getTarget();
    if (targetPlayer != null) {
      BlockPos zombiePos = zombie.blockPosition();
      BlockPos targetPos = targetPlayer.blockPosition();

      // Attack if near
      if (zombiePos.closerThan(targetPos, 2.0)) {
        // The cooldown starts at 0, so the first tick in range attacks at once.
        if (--attackCooldown <= 0) {
          zombie.doHurtTarget(targetPlayer);
          attackCooldown = 20; // One attack per second, as vanilla melee
        }
        return; // No need to look for blocks if already attacking
      }

      // Determine direction
      int dx = Integer.compare(targetPos.getX(), zombiePos.getX());
      // Each value is -1, 0 or 1, giving one step toward the target on each axis.
      int dy = Integer.compare(targetPos.getY(), zombiePos.getY());
      int dz = Integer.compare(targetPos.getZ(), zombiePos.getZ());

      BlockPos nextPosBottom = zombiePos.offset(dx, dy, dz);
      BlockPos nextPosTop = nextPosBottom.above();

      // BlockState
      BlockState blockStateBottom = zombie.level().getBlockState(nextPosBottom);
      BlockState blockStateTop = zombie.level().getBlockState(nextPosTop);

      // Se a posição mudou, reinicie o progresso de destruição
      if (blockBeingBroken == null || !blockBeingBroken.equals(nextPosBottom)) {
        blockBeingBroken = nextPosBottom;
        breakProgress.clear();
      }

      if (Config.enableZombieBreakBlocks.get()) {
        // Check the current block state and break it if necessary
        checkBlockStateTypeAndBreak(nextPosBottom, blockStateBottom);
        checkBlockStateTypeAndBreak(nextPosTop, blockStateTop);
      }

      // Update navigation
      zombie.getNavigation().moveTo(targetPos.getX(), targetPos.getY(), targetPos.getZ(), 1.0);

      // Jump if colliding with blocks
      if (zombie.horizontalCollision) {
        zombie.setJumping(true);
        zombie.setDeltaMovement(zombie.getDeltaMovement().x, 0.5, zombie.getDeltaMovement().z);
      }
    }
  }

  private void checkBlockStateTypeAndBreak(BlockPos pos, BlockState state) {
    Block block = state.getBlock();
    if (canBreak(block)) {
      float blockHardness = state.getDestroySpeed(zombie.level(), pos);

      // Skip unbreakable blocks like bedrock (hardness = -1.0)
      if (blockHardness == -1.0F) {
        return;
      }

      float digSpeed = 1.0F; // base speed, can be adjusted
      float progressIncrement = digSpeed / (blockHardness * 5.0F); // divided by hardness factor

      // The floor of 1 keeps hard blocks progressing. Hardness 1.5 gives 1/7.5 ≈ 0.13, rounded to
      // 1 per tick, so the block breaks after 45 ticks. Hardness 0 makes the increment infinite,
      // it rounds to Integer.MAX_VALUE, and the block breaks on the first tick.
      int progress = breakProgress.merge(pos, Math.max(1, Math.round(progressIncrement * 10.0F)), Integer::sum);

      // Send break progress to clients
      int displayProgress = Math.min(10, (int) ((progress / (blockHardness * 30.0F)) * 10.0F));
      zombie.level().destroyBlockProgress(zombie.getId(), pos, displayProgress);

      // Break block when progress is complete, taking hardness into account
      if (progress >= blockHardness * 30.0F) {
        zombie.level().destroyBlock(pos, true);
        // Clearing this makes the next tick treat the probe position as new.
        blockBeingBroken = null; // Reset after breaking
        breakProgress.remove(pos); // Reset progress
      }
    }
  }

  @Override
  public boolean canContinueToUse() {
    // Continue as long as the zombie has a target
    return zombie.getTarget() != null;
  }

  private boolean canBreak(Block block) {
    return breakableBlocks.contains(block);
  }

  private Set<Block> loadBreakableBlocks() {
    Set<Block> blocks = new HashSet<>();
    List<? extends String> blockNames = Config.zombieBreakableBlocks.get();
    for (String blockName : blockNames) {
      ResourceLocation rl = ResourceLocation.tryParse(blockName);
      if (rl != null) {
        Block block = BuiltInRegistries.BLOCK.get(rl);
        blocks.add(block);
      } else {
        // Names that fail to parse are logged and skipped, and the remaining entries still load.
        System.err.println("Formato de bloco inválido: " + blockName);
      }
    }
    return blocks;
  }
}
