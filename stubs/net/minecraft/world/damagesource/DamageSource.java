// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Carries no damage type, only the causing and direct entities, unlike Minecraft's DamageSource.
 */
public class DamageSource {
    private final Entity causing;
    private final Entity direct;

    public DamageSource(Entity causing, Entity direct) {
        this.causing = causing;
        this.direct = direct;
    }

    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
}
