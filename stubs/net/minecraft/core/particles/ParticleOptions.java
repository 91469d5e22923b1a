// Stand-in for Minecraft's ParticleOptions: only its type is named.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
