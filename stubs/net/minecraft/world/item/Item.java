// Stand-in for Minecraft's Item and its registry: listed vanilla items keep their rarity, stack size and tags; others are common, stacking to 64.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();
    // name[,name...] stack rarity [tag,...]
    private static final String[] VANILLA = {
            "air 64 COMMON",
            "nether_star 64 UNCOMMON",
            "totem_of_undying 1 UNCOMMON",
            "music_disc_cat 1 RARE music_discs",
            "dragon_egg 64 EPIC",
    };

    static {
        for (String line : VANILLA) {
            String[] parts = line.split(" ");
            for (String name : parts[0].split(",")) {
                Item item = new Item(new ResourceLocation(name), Integer.parseInt(parts[1]), Rarity.valueOf(parts[2]),
                        parts.length > 3 ? parts[3].split(",") : new String[0]);
                REGISTRY.put(item.id, item);
            }
        }
    }

    public static final Item AIR = byId(new ResourceLocation("air"));

    private final ResourceLocation id;
    private final int maxStackSize;
    private final Rarity rarity;
    private final Holder.Reference<Item> holder;

    private Item(ResourceLocation id, int maxStackSize, Rarity rarity, String[] tags) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.rarity = rarity;
        Set<TagKey<Item>> tagKeys = new HashSet<>();
        for (String tag : tags) tagKeys.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(tag)));
        this.holder = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256913_, id), this, tagKeys);
    }

    /**
     * Minecraft's item registry answers an unknown id with air, but this stub makes a new item for
     * that id and keeps it.
     */
    public static Item byId(ResourceLocation id) {
        return REGISTRY.computeIfAbsent(id, key -> new Item(key, 64, Rarity.COMMON, new String[0]));
    }

    public ResourceLocation id() { return id; }
    public int m_41459_() { return maxStackSize; }
    public Rarity rarity() { return rarity; }

    @Deprecated
    public Holder.Reference<Item> m_204114_() { return holder; }
    public String m_5524_() { return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); }
    @Override
    public String toString() { return id.toString(); }
}
