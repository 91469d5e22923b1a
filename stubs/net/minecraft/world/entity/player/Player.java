// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private int score;
    private boolean spectator;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() { return inventory; }

    /**
     * Unlike Minecraft, this stub sets the thrower even when includeThrowerName is false, wraps an
     * empty stack instead of returning null, and gives the item no pickup delay or motion.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        item.thrower = m_20148_();
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }
    @Override
    public boolean m_5833_() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public int m_36344_() { return score; }
    @Override
    public void m_5993_(Entity killed, int score, DamageSource source) { this.score += score; }

    public void m_213846_(Component message) {
    }
}
