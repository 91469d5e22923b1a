/*
 * Fabric entry point for the common side. It registers the common and client config specs under
 * the "lootroll" id through the Forge config API port, then runs the shared Lootroll.init().
 */
package org.ralsaria.lootroll.fabric;

import fuzs.forgeconfigapiport.api.config.v2.ForgeConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.minecraftforge.fml.config.ModConfig;

import org.ralsaria.lootroll.ClientConfig;
import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.Lootroll;

public class LootrollFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ForgeConfigRegistry.INSTANCE.register("lootroll", ModConfig.Type.COMMON, Config.CONFIG);
        ForgeConfigRegistry.INSTANCE.register("lootroll", ModConfig.Type.CLIENT, ClientConfig.CONFIG);
        // The shared init runs only after both configs are registered.
        Lootroll.init();
    }
}
