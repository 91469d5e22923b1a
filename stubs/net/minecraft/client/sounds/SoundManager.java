// Stand-in for Minecraft's SoundManager.
package net.minecraft.client.sounds;

import java.util.function.Consumer;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final Consumer<String> out;

    public SoundManager(Consumer<String> out) { this.out = out; }
    /**
     * Only logs the sound's location, where the game plays the sound.
     */
    public void m_120367_(SoundInstance sound) { out.accept("sound " + sound.m_7904_()); }
}
