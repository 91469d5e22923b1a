// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private boolean checkLineOfSight = true;

    public static TargetingConditions m_148353_() { return new TargetingConditions(); }

    public TargetingConditions m_148355_() {
        checkLineOfSight = false;
        return this;
    }

    /**
     * Line of sight applies to any source here, not only to mobs as in Minecraft.
     */
    public boolean m_26885_(LivingEntity source, LivingEntity target) {
        return source != target && target.m_6084_() && !target.m_5833_()
                && (source == null || !checkLineOfSight || source.m_142582_(target));
    }
}
