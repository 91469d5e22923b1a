// Stand-in for Minecraft's EntityType and its registry.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/**
 * Only the seven types registered here exist, with the hostile ones built as plain LivingEntity,
 * and each type's tags are fixed when it is made rather than bound from data packs.
 */
public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> REGISTRY = new HashMap<>();

    public static final EntityType<Entity> PLAYER = register("player", null, 0.6F, 1.8F, null);
    /**
     * With no factory, m_20615_ gives null for items, where Minecraft builds an ItemEntity.
     */
    public static final EntityType<Entity> ITEM = register("item", null, 0.25F, 0.25F, null);

    static {
        register("zombie", LivingEntity::new, 0.6F, 1.95F, null);
        register("skeleton", LivingEntity::new, 0.6F, 1.99F, "skeletons");
        register("wither_skeleton", LivingEntity::new, 0.7F, 2.4F, "skeletons");
        register("ender_dragon", LivingEntity::new, 16.0F, 8.0F, null);
        register("wither", LivingEntity::new, 0.9F, 3.5F, null);
    }

    private final ResourceLocation id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final Holder.Reference<EntityType<?>> holder;

    private EntityType(ResourceLocation id, EntityFactory<T> factory, float width, float height, String tag) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        Set<TagKey<EntityType<?>>> tags = new HashSet<>();
        if (tag != null) tags.add(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(tag)));
        this.holder = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256939_, id), this, tags);
    }

    public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height, String tag) {
        EntityType<T> type = new EntityType<>(new ResourceLocation(id), factory, width, height, tag);
        REGISTRY.put(type.id, type);
        return type;
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        return Optional.ofNullable(location == null ? null : REGISTRY.get(location));
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public ResourceLocation id() { return id; }
    public float width() { return width; }
    public float height() { return height; }
    public ResourceLocation m_20677_() { return new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_()); }

    @Deprecated
    public Holder.Reference<EntityType<?>> m_204041_() { return holder; }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
