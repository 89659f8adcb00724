/*
 * Makes a zombie dig toward the nearest player. On a cooldown it samples up to three cells along
 * the straight line to the target and breaks the first eligible block, dropping its items. It also
 * adds haste on spawn, mining fatigue and a chance of slowness on hits, ore drops on death, and
 * client-side particles. tickCounter paces the aura and ambient sound, and miningCooldown paces
 * digging. Block breaking, block particles and item drops take effect only on the server.
 */
package br.com.dorvelia.zombiehardcore.entity.specialist;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MinerZombie extends SpecialZombie {

    /**
     * Counts onTick calls and drives every modulo check in onTick and renderAura.
     */
    private int tickCounter = 0;
    /**
     * Ticks left before the next dig attempt, with 0 meaning ready.
     */
    private int miningCooldown = 0;
    /**
     * With the decrement placed before the check, a dig attempt happens at most once every 15
     * calls.
     */
    private static final int MINING_COOLDOWN_TICKS = 15; // 0.75 segundos
    /**
     * Position of the most recent block broken by mineBlock, or null before the first break.
     */
    private BlockPos lastMinedPos = null;

    @Override
    public void onSpawn(Zombie zombie) {
        // Pressa constante para quebrar blocos
        zombie.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, Integer.MAX_VALUE, 2, false, false)); // Pressa III

        // Som de mineração
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.STONE_BREAK,
                zombie.getSoundSource(), 1.0f, 0.8f);

        // Partículas de pedra ao redor
        if (zombie.level().isClientSide) {
            // The spawn burst is shown only on the client.
            for (int i = 0; i < 50; i++) {
                zombie.level().addParticle(ParticleTypes.CRIT, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 0.5, Math.random() * 0.5, (Math.random() - 0.5) * 0.5);
            }
        }
    }

    @Override
    public void onTick(Zombie zombie) {
        tickCounter++;

        // Renderizar aura constantemente
        if (tickCounter % 2 == 0) {
            // renderAura runs only on even counters, so its own checks pass less often than they
            // read: % 3 passes only on multiples of 6 and % 5 only on multiples of 10.
            renderAura(zombie);
        }

        // Tentar quebrar blocos até o jogador
        if (miningCooldown > 0) {
            miningCooldown--;
        }

        Player target = zombie.level().getNearestPlayer(zombie, 16.0);
        // The cooldown resets whether or not a block was broken, and on the client too, where
        // mineBlock returns early.
        if (target != null && miningCooldown == 0) {
            tryMineBlocksTowardsPlayer(zombie, target);
            miningCooldown = MINING_COOLDOWN_TICKS;
        }

        // Efeitos sonoros ambientais de mineração
        if (tickCounter % 40 == 0 && zombie.getRandom().nextFloat() < 0.3f) {
            // On every 40th call there is a 30% chance of a quiet stone-hit sound.
            zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.STONE_HIT,
                    zombie.getSoundSource(), 0.5f, 1.2f);
        }
    }

    @Override
    public void onAttack(Zombie zombie, Player player) {
        // Golpes de picareta pesados
        player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 200, 2)); // Fadiga de mineração III

        // Chance de causar lentidão
        if (zombie.getRandom().nextFloat() < 0.4f) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 0)); // Lentidão I
        }

        // Som de impacto pesado
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.STONE_BREAK,
                zombie.getSoundSource(), 1.0f, 1.5f);

        // Partículas de impacto
        if (zombie.level().isClientSide) {
            // Each of the 15 passes adds one crit and one enchanted-hit particle at the player's
            // mid-height.
            for (int i = 0; i < 15; i++) {
                zombie.level().addParticle(ParticleTypes.CRIT, player.getX(),
                        player.getY() + player.getBbHeight() / 2, player.getZ(),
                        (Math.random() - 0.5) * 0.3, Math.random() * 0.3, (Math.random() - 0.5) * 0.3);
                zombie.level().addParticle(ParticleTypes.ENCHANTED_HIT, player.getX(),
                        player.getY() + player.getBbHeight() / 2, player.getZ(),
                        (Math.random() - 0.5) * 0.2, Math.random() * 0.2, (Math.random() - 0.5) * 0.2);
            }
        }
    }

    @Override
    public void onDeath(Zombie zombie) {
        // Explosão de partículas de pedra
        if (zombie.level().isClientSide) {
            // Each of the 100 passes adds two particles, 200 in total.
            for (int i = 0; i < 100; i++) {
                zombie.level().addParticle(ParticleTypes.CRIT, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5) * 1.5, Math.random() * 1.5, (Math.random() - 0.5) * 1.5);
                zombie.level().addParticle(ParticleTypes.ENCHANTED_HIT, zombie.getX(),
                        zombie.getY() + zombie.getBbHeight() / 2, zombie.getZ(),
                        (Math.random() - 0.5), Math.random(), (Math.random() - 0.5));
            }
        }

        // Som de destruição
        zombie.level().playSound(null, zombie.blockPosition(), SoundEvents.ANVIL_BREAK,
                zombie.getSoundSource(), 1.0f, 1.2f);

        // Dropar minérios
        if (!zombie.level().isClientSide) {
            // Items are only spawned on the server.
            dropOres(zombie);
        }
    }

    @Override
    public void renderAura(Zombie zombie) {
        // The aura is only drawn on the client, so server calls return at once.
        if (!zombie.level().isClientSide) return;

        // Partículas de pedra ao redor
        if (tickCounter % 3 == 0) {
            zombie.level().addParticle(ParticleTypes.CRIT,
                    zombie.getX() + (Math.random() - 0.5) * 1.5,
                    zombie.getY() + Math.random() * zombie.getBbHeight(),
                    zombie.getZ() + (Math.random() - 0.5) * 1.5,
                    0, 0.1, 0);
        }

        // Partículas encantadas
        zombie.level().addParticle(ParticleTypes.ENCHANTED_HIT,
                zombie.getX() + (Math.random() - 0.5) * 1.0,
                zombie.getY() + Math.random() * zombie.getBbHeight(),
                zombie.getZ() + (Math.random() - 0.5) * 1.0,
                0, 0.05, 0);

        // Partículas de fagulhas
        if (tickCounter % 5 == 0) {
            zombie.level().addParticle(ParticleTypes.SCRAPE,
                    zombie.getX(), zombie.getY() + 0.2, zombie.getZ(),
                    (Math.random() - 0.5) * 0.1, 0, (Math.random() - 0.5) * 0.1);
        }

        // Círculos de pedra
        if (tickCounter % 10 == 0) {
            spawnCircleParticles(zombie, ParticleTypes.CRIT, 1.0, 8);
        }

        // Efeito de picareta em movimento
        if (zombie.getDeltaMovement().horizontalDistanceSqr() > 0.01) {
            // Fires when horizontal speed squared exceeds 0.01, i.e. speed above 0.1 blocks per
            // tick.
            zombie.level().addParticle(ParticleTypes.WAX_OFF,
                    zombie.getX(), zombie.getY() + 0.1, zombie.getZ(),
                    0, 0, 0);
        }
    }

    @Override
    protected ParticleOptions getAuraParticle() {
        return ParticleTypes.CRIT;
    }

    @Override
    protected double getAuraRadius() {
        return 1.0;
    }

    /**
     * Steps 1, 2 and 3 blocks along the unit vector to the target and rounds each axis to a cell
     * offset from the zombie's feet block. When the target is diagonal the same cell can come up
     * twice: for (0.707, 0, 0.707), steps 1 and 2 both give (1,0,1) and step 3 gives (2,0,2).
     */
    private void tryMineBlocksTowardsPlayer(Zombie zombie, Player target) {
        Vec3 direction = new Vec3(
                target.getX() - zombie.getX(),
                target.getY() - zombie.getY(),
                target.getZ() - zombie.getZ()
        ).normalize();

        // Tentar quebrar blocos na direção do jogador
        for (int distance = 1; distance <= 3; distance++) {
            BlockPos checkPos = zombie.blockPosition().offset(
                    (int) Math.round(direction.x * distance),
                    (int) Math.round(direction.y * distance),
                    (int) Math.round(direction.z * distance)
            );

            BlockState blockState = zombie.level().getBlockState(checkPos);
            if (isMineableBlock(blockState)) {
                mineBlock(zombie, checkPos, blockState);
                // Stops at the first eligible cell, so nearer blocks are broken before farther
                // ones.
                break; // Só quebra um bloco por vez
            }
        }
    }

    /**
     * Rejects the listed blocks, every air variant (isAir also covers cave and void air, which the
     * AIR identity check does not), and any state with negative hardness.
     */
    private boolean isMineableBlock(BlockState state) {
        Block block = state.getBlock();

        // Não quebrar ar, bedrock, essential blocks, etc.
        return block != Blocks.AIR &&
                block != Blocks.BEDROCK &&
                block != Blocks.BARRIER &&
                block != Blocks.END_PORTAL &&
                block != Blocks.END_PORTAL_FRAME &&
                block != Blocks.COMMAND_BLOCK &&
                block != Blocks.STRUCTURE_BLOCK &&
                !state.isAir() &&
                state.getDestroySpeed(null, null) >= 0; // Inquebráveis têm -1
    }

    private void mineBlock(Zombie zombie, BlockPos pos, BlockState state) {
        // Breaking happens only on the server; the true argument makes the block drop its items,
        // and the zombie is passed as the breaking entity.
        if (zombie.level().isClientSide) return;

        // Partículas de mineração
        createMiningEffects(zombie, pos, state);

        // Quebrar o bloco
        zombie.level().destroyBlock(pos, true, zombie);

        // Salvar posição do último bloco minerado
        lastMinedPos = pos;

        zombie.level().playSound(null, pos, SoundEvents.STONE_BREAK,
                zombie.getSoundSource(), 1.0f, 1.0f);
    }

    private void createMiningEffects(Zombie zombie, BlockPos pos, BlockState state) {
        // sendParticles broadcasts from the server. A count of 0 makes the three offset values act
        // as a velocity scaled by the final speed of 1.0.
        if (zombie.level() instanceof ServerLevel serverLevel) {
            // Partículas da textura do bloco
            for (int i = 0; i < 20; i++) {
                // Twenty block-texture particles at random points inside the broken cell.
                serverLevel.sendParticles(
                        new BlockParticleOption(ParticleTypes.BLOCK, state),
                        pos.getX() + Math.random(), pos.getY() + Math.random(), pos.getZ() + Math.random(), 0,
                        (Math.random() - 0.5) * 0.5,
                        Math.random() * 0.5,
                        (Math.random() - 0.5) * 0.5, 1.0
                );
            }

            // Partículas de destruição
            for (int i = 0; i < 10; i++) {
                // Ten crit particles from the centre of the cell.
                serverLevel.sendParticles(
                        ParticleTypes.CRIT,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0,
                        (Math.random() - 0.5) * 0.3,
                        Math.random() * 0.3,
                        (Math.random() - 0.5) * 0.3, 1.0
                );
            }
        }
    }

    /**
     * Builds the candidate list fresh on each call with random stack sizes, for example 1 to 3
     * coal or 1 to 2 iron ingots, while diamond and emerald stay at 1.
     */
    private void dropOres(Zombie zombie) {
        // Dropar minérios aleatórios
        ItemStack[] possibleOres = {
                new ItemStack(Items.COAL, zombie.getRandom().nextInt(3) + 1),
                new ItemStack(Items.IRON_INGOT, zombie.getRandom().nextInt(2) + 1),
                new ItemStack(Items.COPPER_INGOT, zombie.getRandom().nextInt(3) + 1),
                new ItemStack(Items.GOLD_INGOT, zombie.getRandom().nextInt(2) + 1),
                new ItemStack(Items.REDSTONE, zombie.getRandom().nextInt(4) + 1),
                new ItemStack(Items.LAPIS_LAZULI, zombie.getRandom().nextInt(3) + 1),
                new ItemStack(Items.DIAMOND, 1),
                new ItemStack(Items.EMERALD, 1)
        };

        // Makes 1 to 3 draws; each picks one of the 8 entries uniformly, so repeats are possible.
        int dropCount = zombie.getRandom().nextInt(3) + 1; // 1-3 itens
        for (int i = 0; i < dropCount; i++) {
            // Copies the stack so that repeated draws of the same entry become separate item
            // entities.
            ItemStack ore = possibleOres[zombie.getRandom().nextInt(possibleOres.length)].copy();

            // Diamantes e esmeraldas são mais raros
            if ((ore.is(Items.DIAMOND) || ore.is(Items.EMERALD)) && zombie.getRandom().nextFloat() > 0.15f) {
                continue;
            }

            // Spawn do item no mundo
            ItemEntity itemEntity = new ItemEntity(
                    zombie.level(),
                    zombie.getX(), zombie.getY() + 0.5, zombie.getZ(),
                    ore
            );

            // Velocidade aleatória
            itemEntity.setDeltaMovement(
                    (Math.random() - 0.5) * 0.3,
                    Math.random() * 0.3,
                    (Math.random() - 0.5) * 0.3
            );

            // Each item is spawned half a block above the zombie's feet with a small random
            // outward and upward velocity.
            zombie.level().addFreshEntity(itemEntity);
        }
    }
}
