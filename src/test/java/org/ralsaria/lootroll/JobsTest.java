/*
 * Scenario tests driven through G's console: players join at coordinates, mobs are spawned and
 * killed with scripted loot, ticks advance, and the printed lines show packets, sounds, chat,
 * inventories and ground items. They cover capturing death and nearby drops, splitting a lot into
 * rolls, Need over Greed, offline winners, the roll command, server stop, players without the mod,
 * protocol mismatches, two compat bosses, client screens, HUD, key binds, toasts, client expiry
 * and config registration. Forge-only tests are skipped on other platforms through assumptions.
 */
package org.ralsaria.lootroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.forge.mixin.LivingEntityAccessor;
import org.ralsaria.lootroll.network.Packets;
import standin.Loader;

// One test per job of DESIGN.md; JobsFabricTest runs them again on Fabric.
class JobsTest extends G {
    /**
     * Used with assumeTrue so the Forge-only tests skip elsewhere.
     */
    static boolean forge() { return Loader.platform().equals("forge"); }

    @Test
    void j01DeathLootGoesToALot() {
        two();
        // The skeleton is not tracked, so its emeralds land at once, while the zombie's diamonds
        // are held for a lot.
        List<String> o = r("config capture_nearby_drops false;loot skeleton emerald*2;mob h skeleton 1 64 1;"
                + "kill h;loot zombie diamond*3;mob z zombie 1 64 1;kill z alice;ground");
        has(o, "ground: minecraft:emerald*2 at (1.0, 64.0, 1.0)"); // not tracked
        // Ten ticks later the lot becomes a roll for both players; the emeralds are still on the
        // ground.
        has(r("tick 10;ground"), SOUND, V, "ground: minecraft:emerald*2 at (1.0, 64.0, 1.0)");
        assertEquals("[[minecraft:diamond*3]]", cache());
    }

    @Test
    void j02NearbyLooseItemsJoinTheLot() {
        two();
        r("loot zombie diamond*3;mob z zombie 1 64 1;kill z alice;drop gold_ingot*4 2 64 2");
        g.player("bob").m_36176_(st("minecraft:stick", 1), false); // thrown by a player: not ownerless
        has(r("tick 30;ground"), "ground: minecraft:stick*1 at (3.0, 65.32, 0.0)");
        // Each stack is its own roll in capture order: the death's diamonds first, then the gold
        // dropped within the window and radius.
        assertEquals("[[minecraft:diamond*3], [minecraft:gold_ingot*4]]", cache());
    }

    @Test
    void j03LotSplitsIntoRollsForPlayersAround() {
        two();
        // Two stacks in the default PER_STACK mode send bob two start packets.
        assertEquals(2, count(kill("diamond*3 emerald*2"), V));
        assertEquals("[[minecraft:diamond*3], [minecraft:emerald*2]]", cache());
    }

    @Test
    void j04NeedBeatsGreedAndTheWinnerGetsTheItems() {
        two();
        kill("diamond*3");
        // Only alice rolls, since her Need beats bob's Greed, so one scripted draw is enough.
        rolls(7);
        List<String> o = r("vote bob greed;key need;inv alice;inv bob");
        has(o, "[alice] alice rolls 7 (1-100)", "[bob] alice rolls 7 (1-100)", "toast LootWonToast", E,
                "[alice] inventory: minecraft:diamond*3", "[bob] inventory: empty");
        no(o, "bob rolls");
    }

    @Test
    void j05OfflineWinnerGetsItemsOnRejoinAfterRestart() {
        two();
        kill("diamond*3");
        rolls(50);
        // alice's Pass completes the votes after bob has left, so his win is stored as pending
        // loot, which must outlast the restart.
        r("vote bob need;leave bob;key pass;restart");
        has(r("join bob 3 64 0;inv bob"), "[bob] inventory: minecraft:diamond*3");
    }

    @Test
    void j06RollCommand() {
        r("join alice 0 64 0;join bob 3 64 0;join carol 100 64 0");
        // Consumed in order by alice's default roll, bob's 1 to 6 and alice's -3 to 4.
        rolls(42, 5, 3, 1);
        List<String> o = r("as alice roll;as bob roll 6;as alice roll -3 4");
        has(o, "[bob] alice rolls 42 (1-100)", "[bob] bob rolls 5 (1-6)", "[alice] bob rolls 5 (1-6)", "[alice] alice rolls 3 (-3-4)");
        // Counted so the roller receives their own result line exactly once.
        assertEquals(1, count(o, "[alice] alice rolls 42 (1-100)"));
        // carol stands 100 blocks away, beyond the default 32-block radius for roll results.
        no(o, "[carol]");
        assertEquals(List.of("[alice] The minimum must not be greater than the maximum.", "[Server] Only players can use this command."),
                r("as alice roll 9 2;as - roll"));
    }

    @Test
    void j07StoppingDropsLootStillGathered() {
        two();
        kill("diamond*3");
        // The second lot is still being gathered two ticks after the kill when the server stops.
        r("loot zombie emerald*2;mob y zombie 1 64 1;kill y alice;tick 2");
        ServerLevel l = g.server().m_129783_();
        r("restart");
        // The gathering emeralds fall first, then the unvoted diamond roll ends and drops, hence
        // this order.
        assertEquals("[minecraft:emerald*2, minecraft:diamond*3]",
                l.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList().toString());
    }

    @Test
    void j08PlayersWithoutTheModGetNoPackets() {
        // bob joins without the mod.
        r("join alice 0 64 0;join bob 3 64 0 vanilla;config loot_entities zombie");
        List<String> o = kill("diamond*3");
        has(o, SOUND);
        no(o, "[bob]");
        // alice's Need and the timeout end the roll without any packet reaching bob.
        o = r("key need;tick 600;inv alice");
        has(o, "[alice] inventory: minecraft:diamond*3");
        no(o, "[bob] <-");
    }

    @Test
    void j09OtherProtocolVersionIsDropped() {
        two();
        kill("diamond*3");
        // bob's vote carries protocol byte 3 and is discarded, so alice's Need alone does not end
        // the roll.
        vote("bob", ClientVoteCache.getFirst(), VoteType.NEED, 3);
        no(r("key need"), E);
        // A start packet with byte 5 must leave the client cache untouched.
        start(UUID.randomUUID(), 600, 5);
        assertEquals("[]", cache());
    }

    @Test
    void j10AlexsCavesLuxtructosaurusLootGoesToARoll() {
        assumeTrue(forge());
        r("join alice 0 64 0;join bob 3 64 0;loot alexscaves:luxtructosaurus nether_star*2;"
                + "mob l alexscaves:luxtructosaurus 0 64 0;kill l alice;tick 110");
        // At tick 110 the boss's loot is still held, so no roll is cached yet.
        assertEquals("[]", cache());
        has(r("tick 12;ground"), V, "ground: nothing");
        assertEquals("[[minecraft:nether_star*2]]", cache());
        // With the switch off, the same kill drops its loot where the boss stood.
        has(r("config alexs_caves false;mob m alexscaves:luxtructosaurus 0 64 0;kill m;tick 125;ground"),
                "ground: minecraft:nether_star*2 at (0.0, 64.0, 0.0)");
    }

    @Test
    void j11ChaosSpawnerLootGoesToARollWithKillScore() {
        assumeTrue(forge());
        r("join alice 0 64 0;join bob 3 64 0;loot dungeonnowloading:chaos_spawner diamond*3;"
                + "mob c dungeonnowloading:chaos_spawner 0 64 0");
        ((LivingEntityAccessor) g.mob("c")).setDeathScore(5);
        r("kill c alice;tick 159");
        // The killer's score reads 5 before the roll opens and 10 after; the test pins both
        // values.
        assertEquals(5, g.player("alice").m_36344_());
        has(r("tick 11;ground"), V, "ground: nothing");
        assertEquals(10, g.player("alice").m_36344_());
        assertEquals("[[minecraft:diamond*3]]", cache());
        has(r("config chaos_spawner false;mob d dungeonnowloading:chaos_spawner 0 64 0;kill d;tick 200;ground"),
                "ground: minecraft:diamond*3 at (0.0, 64.0, 0.0)");
    }

    @Test
    void j12RollStartOnTheClient() {
        two();
        r("config open_screen_on_vote true");
        List<String> o = kill("diamond*3 emerald*2");
        // Two rolls play the sound twice but open the screen only once.
        assertEquals(2, count(o, SOUND));
        assertEquals(1, count(o, "screen open LootVoteScreen"));
    }

    @Test
    void j13HudFrames() {
        two();
        kill("diamond*3");
        // The HUD draws the first roll's item and its name at these positions.
        has(r("frame"), "item minecraft:diamond*3 278,110", "text \"item.minecraft.diamond\" 298,111 #ffffff");
        assertEquals(List.of("config hud.enabled = false"), r("config hud.enabled false;frame"));
        r("config hud.enabled true");
        // With this option field set, the frame stays empty.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals(List.of(), r("frame"));
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        // Once the screen is open, the HUD entry at 278,110 is no longer drawn.
        no(r("key open;frame"), "278,110");
    }

    @Test
    void j14VoteScreen() {
        two();
        kill("diamond*3");
        rolls(9);
        has(r("key open;click 140 130;frame"), "screen open LootVoteScreen", "tooltip \"item.minecraft.diamond\" 140,130",
                "texture lootroll:textures/gui/dice_button.png 246,125 16x16", "texture lootroll:textures/gui/money_button.png 245,144 17x10");
        // bob passes, and alice's click on the dice button makes her the only roller, so she wins
        // with 9 and the screen closes.
        has(r("vote bob pass;click 250 130;inv alice"), "[alice] alice rolls 9 (1-100)", "screen close", "[alice] inventory: minecraft:diamond*3");
    }

    @Test
    void j15KeyBinds() {
        two();
        // With no roll yet, the open key shows nothing.
        no(r("key open"), "screen");
        r("config allow_greed false");
        kill("diamond*3 emerald*2");
        // With Greed off, the Greed key does nothing, not even a click sound.
        no(r("key greed"), "sound");
        has(r("key need"), "sound minecraft:ui.button.click");
        // alice's Need takes the diamond roll out of her cache, leaving the emeralds.
        assertEquals("[[minecraft:emerald*2]]", cache());
        rolls(5);
        has(r("vote bob pass;inv alice;key open"), "[alice] inventory: minecraft:diamond*3", "screen open LootVoteScreen");
    }

    @Test
    void j16RollEndToastWhenWon() {
        two();
        kill("diamond*3 emerald*2 gold_ingot*1");
        // One scripted draw for each of the three rolls, as each ends with a single roller.
        rolls(9, 9, 9);
        has(r("vote bob pass;key need"), "toast LootWonToast");
        // bob wins this roll, so alice sees no toast.
        no(r("vote bob need;key pass"), "toast L");
        List<String> o = r("config win_toast false;vote bob pass;key need;inv alice");
        no(o, "toast L");
        has(o, "[alice] inventory: minecraft:diamond*3, minecraft:gold_ingot*1");
    }

    @Test
    void j17RollsExpireOnTheClientAndClearOnLeave() {
        two();
        r("config vote_duration 5;config capture_nearby_drops false;loot zombie diamond*3;"
                + "mob z zombie 1 64 1;kill z alice;tick 10;key open;tick 97");
        // At 5 seconds the roll lasts 100 ticks from its start at tick 10, so it is still cached
        // here.
        assertEquals(1, ClientVoteCache.getPendingVotes().size());
        List<String> o = r("tick 1"); // a key press ticks the client once more: it expires a tick early
        has(o, "screen close");
        no(o, E); // gone on the client before the server ends it
        assertEquals("[]", cache());
        // Two ticks later the server ends it and sends the end packet.
        has(r("tick 2"), E);
        kill("emerald*2");
        // Leaving clears the cache and closes the open screen.
        has(r("key open;leave alice"), "screen close");
        assertEquals("[]", cache());
    }

    static void started() {
        // The four key binds in registration order, then the two channels the client listens on.
        assertEquals(List.of("key.lootroll.open_vote_menu", "key.lootroll.vote_need", "key.lootroll.vote_greed", "key.lootroll.vote_pass"),
                KeyMappingRegistry.mappings().stream().map(KeyMapping::m_90860_).toList());
        assertEquals(Set.of(Packets.VOTE_START, Packets.VOTE_END), NetworkManager.clientChannels());
    }

    @Test
    void j18ForgeStart() {
        assumeTrue(forge());
        started();
        r("join alice 0 64 0;join bob 3 64 0 vanilla");
        assertEquals(List.of(true, false), List.of(Packets.hasMod(g.player("alice")), Packets.hasMod(g.player("bob"))));
        // A range from 1 to 1 always gives 1, so no scripted random is needed.
        has(r("as alice roll 1 1"), "[alice] alice rolls 1 (1-1)");
    }

    @Test
    void j20ConfigsRegisteredAndSteerTheJobs() {
        // Reading every value of both specs checks that they are built and loaded.
        for (ForgeConfigSpec s : List.of(Config.CONFIG, ClientConfig.CONFIG)) s.values().forEach(ForgeConfigSpec.ConfigValue::get);
        two();
        r("config vote_radius 2");
        // bob, 3 blocks away, is outside a radius of 2, so no start packet reaches him.
        no(kill("diamond*3"), V);
    }
}
