/*
 * Handles loot votes on the client, with all session state kept in ClientVoteCache. init wires up
 * the keybinds, the client packet handlers, a post-tick handler, the HUD overlay and a quit hook.
 * Vote start packets arrive through onVoteStart, which caches the session and may play a sound and
 * open LootVoteScreen, depending on ClientConfig. onVoteEnd drops the session and may show a win
 * toast. Each tick prunes expired sessions and turns key presses into votes on the first cached
 * session through voteOnTop and vote.
 */
package org.ralsaria.lootroll.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.ClientConfig;
import org.ralsaria.lootroll.ClientVoteCache;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.events.input.Keybinds;
import org.ralsaria.lootroll.gui.LootVoteScreen;
import org.ralsaria.lootroll.gui.LootWonToast;
import org.ralsaria.lootroll.gui.VoteHUDOverlay;
import org.ralsaria.lootroll.network.Packets;
import org.ralsaria.lootroll.network.c2s.VoteC2SPacket;

/**
 * Client-side Lootroll state and event entry point.
 *
 * <p>The server sends vote start/end packets. This class stores active vote sessions
 * locally, opens the vote screen, renders HUD/toast feedback, handles keybind input,
 * and sends the selected vote back to the server.
 */
public final class LootrollClient {

    private LootrollClient() {
    }

    public static void init() {
        Keybinds.register();
        Packets.registerClient();

        ClientTickEvent.CLIENT_POST.register(LootrollClient::onClientTick);
        ClientGuiEvent.RENDER_HUD.register(VoteHUDOverlay::render);
        // Clearing on quit means sessions cached on one server are not carried into the next
        // connection.
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> ClientVoteCache.clear());
    }

    /**
     * Does nothing until the player and the level exist; expired sessions and key presses are then
     * handled on every tick.
     */
    private static void onClientTick(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }

        ClientVoteCache.removeExpired();

        // Open-menu presses do nothing while the cache holds no vote; a screen is created only
        // when hasVote is true.
        while (Keybinds.openVoteMenu.m_90859_()) {
            if (ClientVoteCache.hasVote()) {
                mc.m_91152_(new LootVoteScreen());
            }
        }

        // Every vote key acts on the first cached session, and vote removes that session. So if
        // the loop sees two presses in one tick, the second one lands on the next session in the
        // cache.
        while (Keybinds.voteNeed.m_90859_()) {
            voteOnTop(VoteType.NEED);
        }

        while (Keybinds.voteGreed.m_90859_()) {
            voteOnTop(VoteType.GREED);
        }

        while (Keybinds.votePass.m_90859_()) {
            voteOnTop(VoteType.PASS);
        }
    }

    /**
     * Returns silently when nothing is cached. A GREED press on a session with allowGreed false is
     * also dropped, so the session stays open for a NEED or PASS vote.
     */
    private static void voteOnTop(VoteType type) {
        UUID id = ClientVoteCache.getFirst();
        if (id == null) {
            return;
        }

        // get is used without a null check because the id has just come from getFirst.
        ClientVoteCache.VoteData data = ClientVoteCache.get(id);
        if (type == VoteType.GREED && !data.allowGreed()) {
            return;
        }

        vote(id, type);
    }

    /**
     * The session is removed locally right after sending, without waiting for the server's end
     * packet. The click sound always plays at pitch 1.0 and, unlike the start sound, is not gated
     * by PLAY_SOUND.
     */
    public static void vote(UUID id, VoteType type) {
        Packets.sendToServer(new VoteC2SPacket(id, type));
        ClientVoteCache.remove(id);
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f)
        );
    }

    public static void onVoteStart(UUID id, List<ItemStack> items, int durationTicks, int remainingTicks, boolean allowGreed) {
        // If add returns false, no sound is played and no screen is opened.
        boolean added = ClientVoteCache.add(id, items, durationTicks, remainingTicks, allowGreed);
        if (!added) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (ClientConfig.PLAY_SOUND.get()) {
            mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(SoundEvents.f_11871_, 0.8f, 0.6f)
            );
        }
        // The screen opens automatically only when OPEN_SCREEN_ON_VOTE is set and mc.f_91080_ is
        // null.
        if (ClientConfig.OPEN_SCREEN_ON_VOTE.get() && mc.f_91080_ == null) {
            mc.m_91152_(new LootVoteScreen());
        }
    }

    public static void onVoteEnd(UUID id, boolean won, List<ItemStack> items) {
        // The session is removed whatever the outcome, even if vote already removed it.
        ClientVoteCache.remove(id);

        // A toast needs all three conditions: won, WIN_TOAST enabled, and at least one item.
        if (won && ClientConfig.WIN_TOAST.get() && !items.isEmpty()) {
            Minecraft.m_91087_().m_91300_().m_94922_(new LootWonToast(items));
        }
    }
}
