// Stand-in for Minecraft's client: a 427x240 GUI, its world, screen, sounds and toasts.
package net.minecraft.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final int width = 427;
    private final int height = 240;
    private final Consumer<String> out;
    private final SoundManager soundManager;
    private final ToastComponent toasts = new ToastComponent(this);
    private double mouseX;
    private double mouseY;

    public Minecraft(Consumer<String> out) {
        this.out = out;
        this.soundManager = new SoundManager(out);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public SoundManager m_91106_() { return soundManager; }
    public ToastComponent m_91300_() { return toasts; }

    /**
     * The outgoing screen never gets removed() called on it, which the game's setScreen does
     * before switching.
     */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (screen != null) {
            log("screen open " + screen.getClass().getSimpleName());
            screen.m_6575_(this, width, height);
        } else if (old != null) {
            log("screen close");
        }
    }

    public void log(String line) { out.accept(line); }

    public void joinWorld(String name) {
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(f_91073_, name);
    }

    public void leaveWorld() {
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(f_91074_);
        m_91152_(null);
        f_91073_ = null;
        f_91074_ = null;
    }

    public void tick() {
        if (f_91073_ != null) { f_91073_.tick(); }
        if (f_91080_ != null) { f_91080_.m_86600_(); }
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    public void frame() {
        GuiGraphics gui = new GuiGraphics(width, height, out);
        // Partial tick is always 0 here, where the game passes the fraction of the tick elapsed at
        // this frame.
        if (f_91073_ != null) { ClientGuiEvent.RENDER_HUD.invoker().renderHud(gui, 0.0F); }
        if (f_91080_ != null) { f_91080_.m_88315_(gui, (int) mouseX, (int) mouseY, 0.0F); }
        toasts.render(gui);
    }

    /**
     * Press and release are delivered together here, whereas the game sends the release only when
     * the button is let go.
     */
    public void click(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) {
            f_91080_.m_6375_(x, y, 0);
            // The press may have closed the screen.
            if (f_91080_ != null) { f_91080_.m_6348_(x, y, 0); }
        }
    }

    public void scroll(double delta) {
        if (f_91080_ != null) { f_91080_.m_6050_(mouseX, mouseY, delta); }
    }
}
