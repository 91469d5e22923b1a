// Stand-in for Minecraft's Entity, with Forge's drop capture list.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Removal only records a reason and tells the level nothing, and ticking does nothing, unlike
 * Minecraft's Entity.
 */
public abstract class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private RemovalReason removalReason;
    public Collection<ItemEntity> captureDrops;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }

    public Component m_7755_() {
        return Component.m_237115_("entity." + type.id().m_135827_() + "." + type.id().m_135815_());
    }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public float m_20205_() { return type.width(); }
    public float m_20206_() { return type.height(); }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + m_20206_(), m_20189_() + half);
    }

    public double m_20238_(Vec3 point) { return position.m_82557_(point); }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_142687_(RemovalReason reason) { removalReason = reason; }
    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_5833_() { return false; }

    /**
     * Kill credit updates no scoreboard here, unlike Minecraft.
     */
    public void m_5993_(Entity killed, int score, DamageSource source) {
    }

    public boolean m_214076_(ServerLevel level, LivingEntity killed) { return true; }

    public void m_8119_() {
    }

    public ItemEntity m_19983_(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }

    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) { return null; }
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        item.m_32060_();
        if (captureDrops != null) {
            captureDrops.add(item);
        } else {
            level.m_7967_(item);
        }
        return item;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
