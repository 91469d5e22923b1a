/*
 * Shared base for the scenario tests: each test gets a fresh Console on the current platform whose
 * output lines land in out, and r feeds it semicolon-separated commands and returns what they
 * printed. Helpers set up two players and a tracked zombie, kill it with chosen loot, script the
 * level's random draws, build vote packets in either direction with a chosen protocol byte, and
 * check the collected lines.
 */
package org.ralsaria.lootroll;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.network.Packets;
import org.ralsaria.lootroll.network.c2s.VoteC2SPacket;
import org.ralsaria.lootroll.network.s2c.VoteStartS2CPacket;
import standin.Console;
import standin.Loader;

abstract class G {
    /**
     * Exact lines for a roll start or end packet reaching bob, and for the pickup sound; tests
     * count or search for them.
     */
    static final String V = "[bob] <- lootroll:vote_start", E = "[bob] <- lootroll:vote_end",
            SOUND = "sound minecraft:entity.experience_orb.pickup";
    final List<String> out = new ArrayList<>();
    Console g;

    @BeforeEach
    void up() throws Exception { g = new Console(Loader.platform(), out::add); }

    @AfterEach
    void down() { g.close(); }

    // runs ';'-separated lines, returns their output
    List<String> r(String lines) {
        out.clear();
        // Splitting on ';' means no single command can itself contain a semicolon.
        for (String l : lines.split(";")) g.run(l);
        return List.copyOf(out);
    }

    // alice (this client) and bob stand by; zombies are tracked
    void two() { r("join alice 0 64 0;join bob 3 64 0;config loot_entities zombie"); }

    // alice kills a tracked zombie with this loot; its lot goes to rolls
    List<String> kill(String loot) { return r("loot zombie " + loot + ";mob z minecraft:zombie 1 64 1;kill z alice;tick 30"); }

    // scripts the level's next rolls
    void rolls(int... v) {
        // A one-element array so the anonymous class can advance the shared index.
        int[] i = {0};
        // The replacement ignores the bounds it is given and returns v in turn; drawing more
        // values than v holds throws.
        g.server().m_129783_().random = new RandomSource(0) {
            @Override
            public int m_216332_(int a, int b) { return v[i[0]++]; }
        };
    }

    // this client's cached rolls, oldest first
    static String cache() { return ClientVoteCache.getPendingVotes().stream().map(id -> ClientVoteCache.get(id).items()).toList().toString(); }

    static ItemStack st(String id, int n) { return new ItemStack(Item.byId(new ResourceLocation(id)), n); }

    static FriendlyByteBuf buf() { return new FriendlyByteBuf(Unpooled.buffer()); }

    // a player's client sends a vote
    void vote(String p, UUID id, VoteType t, int version) {
        FriendlyByteBuf b = buf();
        VoteC2SPacket.encode(new VoteC2SPacket(id, t), b);
        // Overwrites the first encoded byte so a test can send a protocol version other than the
        // one encode wrote.
        b.source().setByte(0, version);
        NetworkManager.receive(NetworkManager.Side.C2S, Packets.VOTE, b, g.player(p));
    }

    // the server sends this client a packet
    static void toClient(ResourceLocation id, FriendlyByteBuf b) {
        // Delivered as coming from the server to this client's local player.
        NetworkManager.receive(NetworkManager.Side.S2C, id, b, Minecraft.m_91087_().f_91074_);
    }

    // the server starts a roll of one diamond on this client
    static void start(UUID id, int ticks, int version) {
        FriendlyByteBuf b = buf();
        // A 600-tick roll with ticks left and Greed allowed.
        VoteStartS2CPacket.encode(new VoteStartS2CPacket(id, List.of(st("minecraft:diamond", 1)), 600, ticks, true), b);
        b.source().setByte(0, version);
        toClient(Packets.VOTE_START, b);
    }

    static void has(List<String> o, String... s) {
        for (String x : s) assertTrue(o.contains(x), x + " not in " + o);
    }

    /**
     * Matches substrings, unlike has, which needs whole lines.
     */
    static void no(List<String> o, String s) { assertTrue(o.stream().noneMatch(l -> l.contains(s)), s + " in " + o); }

    static long count(List<String> o, String s) { return o.stream().filter(s::equals).count(); }
}
