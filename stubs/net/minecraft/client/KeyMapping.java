// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    /**
     * The key code and category are dropped, while the game's KeyMapping keeps both.
     */
    public KeyMapping(String name, int keyCode, String category) { this.name = name; }
    public String m_90860_() { return name; }

    public boolean m_90859_() {
        if (clickCount == 0) { return false; }
        clickCount--;
        return true;
    }

    public void click() { clickCount++; }
}
