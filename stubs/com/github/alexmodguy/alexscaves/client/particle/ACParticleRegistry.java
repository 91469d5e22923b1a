// Stand-in for Alex's Caves' ACParticleRegistry.
package com.github.alexmodguy.alexscaves.client.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;

public class ACParticleRegistry {
    private static final ParticleOptions ASH = new ParticleOptions() {
    };
    /**
     * Returns one fixed empty ParticleOptions, not a registered particle type as in Alex's Caves.
     */
    public static final Supplier<ParticleOptions> LUXTRUCTOSAURUS_ASH = () -> ASH;
}
