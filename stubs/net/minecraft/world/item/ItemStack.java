// Stand-in for Minecraft's ItemStack: an item and a count (no stand-in item carries a tag).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Item.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        return id == null ? f_41583_ : new ItemStack(Item.byId(id), tag.m_128445_("Count"));
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", item.id().toString());
        tag.m_128344_("Count", (byte) count);
        return tag;
    }

    public boolean m_41619_() { return this == f_41583_ || item == Item.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Item.AIR : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41741_() { return item.m_41459_(); }
    public ItemStack m_41777_() { return m_255036_(count); }

    public ItemStack m_255036_(int count) { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    public Component m_41786_() { return Component.m_237115_(item.m_5524_()); }
    public Rarity m_41791_() { return item.rarity(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // The stand-in's stacks carry no tags, so the same item is enough.
        return a.m_41720_() == b.m_41720_();
    }

    /**
     * Minecraft writes the count, a space and then the item, but this stub writes the id, an
     * asterisk and the count, so an empty stack ends in "*0".
     */
    @Override
    public String toString() { return item.id() + "*" + m_41613_(); }
}
