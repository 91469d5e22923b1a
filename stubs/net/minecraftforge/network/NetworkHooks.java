// Stand-in for Forge's NetworkHooks.
package net.minecraftforge.network;

import net.minecraft.network.Connection;

public class NetworkHooks {
    public static boolean isVanillaConnection(Connection connection) { return connection.vanilla; }
}
