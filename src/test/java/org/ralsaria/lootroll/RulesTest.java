/*
 * JUnit tests drive the loot-roll mod through text steps such as join, kill, tick, vote and
 * config, and pin its rules to exact results: printed lines, client vote cache contents, ground
 * items and inventories. The tests compare outcomes with literal strings. A change to message
 * text, stack order or pixel layout therefore fails them as surely as a change in the rules.
 */
package org.ralsaria.lootroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.events.Participants;
import org.ralsaria.lootroll.events.PendingLoot;
import org.ralsaria.lootroll.network.Packets;
import org.ralsaria.lootroll.network.s2c.VoteEndS2CPacket;

// The rules and error paths the jobs rest on.
class RulesTest extends G {
    @Test
    void registryMatcherIdsNamespacesTagsAndEmpty() {
        // The list mixes a valid id with a malformed id and a malformed tag; zombie still matching
        // shows the bad entries spoil nothing.
        AtomicReference<List<String>> src = new AtomicReference<>(List.of("minecraft:zombie", "Bad Id!", "#no tag!"));
        // Given src::get rather than a list, the matcher has to follow the later src.set calls,
        // and the asserts below depend on that.
        RegistryMatcher<EntityType<?>> m = new RegistryMatcher<>(Registries.f_256939_, src::get);
        Predicate<String> is = id -> m.matches(EntityType.m_20632_(id).get().m_204041_());
        assertTrue(is.test("minecraft:zombie"));
        assertFalse(is.test("minecraft:skeleton"));
        // A namespace:* entry takes every id in that namespace and none from any other.
        src.set(List.of("alexscaves:*"));
        assertTrue(is.test("alexscaves:luxtructosaurus"));
        assertFalse(is.test("minecraft:zombie"));
        // A # entry matches the tag's members but not zombie.
        src.set(List.of("#minecraft:skeletons"));
        assertTrue(is.test("minecraft:skeleton") && is.test("minecraft:wither_skeleton"));
        assertFalse(is.test("minecraft:zombie"));
        src.set(List.of());
        assertFalse(is.test("minecraft:zombie"));
    }

    @Test
    void lootFilteredByRarityAndBlacklistThenMerged() {
        two();
        // The blacklist mixes a tag and a bare id; UNCOMMON as the floor removes common items.
        r("config item_blacklist #music_discs,dragon_egg;config min_rarity UNCOMMON");
        kill("nether_star*40 diamond*3 nether_star*40 music_disc_cat*1 "
                + "totem_of_undying*1 dragon_egg*1 totem_of_undying*1");
        // Worked: two nether_star*40 merge to 80 and split 64 + 16, since a star stacks to 64. The
        // totems stay apart because a totem stacks to 1. Diamond, common in vanilla, falls below
        // UNCOMMON. The disc (through #music_discs) and the dragon egg are blacklisted.
        assertEquals("[[minecraft:nether_star*64], [minecraft:nether_star*16], [minecraft:totem_of_undying*1], [minecraft:totem_of_undying*1]]", cache());
        assertEquals(List.of("ground: minecraft:diamond*3 at (1.0, 64.5, 1.0), minecraft:music_disc_cat*1 at (1.0, 64.5, 1.0), "
                + "minecraft:dragon_egg*1 at (1.0, 64.5, 1.0)"), r("ground"));
    }

    @Test
    void voteModesAndTooFewPlayers() {
        two();
        // WHOLE_LOT with merging off makes one lot of all three stacks as dropped, the first cache
        // entry.
        r("config vote_mode WHOLE_LOT;config merge_stacks false");
        kill("diamond*2 emerald*1 diamond*1");
        r("config vote_mode PER_ITEM;config merge_stacks true");
        kill("diamond*2 emerald*1 diamond*1");
        // Under PER_ITEM each single item is its own lot, so diamond*2 and diamond*1 give three
        // diamond*1 lots and emerald*1 one more.
        assertEquals("[[minecraft:diamond*2, minecraft:emerald*1, minecraft:diamond*1], [minecraft:diamond*1], [minecraft:diamond*1], "
                + "[minecraft:diamond*1], [minecraft:emerald*1]]", cache());
        // With min_players at 3 the same kill is not voted on; its loot goes to the ground, merged
        // to diamond*3.
        r("config min_players 3");
        List<String> o = kill("diamond*2 emerald*1 diamond*1");
        no(o, V);
        assertEquals(List.of("ground: minecraft:diamond*3 at (1.0, 64.5, 1.0), minecraft:emerald*1 at (1.0, 64.5, 1.0)"), r("ground"));
    }

    @Test
    void collectorQuietTicksWindowAndRemovalGrace() {
        two();
        r("config capture_nearby_drops false;loot zombie diamond*3;mob z zombie 1 64 1;kill z alice;tick 9");
        // Nine ticks after the kill the cache is still empty; the tick after is the one checked,
        // so collection waits ten ticks.
        assertEquals("[]", cache());
        has(r("tick 1"), V);
        r("config capture_nearby_drops true;config capture_window 1;mob y zombie 1 64 1;kill y;tick 21;drop stick*1 1 64 2");
        r("config capture_window 3;mob x zombie 1 64 1;kill x;tick 25;drop emerald*1 1 64 1;tick 1;drop gold_ingot*1 2 64 1;tick 30");
        // Of the drops made after these kills only the emerald reaches the cache, as its own
        // entry; the stick and gold ingot stay on the ground.
        assertEquals("[[minecraft:diamond*3], [minecraft:diamond*3], [minecraft:diamond*3], [minecraft:emerald*1]]", cache());
        has(r("ground"), "ground: minecraft:stick*1 at (1.0, 64.0, 2.0), minecraft:gold_ingot*1 at (2.0, 64.0, 1.0)");
    }

    @Test
    void collectorRadiusAndEmptyLot() {
        two();
        // The zombie has no loot, so the lot is just the stick, 8 blocks from the mob at (1, 64,
        // 1); the emerald lies 9 away, past the capture radius.
        r("loot zombie;mob z zombie 1 64 1;kill z alice;drop stick*1 9 64 1;drop emerald*1 10 64 1;tick 30");
        assertEquals("[[minecraft:stick*1]]", cache());
        has(r("ground"), "ground: minecraft:emerald*1 at (10.0, 64.0, 1.0)");
        no(r("mob y zombie 1 64 1;kill y;tick 30"), V);
    }

    @Test
    void participantsRadiusSpectatorsSightAndKiller() {
        r("join alice 0 64 0;join bob 3 64 0;join dan 150 64 0;join eve 5 64 0;spectate eve;config loot_entities zombie");
        List<String> o = r("loot zombie diamond*1;mob z zombie 1 64 1;kill z dan;tick 30");
        // alice and bob stand within 3 blocks and eve 5 but spectating; dan, the killer, gets the
        // vote despite standing 150 blocks off, while eve gets nothing.
        has(o, V, "[dan] <- lootroll:vote_start");
        no(o, "[eve]");
        // At radius 200 dan is in range, yet requiring line of sight leaves him out of this kill,
        // which names no killer.
        o = r("config vote_radius 200;config require_line_of_sight true;mob y zombie 1 64 1;kill y;tick 30");
        has(o, V);
        no(o, "[dan]");
        has(r("config require_line_of_sight false;mob x zombie 1 64 1;kill x;tick 30"), "[dan] <- lootroll:vote_start");
        assertEquals("[alice, bob, dan]", Participants.forLoot(g.server().m_129783_(), new Vec3(1, 64, 1), null,
                g.player("alice").m_20148_()).stream().map(p -> p.m_7755_().getString()).toList().toString());
    }

    @Test
    void voteNobodyWinsWithPassGreedWinsAloneTieRollsAgain() {
        two();
        kill("diamond*3 emerald*2 gold_ingot*1");
        // Read against the asserts, these come out in order: 1 for bob's lone greed roll, 50 and
        // 50 for the need tie, then 10 for alice and 70 for bob on the reroll.
        rolls(1, 50, 50, 10, 70);
        List<String> o = r("vote bob pass;key pass;ground");
        no(o, "rolls");
        has(o, "ground: minecraft:diamond*3 at (1.0, 64.5, 1.0)");
        has(r("vote bob greed;key pass;inv bob"), "[alice] bob rolls 1 (1-100)", "[bob] inventory: minecraft:emerald*2");
        o = r("vote bob need;key need;inv bob");
        // Four roll lines: two for the 50-50 tie and two for the reroll, which bob wins for the
        // gold ingot.
        assertEquals(4, o.stream().filter(l -> l.startsWith("[bob]") && l.contains(" rolls ")).count());
        has(o, "[bob] alice rolls 10 (1-100)", "[bob] bob rolls 70 (1-100)", "[bob] inventory: minecraft:emerald*2, minecraft:gold_ingot*1");
    }

    @Test
    void voteOnlyFirstParticipantVoteCountsUntilTimeRunsOut() {
        two();
        // carol, 100 blocks away, takes no part, so her vote below changes nothing.
        r("join carol 100 64 0;config vote_duration 5;config allow_greed false");
        kill("diamond*3");
        UUID id = ClientVoteCache.getFirst();
        rolls(5);
        vote("carol", id, VoteType.NEED, 4);
        // With greed off, bob's need is the first vote that can count; the diamonds he ends with
        // show the later pass changed nothing.
        vote("bob", id, VoteType.GREED, 4);
        vote("bob", id, VoteType.NEED, 4);
        vote("bob", id, VoteType.PASS, 4);
        // The first check comes after 90 ticks and the second after 10 more, 100 in all, which
        // fits vote_duration 5 at 20 ticks a second.
        no(r("tick 90"), E);
        has(r("tick 10;inv bob"), E, "[bob] inventory: minecraft:diamond*3");
    }

    @Test
    void packetsRoundTrip() {
        two();
        kill("diamond*3");
        UUID id = ClientVoteCache.getFirst(), x = UUID.randomUUID();
        // 300 against the 600-tick duration held in the cache gives progress 0.5.
        start(x, 300, Packets.PROTOCOL_VERSION);
        ClientVoteCache.VoteData d = ClientVoteCache.get(x);
        assertEquals(List.of("[minecraft:diamond*1]", 600, true, 0.5f), List.of(d.items().toString(), d.durationTicks(), d.allowGreed(), d.progress()));
        FriendlyByteBuf b = buf();
        VoteEndS2CPacket.encode(new VoteEndS2CPacket(x, List.of(st("minecraft:emerald", 2))), b);
        toClient(Packets.VOTE_END, b);
        has(out, "toast LootWonToast");
        vote("bob", id, VoteType.NEED, Packets.PROTOCOL_VERSION);
        List<String> o = r("key pass;frame");
        no(o, "toast L"); // lost: no toast
        has(o, "text \"item.minecraft.emerald\" 297,18 #ffffff");
        assertEquals("[]", cache());
    }

    @Test
    void pendingLootAppendsTakesAndSurvivesRestart() {
        UUID u = UUID.randomUUID(), w = UUID.randomUUID();
        PendingLoot p = PendingLoot.get(g.server());
        ItemStack d = st("minecraft:diamond", 3);
        p.add(u, List.of(d));
        // d is changed by m_41764_(1) after u's add, yet u gets diamond*3 after the restart and w
        // gets diamond*1, so add must not keep the caller's stack.
        d.m_41764_(1);
        p.add(u, List.of(st("minecraft:emerald", 2)));
        p.add(w, List.of(d));
        assertEquals("[minecraft:diamond*1]", p.take(w).toString());
        r("restart");
        p = PendingLoot.get(g.server());
        assertEquals("[minecraft:diamond*3, minecraft:emerald*2]", p.take(u).toString());
        assertEquals(List.of(), p.take(u));
    }

    @Test
    void clientCacheRefusesDuplicatesKeepsOrderAndExpires() {
        r("join alice 0 64 0");
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        List<ItemStack> one = List.of(st("minecraft:diamond", 1));
        assertTrue(ClientVoteCache.add(a, one, 600, 40, true));
        assertFalse(ClientVoteCache.add(a, List.of(st("minecraft:emerald", 1)), 600, 600, false));
        // An empty item list is refused, and so is a 0 in the fourth argument.
        assertFalse(ClientVoteCache.add(b, List.of(), 600, 600, true));
        assertFalse(ClientVoteCache.add(b, one, 600, 0, true));
        assertTrue(ClientVoteCache.add(b, one, 600, 20, true));
        assertEquals(List.of(a, b), ClientVoteCache.getPendingVotes());
        // b, added with 20, lasts 19 ticks and is gone after the 20th, while a, added with 40,
        // stays; the list keeps insertion order.
        r("tick 19");
        assertEquals(2, ClientVoteCache.getPendingVotes().size());
        r("tick 1");
        assertEquals(List.of(a), ClientVoteCache.getPendingVotes());
    }

    @Test
    void screenVoteAllGreedAllInactiveAndCloseWhenEmpty() {
        two();
        kill("diamond*3");
        r("config allow_greed false");
        kill("emerald*2");
        has(r("key open;frame"), "text \"Greed all\" 189,79 #ffffff");
        // Greed all removes the diamond lot and skips the emerald lot, which was created after
        // allow_greed was turned off.
        r("click 200 80");
        assertEquals("[[minecraft:emerald*2]]", cache());
        // With no lot left that allows greed, the button is grey #a0a0a0 and clicking it changes
        // nothing.
        has(r("frame;click 200 100"), "text \"Greed all\" 189,101 #a0a0a0");
        assertEquals("[[minecraft:emerald*2]]", cache());
        has(r("click 260 100"), "screen close");
        assertEquals("[]", cache());
    }

    static final String FRAME = "texture lootroll:textures/gui/lootframe.png 129,";

    @Test
    void screenScrollsWithinLimits() {
        two();
        kill("diamond*1 emerald*1 gold_ingot*1 stick*1 nether_star*1");
        // Frames are 160x40 and step 44 apart: 54 and 186 differ by 132, three steps.
        has(r("key open;scroll 1;frame"), FRAME + "54 160x40", FRAME + "186 160x40");
        r("scroll -5;" + "frame;".repeat(11));
        List<String> o = r("frame");
        // After scroll -5 and eleven frames the view ends on the last lots: frames at 96 and 184,
        // two steps apart, with the nether star last and diamond gone.
        has(o, FRAME + "96 160x40", FRAME + "184 160x40", "item minecraft:nether_star*1 137,194");
        no(o, "diamond");
    }

    @Test
    void hudAnchorsOffsetsAndMore() {
        two();
        kill("diamond*1 emerald*1 gold_ingot*1 stick*1 nether_star*1");
        // Five lots with max_frames 2 show two frames and count the rest, 5 - 2 = 3, as "+3 more".
        List<String> o = r("config max_frames 2;config hud.anchor TOP_CENTER;config offset_x 10;config offset_y -3;frame");
        has(o, "item minecraft:diamond*1 153,6", "item minecraft:emerald*1 153,36", "text \"+3 more\" 150,61 #aaaaaa");
        no(o, "gold");
        has(r("config hud.anchor BOTTOM_RIGHT;config offset_x 0;config offset_y 0;frame"),
                "item minecraft:diamond*1 278,171", "text \"+3 more\" 275,226 #aaaaaa");
    }
}
