package org.ralsaria.lootroll;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.ralsaria.lootroll.events.VoteManager;
import org.ralsaria.lootroll.events.VoteSession;

public class LootDropHandler {
    private static final RegistryMatcher<EntityType<?>> TRACKED_ENTITIES =
            new RegistryMatcher<>(Registries.f_256939_, Config.LOOT_ENTITIES::get);
    private static final RegistryMatcher<Item> BLACKLISTED_ITEMS =
            new RegistryMatcher<>(Registries.f_256913_, Config.ITEM_BLACKLIST::get);

    /**
     * True while we're re-spawning an item ourselves, so the capture handler lets it through.
     */
    private static boolean releasing;

    /**
     * Whether {@code entity}'s type is listed as a loot source in the config. Always false on the
     * client.
     */
    public static boolean isTracked(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) {
            return false;
        }

        return TRACKED_ENTITIES.matches((Holder) entity.m_6095_().m_204041_());
    }

    /**
     * Whether a stack goes to a vote: not empty, at least the configured minimum rarity and not
     * blacklisted.
     */
    public static boolean isVotable(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        // Compares enum declaration order; a stack passes when its rarity is declared at or after
        // MIN_RARITY.
        if (stack.m_41791_().ordinal() < Config.MIN_RARITY.get().ordinal()) {
            return false;
        }

        return !BLACKLISTED_ITEMS.matches(stack.m_41720_().m_204114_());
    }

    /** True for our own re-spawns. */
    public static boolean isReleasing() {
        return releasing;
    }

    /**
     * Hands a mob's drops to the {@link LootCollector}.
     */
    public static void onEntityDrops(LivingEntity entity, List<ItemStack> droppedItems) {
        LootCollector.collect(entity, droppedItems);
    }

    /**
     * Hands a mob's drops to the {@link LootCollector}.
     */
    public static void startVoteSession(List<ItemStack> drops, LivingEntity entity) {
        LootCollector.collect(entity, drops);
    }

    /**
     * Starts votes for a finished lot among {@code candidates}. Stacks that don't qualify, or the
     * whole lot when too few players take part, are dropped into the world at {@code pos}.
     */
    static void startVotes(ServerLevel level, Vec3 pos, List<ServerPlayer> candidates, List<ItemStack> drops) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack drop : drops) {
            if (isVotable(drop)) {
                items.add(drop);
            } else {
                // Stacks that don't qualify for a vote are released into the world untouched.
                dropInWorld(level, pos, drop);
            }
        }

        if (Config.MERGE_STACKS.get()) {
            // Merging runs after filtering, so only votable stacks are combined.
            items = merge(items);
        }

        if (items.isEmpty()) {
            return; // nothing votable
        }

        // Spectators don't take part.
        List<ServerPlayer> participants = candidates.stream()
                .filter(player -> !player.m_9232_())
                .toList();

        // Too few players: drop everything instead of voting.
        if (participants.size() < Config.MIN_PLAYERS.get()) {
            // These are the filtered, possibly merged stacks; stacks that failed the filter were
            // already dropped above.
            items.forEach(stack -> dropInWorld(level, pos, stack));
            return;
        }

        int durationSeconds = Config.VOTE_DURATION.get();
        // Every session gets the same participants and duration.
        for (List<ItemStack> lot : splitIntoVotes(items)) {
            VoteSession session = new VoteSession(lot, participants, durationSeconds, pos, level);
            VoteManager.startSession(session, level.m_7654_());
        }
    }

    private static List<List<ItemStack>> splitIntoVotes(List<ItemStack> items) {
        List<List<ItemStack>> votes = new ArrayList<>();
        switch (Config.VOTE_MODE.get()) {
            case WHOLE_LOT -> votes.add(items);
            case PER_STACK -> items.forEach(stack -> votes.add(List.of(stack)));
            case PER_ITEM -> {
                for (ItemStack stack : items) {
                    // One session per unit: a stack of 5 yields 5 one-item sessions.
                    for (int i = 0; i < stack.m_41613_(); i++) {
                        votes.add(List.of(stack.m_255036_(1)));
                    }
                }
            }
        }

        return votes;
    }

    /**
     * Combines stacks of the same item and tag, topped up to each stack's max size.
     */
    private static List<ItemStack> merge(List<ItemStack> items) {
        List<ItemStack> merged = new ArrayList<>();
        for (ItemStack stack : items) {
            // Works on a copy so stacks in the input list are not shrunk.
            ItemStack rest = stack.m_41777_();
            // First fit in order: rest tops up earlier stacks and any leftover starts a new one.
            // With a max of 64, stacks of 40 and 40 become 64 and 16.
            for (ItemStack target : merged) {
                if (rest.m_41619_()) {
                    break;
                }

                // Item + tag compare; count does not.
                if (ItemStack.m_150942_(target, rest) && target.m_41613_() < target.m_41741_()) {
                    int moved = Math.min(rest.m_41613_(), target.m_41741_() - target.m_41613_());
                    target.m_41769_(moved);
                    rest.m_41774_(moved);
                }
            }

            if (!rest.m_41619_()) {
                merged.add(rest);
            }
        }

        return merged;
    }

    /**
     * Empty stacks are ignored.
     */
    public static void dropInWorld(ServerLevel level, Vec3 pos, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }

        // Spawns a copy 0.5 above pos, so the caller's stack is left unchanged.
        ItemEntity drop = new ItemEntity(level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, stack.m_41777_());
        drop.m_32060_();
        // The flag makes onItemSpawn skip this spawn; finally clears it even if spawning throws.
        releasing = true;
        try {
            level.m_7967_(drop);
        } finally {
            releasing = false;
        }
    }
}
