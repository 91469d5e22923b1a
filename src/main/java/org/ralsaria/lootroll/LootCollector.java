package org.ralsaria.lootroll;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.ralsaria.lootroll.events.Participants;

/**
 * Groups the loot of one mob death into a single lot: the mob's own drops and, for tracked mobs,
 * loose items that spawn near it shortly after death. Once a lot has gone quiet it is handed to
 * {@link LootDropHandler#startVotes}.
 */
public final class LootCollector {
    /** Minimum ticks since the last item appeared before the lot is considered finished (~0.5s). */
    private static final int QUIET_TICKS = 10;
    /** How long after the entity was removed a zone lot still captures nearby items. */
    private static final int REMOVAL_GRACE_TICKS = 5;

    private static final class Lot {
        final LivingEntity entity;
        final ServerLevel level;
        /** True when loose items spawning near the entity are captured into this lot too. */
        final boolean zone;
        /** Last known position of the entity. */
        Vec3 pos;
        final List<ItemStack> items = new ArrayList<>();
        /** Who votes on this lot, captured when the lot opens. */
        final List<ServerPlayer> participants;
        int lastAddTick;
        /** Tick at which zone capture stops. */
        final int closesAt;
        /** First tick the entity was seen removed. */
        int removedAt = -1;

        Lot(LivingEntity entity, boolean zone, int now) {
            this.entity = entity;
            this.level = (ServerLevel) entity.m_9236_();
            this.zone = zone;
            this.pos = entity.m_20182_();
            this.lastAddTick = now;
            // The window is configured in seconds at 20 ticks each, so 3 seconds closes 60 ticks
            // after opening.
            this.closesAt = now + Config.CAPTURE_WINDOW.get() * 20;
            Entity killer = entity.m_21232_();
            // The killer may be null; a null id is then passed on.
            this.participants = Participants.forLoot(
                    this.level, this.pos, entity, killer != null ? killer.m_20148_() : null);
        }

        boolean zoneOpen(int now) {
            // Capture needs a zone lot, the window not yet over, either entity state check
            // passing, and at most REMOVAL_GRACE_TICKS since removal; removed at tick 100 means
            // capture runs through tick 105.
            return zone && now < closesAt && (entity.m_213877_() || entity.m_21224_())
                    && (removedAt < 0 || now - removedAt <= REMOVAL_GRACE_TICKS);
        }

        boolean readyToFlush(int now) {
            // A lot that is still capturing never flushes, however long it has been quiet.
            return !zoneOpen(now) && now - lastAddTick >= QUIET_TICKS;
        }
    }

    /** Active lots keyed by the mob's UUID, one per mob death. */
    private static final Map<UUID, Lot> lots = new LinkedHashMap<>();

    private LootCollector() {
    }

    private static int now(Level level) {
        // Falls back to tick 0 when the level has no server.
        return level.m_7654_() != null ? level.m_7654_().m_129921_() : 0;
    }

    /**
     * Opens a zone lot when a tracked mob dies, so that items spawning near it are captured.
     */
    public static void onLivingDeath(LivingEntity entity, DamageSource source) {
        if (!Config.CAPTURE_NEARBY_DROPS.get() || !LootDropHandler.isTracked(entity)) {
            return;
        }

        // computeIfAbsent keeps an existing lot, so a repeated death for the same UUID doesn't
        // restart the window.
        lots.computeIfAbsent(entity.m_20148_(), id -> new Lot(entity, true, now(entity.m_9236_())));
    }

    /** Adds copies of a mob's dropped stacks to its lot. */
    public static void collect(LivingEntity entity, List<ItemStack> items) {
        if (entity.m_9236_().f_46443_ || items.isEmpty()) {
            return;
        }

        int now = now(entity.m_9236_());
        // A lot opened here, with no earlier death lot, is not a zone lot and never captures
        // nearby items.
        Lot lot = lots.computeIfAbsent(entity.m_20148_(), id -> new Lot(entity, false, now));
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                lot.items.add(stack.m_41777_());
            }
        }
        // Every add restarts the QUIET_TICKS countdown.
        lot.lastAddTick = now;
    }

    /**
     * Captures an ownerless item spawning near a mob whose zone lot is still open. Returns true
     * when the item was taken into a lot, so its spawn should be cancelled.
     */
    public static boolean onItemSpawn(ItemEntity item, Level level) {
        // Our own re-spawns from dropInWorld must pass through, or released loot would be captured
        // again.
        if (lots.isEmpty() || level.f_46443_ || LootDropHandler.isReleasing()) {
            return false;
        }

        ItemStack stack = item.m_32055_();
        if (item.m_19749_() != null || stack.m_41619_()) {
            return false;
        }

        int now = now(level);
        double radius = Config.CAPTURE_RADIUS.get();
        // The first open lot containing the item takes it, checked in insertion order, so the
        // oldest lot wins.
        for (Lot lot : lots.values()) {
            if (lot.level != level || !lot.zoneOpen(now)) {
                continue;
            }

            // A removed entity is checked by distance from its last known position.
            boolean inside = lot.entity.m_213877_()
                    ? item.m_20182_().m_82509_(lot.pos, radius + lot.entity.m_20205_())
                    : lot.entity.m_20191_().m_82400_(radius).m_82390_(item.m_20182_());
            if (inside) {
                lot.items.add(stack.m_41777_());
                lot.lastAddTick = now;
                return true;
            }
        }

        return false;
    }

    /** Starts votes for lots that are ready to flush. */
    public static void tick(MinecraftServer server) {
        if (lots.isEmpty()) {
            return;
        }

        int now = server.m_129921_();
        // Ready lots are voted only after the loop, so nothing startVotes triggers runs while the
        // map is being iterated.
        List<Lot> ready = new ArrayList<>();
        Iterator<Lot> it = lots.values().iterator();
        while (it.hasNext()) {
            Lot lot = it.next();
            if (lot.entity.m_213877_()) {
                // Only the first removal tick is kept; the grace period counts from it.
                if (lot.removedAt < 0) lot.removedAt = now;
            } else {
                // Kept current while the entity exists, so loot from a removed entity lands at its
                // last position.
                lot.pos = lot.entity.m_20182_();
            }

            if (lot.readyToFlush(now)) {
                it.remove();
                ready.add(lot);
            }
        }

        for (Lot lot : ready) {
            // A lot with no items is discarded without a vote.
            if (!lot.items.isEmpty()) {
                LootDropHandler.startVotes(lot.level, lot.pos, lot.participants, lot.items);
            }
        }
    }

    /** Don't lose loot when the server shuts down mid-capture. */
    public static void onServerStopping(MinecraftServer server) {
        // Pending items are dropped at the last known position instead of going to a vote.
        for (Lot lot : lots.values()) {
            for (ItemStack stack : lot.items) {
                LootDropHandler.dropInWorld(lot.level, lot.pos, stack);
            }
        }

        lots.clear();
    }
}
