package br.com.dorvelia.zombiehardcore;

import br.com.dorvelia.zombiehardcore.config.Config;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(ZombieHarcore.MODID)
public class ZombieHarcore {
    public static final String MODID = Constants.MOD_ID;
    
    public ZombieHarcore(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
