/*
 * Declares an empty Forge mod class that registers the mod under the id vb_bundle_fix.
 */
package com.example.vbbundlefix;

import net.minecraftforge.fml.common.Mod;

@Mod("vb_bundle_fix")
public class VBBundleFix {}
