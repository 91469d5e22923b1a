// The stand-in game console: loads the mod as Forge or Fabric does and plays one host action per line.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.github.alexmodguy.alexscaves.server.entity.living.LuxtructosaurusEntity;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.hexnowloading.dungeonnowloading.entity.boss.ChaosSpawnerEntity;

import io.netty.buffer.Unpooled;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeConfigSpec;

import org.ralsaria.lootroll.ClientConfig;
import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.network.c2s.VoteC2SPacket;

/**
 * Plays the host's part one text line at a time: run splits a line, command picks an action by its
 * first word and word count, and each action drives the shared server, the local Minecraft client
 * or the loot tables. The loot tables and world files outlive restarts. The first player to join
 * becomes the local client, and the other players' clients are imitated by vote, which reads the
 * packets sent to them.
 */
public class Console {
    private static final String USAGE = "lines: join leave spectate loot mob kill drop tick as vote key click scroll frame config inv ground restart";
    private static List<ForgeConfigSpec> configs;

    private final Consumer<String> out;
    private final Map<String, byte[]> worldFiles = new HashMap<>();
    private final LootDataManager loot = new LootDataManager();
    private final Map<String, LivingEntity> mobs = new HashMap<>();
    /** Rolls the other players' clients have answered, as player id + roll id. */
    private final Set<String> answered = new HashSet<>();
    private final Minecraft minecraft;
    private MinecraftServer server;
    private String clientName;

    public Console(String platform, Consumer<String> out) throws ReflectiveOperationException {
        Loader.boot(platform);
        this.out = out;
        this.minecraft = new Minecraft(out);
        if (configs == null) loadMod(platform);
        configs.forEach(spec -> spec.values().forEach(ForgeConfigSpec.ConfigValue::reset));
        // The two boss mods register their entity types.
        List.of(LuxtructosaurusEntity.TYPE, ChaosSpawnerEntity.TYPE);
        server = new MinecraftServer(worldFiles, loot, out);
        Loader.checkFailures();
    }

    /** Loads the mod once per JVM, as the platform's loader does. */
    private static void loadMod(String platform) throws ReflectiveOperationException {
        if (platform.equals("fabric")) {
            JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Console.class.getResourceAsStream("/fabric.mod.json")))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
            for (var main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (var client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        } else {
            // Only constructs the mod class, whereas Forge's loader goes on to post lifecycle
            // events such as common setup to the mod's event bus.
            Class.forName("org.ralsaria.lootroll.forge.LootrollForge").getConstructor().newInstance();
        }
        configs = List.of(Config.CONFIG, ClientConfig.CONFIG);
    }

    public MinecraftServer server() { return server; }
    public LivingEntity mob(String id) { return mobs.get(id); }

    public ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            if (!line.isBlank() && !command(a)) out.accept(USAGE);
        } catch (RuntimeException e) {
            out.accept("error: " + e + "; " + USAGE);
        }
    }

    private boolean command(String[] a) {
        ServerLevel level = server.m_129783_();
        switch (a[0] + "/" + a.length) {
            case "join/5", "join/6" -> join(a[1], a, a.length == 6 && a[5].equals("vanilla"));
            case "leave/2" -> {
                server.m_6846_().m_11286_(online(a[1]));
                if (a[1].equals(clientName)) leaveClient();
            }
            case "spectate/2" -> online(a[1]).setSpectator(true);
            case "mob/6" -> {
                LivingEntity mob = (LivingEntity) type(a[2]).m_20615_(level);
                mob.m_6034_(num(a[3]), num(a[4]), num(a[5]));
                level.m_7967_(mob);
                mobs.put(a[1], mob);
            }
            case "kill/2", "kill/3" -> mobs.get(a[1]).m_6469_(a.length == 3 ? level.m_269111_().m_269075_(online(a[2]))
                    : level.m_269111_().m_269264_(), Float.MAX_VALUE);
            case "drop/5" -> level.m_7967_(new ItemEntity(level, num(a[2]), num(a[3]), num(a[4]), stack(a[1])));
            case "tick/1", "tick/2" -> tick(a.length == 2 ? Integer.parseInt(a[1]) : 1);
            case "vote/3" -> vote(online(a[1]), VoteType.valueOf(a[2].toUpperCase()));
            case "key/2" -> {
                String name = "key.lootroll." + (a[1].equals("open") ? "open_vote_menu" : "vote_" + a[1]);
                KeyMapping key = KeyMappingRegistry.mappings().stream().filter(k -> k.m_90860_().equals(name)).findFirst().orElseThrow();
                if (minecraft.f_91080_ == null) key.click(); // a screen takes key presses
                minecraft.tick();
            }
            case "click/3" -> minecraft.click(num(a[1]), num(a[2]));
            case "scroll/2" -> minecraft.scroll(num(a[1]));
            case "frame/1" -> minecraft.frame();
            case "config/3" -> config(a[1], a[2]);
            case "inv/2" -> out.accept("[" + a[1] + "] inventory: " + list(online(a[1]).m_150109_().f_35974_.stream(), "empty"));
            case "ground/1" -> out.accept("ground: " + list(level.entities().stream().filter(e -> e instanceof ItemEntity)
                    .map(e -> ((ItemEntity) e).m_32055_() + " at " + e.m_20182_()), "nothing"));
            case "restart/1" -> restart();
            default -> {
                if (a[0].equals("loot") && a.length >= 2) {
                    List<ItemStack> stacks = new ArrayList<>();
                    for (int i = 2; i < a.length; i++) stacks.add(stack(a[i]));
                    loot.tables.put(type(a[1]).m_20677_(), new LootTable(stacks));
                } else if (a[0].equals("as") && a.length >= 3) {
                    String command = String.join(" ", List.of(a).subList(2, a.length));
                    server.m_129892_().m_230957_(a[1].equals("-") ? server.m_129893_() : online(a[1]).m_20203_(), command);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    private void join(String name, String[] pos, boolean vanilla) {
        if (player(name) != null) throw new IllegalArgumentException(name + " is already online");
        if (clientName == null) clientName = name;
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name,
                new Connection(vanilla, vanilla ? Set.of() : NetworkManager.clientChannels()));
        player.m_6034_(num(pos[2]), num(pos[3]), num(pos[4]));
        if (name.equals(clientName)) {
            NetworkManager.localPlayer = player;
            minecraft.joinWorld(name);
        }
        server.m_6846_().m_11261_(player);
    }

    private void leaveClient() {
        NetworkManager.localPlayer = null;
        minecraft.leaveWorld();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            Util.millis += 50;
            server.m_5705_();
            minecraft.tick();
        }
    }

    /** Another player's client answers the oldest roll it was sent that has neither ended nor been answered. */
    private void vote(ServerPlayer player, VoteType type) {
        List<UUID> open = new ArrayList<>();
        for (Connection.Packet packet : player.f_8906_.f_9742_.received) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(packet.data()));
            buf.m_130242_();
            UUID id = buf.m_130259_();
            // Packets are read in send order: a vote_start this player has not answered opens its
            // roll, and any other packet with that id closes it. The first id left in open is
            // therefore the oldest roll still open.
            if (packet.channel().m_135815_().equals("vote_start") && !answered.contains(player.m_20148_() + "" + id)) open.add(id);
            else open.remove(id);
        }
        UUID id = open.stream().findFirst().orElseThrow(() -> new IllegalArgumentException("no open roll"));
        answered.add(player.m_20148_() + "" + id);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        VoteC2SPacket.encode(new VoteC2SPacket(id, type), buf);
        NetworkManager.receive(NetworkManager.Side.C2S, new ResourceLocation("lootroll", "vote"), buf, player);
    }

    private void config(String path, String value) {
        List<ForgeConfigSpec.ConfigValue<?>> matches = configs.stream().flatMap(spec -> spec.values().stream())
                .filter(v -> v.getPath().equals(path) || v.getPath().endsWith("." + path)).toList();
        // The path must match exactly one value, either as a full path or as a dotted suffix, so
        // "x" is rejected when both "a.x" and "b.x" exist.
        if (matches.size() != 1 || !matches.get(0).setFromString(value)) {
            throw new IllegalArgumentException("cannot set " + path + " to " + value);
        }
        out.accept("config " + matches.get(0).getPath() + " = " + matches.get(0).get());
    }

    private void restart() {
        server.m_7570_();
        if (NetworkManager.localPlayer != null) leaveClient();
        mobs.clear();
        answered.clear();
        server = new MinecraftServer(worldFiles, loot, out);
        out.accept("server restarted; players join again");
    }

    public void close() { restart(); }

    private ServerPlayer online(String name) {
        ServerPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static EntityType<?> type(String id) { return EntityType.m_20632_(id).orElseThrow(); }
    private static double num(String text) { return Double.parseDouble(text); }

    private static ItemStack stack(String text) {
        String[] parts = text.split("\\*");
        return new ItemStack(Item.byId(new ResourceLocation(parts[0])), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
    }

    private static String list(java.util.stream.Stream<?> items, String none) {
        String text = items.map(Object::toString).filter(s -> !s.endsWith("*0")).collect(Collectors.joining(", "));
        return text.isEmpty() ? none : text;
    }
}
