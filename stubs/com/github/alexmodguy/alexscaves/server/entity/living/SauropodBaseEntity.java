// Stand-in for Alex's Caves' SauropodBaseEntity.
package com.github.alexmodguy.alexscaves.server.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class SauropodBaseEntity extends LivingEntity {
    public static final Animation ANIMATION_EPIC_DEATH = new Animation(120);

    private Animation animation;
    private int animationTick;

    protected SauropodBaseEntity(EntityType<?> type, Level level) { super(type, level); }
    public Animation getAnimation() { return animation; }
    public int getAnimationTick() { return animationTick; }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        this.animationTick = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (animation != null) { animationTick++; }
    }

    public record Animation(int duration) {
    }
}
