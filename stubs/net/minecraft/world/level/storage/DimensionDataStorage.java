// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, byte[]> files;

    public DimensionDataStorage(Map<String, byte[]> files) { this.files = files; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            byte[] file = files.get(key + ".dat");
            return file != null ? loader.apply(CompoundTag.fromBytes(file).m_128469_("data")) : factory.get();
        });
    }

    /**
     * Minecraft also adds the data version and writes a compressed file, but this stub only puts
     * the root tag's bytes into the shared map.
     */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                files.put(name + ".dat", root.toBytes());
                data.m_77760_(false);
            }
        });
    }
}
