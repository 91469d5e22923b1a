// Stand-in for Forge's Event (nothing in the stand-in game cancels one).
package net.minecraftforge.eventbus.api;

public class Event {
    public boolean isCanceled() { return false; }
}
