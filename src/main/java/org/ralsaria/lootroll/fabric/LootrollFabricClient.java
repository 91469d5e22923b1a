/*
 * Fabric client entry point that does nothing but delegate to the shared LootrollClient.init().
 */
package org.ralsaria.lootroll.fabric;

import net.fabricmc.api.ClientModInitializer;

import org.ralsaria.lootroll.client.LootrollClient;

public class LootrollFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        LootrollClient.init();
    }
}
