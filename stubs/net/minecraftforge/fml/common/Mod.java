// Stand-in for Forge's @Mod: marks a mod's entry class; its value is the mod id.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
