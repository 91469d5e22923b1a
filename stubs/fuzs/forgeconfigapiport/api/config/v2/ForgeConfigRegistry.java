// Stand-in for Forge Config API Port's ForgeConfigRegistry.
package fuzs.forgeconfigapiport.api.config.v2;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public interface ForgeConfigRegistry {
    /**
     * Ignores the mod id and type, which the real registry uses to set up the mod's config.
     */
    ForgeConfigRegistry INSTANCE = (modId, type, spec) -> spec.register();

    void register(String modId, ModConfig.Type type, ForgeConfigSpec spec);
}
