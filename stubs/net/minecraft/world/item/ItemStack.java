// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;

public class ItemStack {
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int m_41613_() {
        return count;
    }

    public int m_41741_() {
        return item.maxStackSize();
    }

    public boolean m_41753_() {
        return m_41741_() > 1;
    }

    public boolean m_204117_(TagKey<Item> key) {
        return item.tags().contains(key);
    }

    public void m_41769_(int n) {
        count += n;
    }

    public void m_41774_(int n) {
        count -= n;
    }

    public ItemStack m_255036_(int n) {
        ItemStack copy = new ItemStack(item, n);
        if (tag != null) copy.tag = (CompoundTag) tag.clone();
        return copy;
    }

    /**
     * Minecraft writes the id as a string and Count as a byte, and puts a copy of the tag; this
     * stub stores the Item, an Integer and the tag itself.
     */
    public CompoundTag m_41739_(CompoundTag compound) {
        compound.put("id", item);
        compound.put("Count", count);
        if (tag != null) compound.put("tag", tag);
        return compound;
    }

    public static ItemStack m_41712_(CompoundTag compound) {
        ItemStack stack = new ItemStack((Item) compound.get("id"), (Integer) compound.get("Count"));
        stack.tag = (CompoundTag) compound.get("tag");
        return stack;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item.equals(b.item) && Objects.equals(a.tag, b.tag);
    }
}
