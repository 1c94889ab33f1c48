// Stand-in for Minecraft's Registries: the item registry's key alone.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public class Registries {
    public static final ResourceLocation f_256913_ = new ResourceLocation("minecraft", "item");
}
