// The stand-in game console: plays Minecraft with Forge or Fabric loading the mod, one integrated server and this client, driven by lines on standard input.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.github.alexmodguy.alexscaves.server.entity.living.LuxtructosaurusEntity;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.hexnowloading.dungeonnowloading.entity.boss.ChaosSpawnerEntity;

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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeConfigSpec;

public class Console {
    private static final String USAGE = "lines: join NAME X Y Z [vanilla] | leave NAME | spectate NAME | loot TYPE ITEM*N... | mob ID TYPE X Y Z"
            + " | kill ID [PLAYER] | drop ITEM*N X Y Z | tick [N] | as PLAYER|- COMMAND... | vote PLAYER need|greed|pass"
            + " | key open|need|greed|pass | click X Y | scroll D | frame | config PATH VALUE | inv PLAYER | ground | restart";
    private static final Map<String, String> KEYS = Map.of("open", "key.lootroll.open_vote_menu", "need", "key.lootroll.vote_need",
            "greed", "key.lootroll.vote_greed", "pass", "key.lootroll.vote_pass");
    private static List<ForgeConfigSpec> configs;

    private final Consumer<String> out;
    private final Map<String, byte[]> worldFiles = new HashMap<>();
    private final LootDataManager loot = new LootDataManager();
    private final Map<String, LivingEntity> mobs = new HashMap<>();
    private final Map<UUID, Set<UUID>> answered = new HashMap<>();
    private final Minecraft minecraft;
    private MinecraftServer server;
    private String clientName;

    public Console(String platform, Consumer<String> out) throws ReflectiveOperationException {
        Loader.boot(platform);
        this.out = out;
        this.minecraft = new Minecraft(out);
        if (configs == null) { loadMod(platform); }
        configs.forEach(spec -> spec.values().forEach(ForgeConfigSpec.ConfigValue::reset));
        // The two boss mods register their entity types.
        List.of(LuxtructosaurusEntity.TYPE, ChaosSpawnerEntity.TYPE);
        server = new MinecraftServer(worldFiles, loot, out);
        Loader.checkFailures();
    }

    /** Loads the mod once per JVM, as the platform's loader does. */
    private static void loadMod(String platform) throws ReflectiveOperationException {
        if (platform.equals("fabric")) {
            JsonObject entrypoints = JsonParser.parseString(resource("/fabric.mod.json")).getAsJsonObject().getAsJsonObject("entrypoints");
            for (var main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (var client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        } else {
            Class.forName("org.ralsaria.lootroll.forge.LootrollForge").getConstructor().newInstance();
        }
        configs = new ArrayList<>();
        for (String name : List.of("org.ralsaria.lootroll.Config", "org.ralsaria.lootroll.ClientConfig")) {
            configs.add((ForgeConfigSpec) Class.forName(name).getField("CONFIG").get(null));
        }
    }

    private static String resource(String path) {
        try (var in = Console.class.getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("missing resource " + path, e);
        }
    }

    public MinecraftServer server() { return server; }
    public LivingEntity mob(String id) { return mobs.get(id); }

    public ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            if (!line.isBlank() && !line.trim().startsWith("#") && !command(a)) { out.accept(USAGE); }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.accept("error: " + e.getMessage());
            out.accept(USAGE);
        }
    }

    private boolean command(String[] a) {
        ServerLevel level = server.m_129783_();
        switch (a[0] + "/" + a.length) {
            case "join/5", "join/6" -> join(a[1], num(a[2]), num(a[3]), num(a[4]), a.length == 6 && a[5].equals("vanilla"));
            case "leave/2" -> leave(online(a[1]));
            case "spectate/2" -> online(a[1]).setSpectator(true);
            case "mob/6" -> {
                EntityType<?> type = type(a[2]);
                if (!(type.m_20615_(level) instanceof LivingEntity mob)) throw new IllegalArgumentException("not a mob: " + a[2]);
                mob.m_6034_(num(a[3]), num(a[4]), num(a[5]));
                level.m_7967_(mob);
                mobs.put(a[1], mob);
            }
            case "kill/2", "kill/3" -> {
                LivingEntity mob = mobs.get(a[1]);
                if (mob == null) throw new IllegalArgumentException("no mob " + a[1]);
                DamageSource source = a.length == 3 ? level.m_269111_().m_269075_(online(a[2])) : level.m_269111_().m_269264_();
                mob.m_6469_(source, Float.MAX_VALUE);
            }
            case "drop/5" -> level.m_7967_(new ItemEntity(level, num(a[2]), num(a[3]), num(a[4]), stack(a[1])));
            case "tick/1", "tick/2" -> tick(a.length == 2 ? Integer.parseInt(a[1]) : 1);
            case "vote/3" -> vote(online(a[1]), a[2]);
            case "key/2" -> {
                String name = KEYS.get(a[1]);
                KeyMapping key = KeyMappingRegistry.mappings().stream().filter(k -> k.m_90860_().equals(name)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key " + a[1]));
                key.click();
                minecraft.tick();
            }
            case "click/3" -> minecraft.click(num(a[1]), num(a[2]));
            case "scroll/2" -> minecraft.scroll(num(a[1]));
            case "frame/1" -> minecraft.frame();
            case "config/3" -> config(a[1], a[2]);
            case "inv/2" -> out.accept("[" + a[1] + "] inventory: " + list(online(a[1]).m_150109_().f_35974_));
            case "ground/1" -> out.accept("ground: " + (level.entities().stream().noneMatch(e -> e instanceof ItemEntity) ? "nothing"
                    : level.entities().stream().filter(e -> e instanceof ItemEntity)
                    .map(e -> ((ItemEntity) e).m_32055_() + " at " + e.m_20182_()).collect(Collectors.joining(", "))));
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

    private void join(String name, double x, double y, double z, boolean vanilla) {
        if (player(name) != null) throw new IllegalArgumentException(name + " is already online");
        if (clientName == null) clientName = name;
        Connection connection = new Connection(vanilla, vanilla ? Set.of() : NetworkManager.clientChannels());
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name, connection);
        player.m_6034_(x, y, z);
        if (name.equals(clientName)) {
            NetworkManager.localPlayer = player;
            minecraft.joinWorld(name);
        }
        server.m_6846_().m_11261_(player);
    }

    private void leave(ServerPlayer player) {
        server.m_6846_().m_11286_(player);
        if (player == NetworkManager.localPlayer) {
            NetworkManager.localPlayer = null;
            minecraft.leaveWorld();
        }
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            Util.millis += 50;
            server.m_5705_();
            minecraft.tick();
        }
    }

    /** Another player's client answers the oldest roll it was sent, has not answered and that has not ended. */
    private void vote(ServerPlayer player, String choice) {
        if (player == NetworkManager.localPlayer) throw new IllegalArgumentException("that is this client: use key or click");
        String type = choice.toUpperCase();
        Set<UUID> done = answered.computeIfAbsent(player.m_20148_(), id -> new HashSet<>());
        List<UUID> open = new ArrayList<>();
        for (Connection.Packet packet : player.f_8906_.f_9742_.received) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(packet.data()));
            buf.m_130242_();
            UUID id = buf.m_130259_();
            if (packet.channel().m_135815_().equals("vote_start")) open.add(id);
            else open.remove(id);
        }
        open.removeAll(done);
        if (open.isEmpty()) throw new IllegalArgumentException(player.m_7755_().getString() + " has no open roll");
        done.add(open.get(0));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        org.ralsaria.lootroll.network.c2s.VoteC2SPacket.encode(new org.ralsaria.lootroll.network.c2s.VoteC2SPacket(open.get(0),
                org.ralsaria.lootroll.enums.VoteType.valueOf(type)), buf);
        NetworkManager.receive(NetworkManager.Side.C2S, new ResourceLocation("lootroll", "vote"), buf, player);
    }

    private void config(String path, String value) {
        List<ForgeConfigSpec.ConfigValue<?>> matches = new ArrayList<>();
        for (ForgeConfigSpec spec : configs) {
            for (ForgeConfigSpec.ConfigValue<?> v : spec.values()) {
                if (v.getPath().equals(path) || v.getPath().endsWith("." + path)) matches.add(v);
            }
        }
        if (matches.size() != 1) throw new IllegalArgumentException("no single config value " + path);
        if (!matches.get(0).setFromString(value)) throw new IllegalArgumentException("invalid value " + value + " for " + path);
        out.accept("config " + matches.get(0).getPath() + " = " + matches.get(0).get());
    }

    private void restart() {
        server.m_7570_();
        if (NetworkManager.localPlayer != null) {
            NetworkManager.localPlayer = null;
            minecraft.leaveWorld();
        }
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

    private static EntityType<?> type(String id) {
        return EntityType.m_20632_(id).orElseThrow(() -> new IllegalArgumentException("unknown entity type " + id));
    }

    private static double num(String text) { return Double.parseDouble(text); }

    private static ItemStack stack(String text) {
        String[] parts = text.split("\\*");
        ResourceLocation id = ResourceLocation.m_135820_(parts[0]);
        int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (id == null || count < 1 || count > 64) throw new IllegalArgumentException("bad item " + text);
        return new ItemStack(Item.byId(id), count);
    }

    private static String list(List<ItemStack> stacks) {
        String items = stacks.stream().filter(s -> !s.m_41619_()).map(ItemStack::toString).collect(Collectors.joining(", "));
        return items.isEmpty() ? "empty" : items;
    }
}
