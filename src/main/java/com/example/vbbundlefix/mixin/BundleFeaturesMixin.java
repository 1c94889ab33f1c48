package com.example.vbbundlefix.mixin;

import com.blackgear.vanillabackport.common.api.bundle.BundleFeatures;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BundleFeatures.class)
public abstract class BundleFeaturesMixin {

    private static final TagKey<Item> VB_BUNDLE_TAG =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("vanillabackport", "bundles"));

    /**
     * Replaces the entire tryInsert logic.
     *
     * If an identical, stackable, non-bundle item already exists in the bundle, we:
     *   1. Add the incoming amount to the existing stack
     *   2. Move that entry to position 0 (front) of the list
     *
     * Otherwise a new entry is created at the front of the list.
     */
    @Inject(
            method = "tryInsert(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)I",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void vbfix$tryInsert(ItemStack bundle, ItemStack item, CallbackInfoReturnable<Integer> cir) {
        // Every path below sets a return value on this cancellable HEAD injection, so the original
        // tryInsert body never runs.
        if (!BundleFeatures.canItemBeInBundle(item)) {
            cir.setReturnValue(0);
            return;
        }

        CompoundTag nbt = bundle.m_41784_();
        // An absent list is created first so a bundle with no contents still gets a stored list to
        // insert into.
        if (!nbt.m_128441_("Items")) nbt.m_128365_("Items", new ListTag());
        ListTag items = nbt.m_128437_("Items", 10);

        // Capacity is 64 weight units. For example, content weight 48 leaves 16, and an item of
        // weight 4 fits 4, further capped by item.m_41613_().
        int remainingWeight = 64 - BundleFeatures.getContentWeight(bundle);
        int itemWeight = BundleFeatures.getWeight(item);

        // A weight of zero is rejected here, which also keeps the division below from dividing by
        // zero.
        if (remainingWeight > 0 && itemWeight > 0) {
            int maxFit = Math.min(item.m_41613_(), Math.max(remainingWeight / itemWeight, 0));
            // Bundle types are inserted one at a time.
            if (item.m_204117_(VB_BUNDLE_TAG)) {
                maxFit = Math.min(maxFit, 1);
            }

            // Integer division gives 0 when the item outweighs the room left, e.g. 10 remaining
            // with weight 16.
            if (maxFit <= 0) {
                cir.setReturnValue(0);
                return;
            }

            // Look for an existing matching non-bundle stack we can merge into.
            Optional<CompoundTag> match = getNonBundleMatch(item, items);

            if (match.isPresent()) {
                // ── MERGE PATH ──────────────────────────────────────────────────
                // Deserialize the existing tag, increment its stackSize,
                // and move it to front of list so the UI reflects the change.
                CompoundTag existingTag = match.get();
                ItemStack existing = ItemStack.m_41712_(existingTag);
                existing.m_41769_(maxFit);
                existing.m_41739_(existingTag);          // write back updated stack

                // Move merged entry to front (slot 0).
                items.remove(existingTag);
                items.add(0, existingTag);
            } else {
                // ── NEW ENTRY PATH ──────────────────────────────────────────────
                // No matching stack found; create a fresh entry.
                ItemStack added = item.m_255036_(maxFit);
                CompoundTag newEntry = new CompoundTag();
                added.m_41739_(newEntry);
                items.add(0, newEntry);
            }

            // Both entries are built from item before it is shrunk, and the return value equals
            // the amount taken.
            item.m_41774_(maxFit);
            cir.setReturnValue(maxFit);
        } else {
            cir.setReturnValue(0);
        }
    }

    // ── Helper: iterate bundle items looking for an identical ItemStack ──────
    private static Optional<CompoundTag> getNonBundleMatch(ItemStack stack, ListTag items) {
        // Non-stackable items and bundle-tagged items never merge, so each one gets its own entry.
        if (!stack.m_41753_() || stack.m_204117_(VB_BUNDLE_TAG)) {
            return Optional.empty();
        }

        // Non-compound entries are skipped, and only the first equal stack is used.
        return items.stream()
                .filter(CompoundTag.class::isInstance)
                .map(CompoundTag.class::cast)
                .filter(tag -> {
                    ItemStack inBundle = ItemStack.m_41712_(tag);
                    return ItemStack.m_150942_(inBundle, stack);
                })
                .findFirst();
    }
}
