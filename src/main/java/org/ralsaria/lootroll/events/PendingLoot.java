/*
 * Stores per-player item lists as server saved data named "lootroll_pending". get fetches the
 * instance from the server's data storage, building it with load or the constructor. add appends
 * copies for a player, and take removes and returns that player's whole list. m_7176_ writes the
 * map as a "Players" list of "Player"/"Items" compounds, which is the layout load reads back.
 */
package org.ralsaria.lootroll.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class PendingLoot extends SavedData {

    private static final String NAME = "lootroll_pending";

    /**
     * Keyed by player UUID. Calling add with an empty items list still creates an empty entry.
     */
    private final Map<UUID, List<ItemStack>> pending = new HashMap<>();

    public static PendingLoot get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                PendingLoot::load,
                PendingLoot::new,
                NAME
        );
    }

    public void add(UUID playerId, List<ItemStack> items) {
        // New stacks are appended to any existing list, so adds of 3 and then 2 stacks leave 5 for
        // take. Each stored stack comes from m_41777_ rather than being the caller's instance.
        List<ItemStack> list = pending.computeIfAbsent(playerId, id -> new ArrayList<>());
        for (ItemStack stack : items) {
            list.add(stack.m_41777_());
        }
        m_77762_();
    }

    /**
     * Hands back the stored list and drops the entry, so a second take returns an immutable
     * List.of(). m_77762_ is not called when nothing was stored.
     */
    public List<ItemStack> take(UUID playerId) {
        List<ItemStack> items = pending.remove(playerId);
        if (items == null) {
            return List.of();
        }

        m_77762_();
        return items;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();

        pending.forEach((playerId, items) -> {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("Player", playerId);

            ListTag itemList = new ListTag();
            for (ItemStack stack : items) {
                itemList.add(stack.m_41739_(new CompoundTag()));
            }

            playerTag.m_128365_("Items", itemList);
            players.add(playerTag);
        });

        tag.m_128365_("Players", players);
        return tag;
    }

    /**
     * Empty stacks are skipped. A player left with no items is not restored at all.
     */
    private static PendingLoot load(CompoundTag tag) {
        PendingLoot data = new PendingLoot();
        // Entries are read with m_128728_ as compounds, matching how m_7176_ wrote them.
        ListTag players = tag.m_128437_("Players", Tag.f_178203_);

        for (int i = 0; i < players.size(); i++) {
            CompoundTag playerTag = players.m_128728_(i);
            ListTag itemList = playerTag.m_128437_("Items", Tag.f_178203_);
            List<ItemStack> items = new ArrayList<>();

            for (int j = 0; j < itemList.size(); j++) {
                ItemStack stack = ItemStack.m_41712_(itemList.m_128728_(j));
                if (!stack.m_41619_()) {
                    items.add(stack);
                }
            }

            if (!items.isEmpty()) {
                // The UUID is only read once the player is known to have at least one non-empty
                // stack.
                data.pending.put(playerTag.m_128342_("Player"), items);
            }
        }

        return data;
    }
}
