/*
 * Feeds stacks through Host, which runs the mixin handler, into an empty bundle that JUnit makes
 * new for each test. Each test checks the count taken and the ordered "Items" list left in the
 * bundle's tag. Host.load must bind the handler before any insert, which is why it runs in
 * @BeforeAll.
 */
package com.example.vbbundlefix.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BundleFeaturesMixinTest {
    /**
     * The stub getWeight is 64 divided by max stack size, so a stone weighs 1 and a pearl weighs
     * 4.
     */
    static final Item STONE = new Item("stone", 64, Set.of()), PEARL = new Item("pearl", 16, Set.of());
    final ItemStack bundle = new ItemStack(new Item("bundle", 1, Set.of()), 1);

    @BeforeAll
    static void load() throws Exception {
        Host.load();
    }

    int insert(Item item, int count) throws Exception {
        return Host.tryInsert(bundle, new ItemStack(item, count));
    }

    void assertItems(Object... entries) {
        assertEquals(List.of(entries), bundle.m_41784_().m_128437_("Items", 10));
    }

    static CompoundTag entry(Item item, int count) {
        return new ItemStack(item, count).m_41739_(new CompoundTag());
    }

    @Test
    void newStackGoesInFrontCappedByRoomAndCount() throws Exception {
        assertEquals(3, insert(STONE, 3));
        ItemStack pearls = new ItemStack(PEARL, 20);
        // Three stones weigh 3, and the 15 pearls taken add 60, for a total of 63.
        assertEquals(15, Host.tryInsert(bundle, pearls));
        assertEquals(5, pearls.m_41613_());
        assertItems(entry(PEARL, 15), entry(STONE, 3));
    }

    @Test
    void matchingStackJoinsAndMovesToFront() throws Exception {
        insert(STONE, 3);
        insert(PEARL, 2);
        assertEquals(2, insert(STONE, 2));
        // The stone entry grows to 3 + 2 = 5 and moves ahead of the newer pearl entry.
        assertItems(entry(STONE, 5), entry(PEARL, 2));
    }

    @Test
    void insertRules() throws Exception {
        Item tagged = new Item("bundle", 16,
                Set.of(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("vanillabackport", "bundles"))));
        assertEquals(0, insert(STONE, 0));
        // A tagged item goes in one at a time, and the two inserts below stay as separate entries
        // rather than merging.
        assertEquals(1, insert(tagged, 3));
        assertEquals(1, insert(tagged, 3));
        assertItems(entry(tagged, 1), entry(tagged, 1));
        insert(STONE, 54);
        // Content weight is now 2 × 4 + 54 = 62, and a pearl needs 4.
        assertEquals(0, insert(PEARL, 1));
        insert(STONE, 2);
        // Two more stones bring the weight to 64, so nothing more fits.
        assertEquals(0, insert(STONE, 1));
    }
}
