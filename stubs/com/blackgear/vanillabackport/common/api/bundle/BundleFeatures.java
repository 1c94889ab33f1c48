// Stand-in for the vanillabackport mod's BundleFeatures: the members the mixin calls.
package com.blackgear.vanillabackport.common.api.bundle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class BundleFeatures {
    public static boolean canItemBeInBundle(ItemStack item) {
        return item.m_41613_() > 0;
    }

    public static int getWeight(ItemStack item) {
        return 64 / item.m_41741_();
    }

    public static int getContentWeight(ItemStack bundle) {
        return bundle.m_41784_().m_128437_("Items", 10).stream()
                .map(entry -> ItemStack.m_41712_((CompoundTag) entry))
                .mapToInt(stack -> getWeight(stack) * stack.m_41613_())
                .sum();
    }

    public static int tryInsert(ItemStack bundle, ItemStack item) {
        return 0; // BundleFeaturesMixin replaces this body on every path, so it never runs.
    }
}
