// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    public RandomSource random = new RandomSource(System.nanoTime());
    private long gameTime;

    protected Level(boolean isClientSide) { f_46443_ = isClientSide; }
    public boolean m_5776_() { return f_46443_; }
    public MinecraftServer m_7654_() { return null; }
    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return random; }
    /**
     * Minecraft keeps one DamageSources per level, but this stub builds a new one on each call.
     */
    public DamageSources m_269111_() { return new DamageSources(); }
    public List<Entity> entities() { return entities; }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Player m_46003_(UUID id) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public List<Player> m_45955_(TargetingConditions conditions, LivingEntity target, AABB area) {
        List<Player> found = new ArrayList<>();
        for (Player player : m_6907_()) {
            if (conditions.m_26885_(target, player) && area.m_82393_(player.m_20185_(), player.m_20186_(), player.m_20189_())) {
                found.add(player);
            }
        }
        return found;
    }

    public boolean m_7967_(Entity entity) {
        if (EntityEvent.ADD.invoker().add(entity, this).isFalse()) { return false; }
        entities.add(entity);
        return true;
    }

    public void m_7605_(Entity entity, byte state) {
    }

    public void m_6485_(ParticleOptions particle, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) { entity.m_8119_(); }
        }
        entities.removeIf(Entity::m_213877_);
    }
}
