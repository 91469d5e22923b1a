// Stand-in for Minecraft's integrated server: one overworld, players, commands and loot tables.
package net.minecraft.server;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootDataManager;

/**
 * Runs on the caller's thread with no tick loop: nothing ticks until m_5705_ is called, and
 * SERVER_STARTED fires inside the constructor.
 */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final LootDataManager lootData;
    private final Consumer<String> out;
    private final Commands commands;
    private int tickCount;

    public MinecraftServer(Map<String, byte[]> worldFiles, LootDataManager lootData, Consumer<String> out) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFiles));
        this.lootData = lootData;
        this.out = out;
        this.commands = new Commands();
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    public ServerLevel m_129783_() { return overworld; }
    public int m_129921_() { return tickCount; }
    public LootDataManager m_278653_() { return lootData; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, overworld, null); }
    public void log(String line) { out.accept(line); }

    public void m_5705_() {
        tickCount++;
        overworld.tick();
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    /**
     * Stopping saves only dimension data and sends no disconnect messages, unlike Minecraft.
     */
    public void m_7570_() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        for (var player : List.copyOf(playerList.m_11314_())) { playerList.m_11286_(player); }
        overworld.m_8895_().m_78151_();
    }
}
