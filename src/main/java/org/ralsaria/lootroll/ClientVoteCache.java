package org.ralsaria.lootroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * The rolls this client may still vote on, oldest first. Times are counted in the client level's
 * game time.
 */
public final class ClientVoteCache {
    private static final Map<UUID, VoteData> VOTES = new LinkedHashMap<>();

    private ClientVoteCache() {
    }

    // False, keeping nothing, for a known id, no items or no time left. A session re-sent on
    // rejoin has remainingTicks below durationTicks, so its bar starts part-way down.
    public static boolean add(UUID id, List<ItemStack> items, int durationTicks, int remainingTicks, boolean allowGreed) {
        if (VOTES.containsKey(id) || items.isEmpty() || remainingTicks <= 0) {
            return false;
        }
        VOTES.put(id, new VoteData(List.copyOf(items), allowGreed, Math.max(1, durationTicks), now() + remainingTicks));
        return true;
    }

    public static void remove(UUID id) {
        VOTES.remove(id);
    }

    public static void clear() {
        VOTES.clear();
    }

    public static boolean hasVote() {
        return !VOTES.isEmpty();
    }

    public static UUID getFirst() {
        return VOTES.isEmpty() ? null : VOTES.keySet().iterator().next();
    }

    public static VoteData get(UUID id) {
        return VOTES.get(id);
    }

    // A copy, so callers may vote while iterating.
    public static List<UUID> getPendingVotes() {
        return new ArrayList<>(VOTES.keySet());
    }

    public static void removeExpired() {
        VOTES.values().removeIf(VoteData::isExpired);
    }

    // Before a level exists (or after leaving) the clock reads 0.
    private static long now() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91073_ == null ? 0L : mc.f_91073_.m_46467_();
    }

    public record VoteData(List<ItemStack> items, boolean allowGreed, int durationTicks, long endTick) {
        public boolean isExpired() {
            return now() >= endTick;
        }

        // The share of the roll's time still left: 1 when it starts, 0 when it ends.
        public float progress() {
            return Math.min(1.0F, Math.max(0.0F, (float) (endTick - now()) / durationTicks));
        }
    }
}
