// Stand-in for Minecraft's Item: its id, max stack size and tags, with no registry behind it.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Item(String id, int maxStackSize, Set<TagKey<Item>> tags) {}
