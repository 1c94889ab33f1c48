// Stand-in for Forge and Mixin at run time: loads the mod and its mixin. main is the example.
package host;

import com.blackgear.vanillabackport.common.api.bundle.BundleFeatures;
import com.example.vbbundlefix.VBBundleFix;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Host {
    private static Method handler;

    public static void load() throws Exception {
        new VBBundleFix();
        JsonObject config = new JsonParser().parse(new InputStreamReader(
                Host.class.getResourceAsStream("/vb_bundle_fix.mixins.json"))).getAsJsonObject();
        String mixin = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        handler = Class.forName(mixin).getDeclaredMethod("vbfix$tryInsert",
                ItemStack.class, ItemStack.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
    }

    public static int tryInsert(ItemStack bundle, ItemStack item) throws Exception {
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("tryInsert", true);
        // Real Mixin weaves this handler into BundleFeatures.tryInsert when the class loads; here
        // it is invoked by reflection, and the stub body runs only if the callback is not
        // cancelled.
        handler.invoke(null, bundle, item, cir);
        return cir.isCancelled() ? cir.getReturnValue() : BundleFeatures.tryInsert(bundle, item);
    }

    public static void main(String[] args) throws Exception {
        load();
        ItemStack bundle = new ItemStack(new Item("bundle", 1, Set.of()), 1);
        for (String arg : args) {
            String[] part = arg.split(":");
            ItemStack item = new ItemStack(new Item(part[0], Integer.parseInt(part[2]), Set.of()), Integer.parseInt(part[1]));
            System.out.println(arg + " took " + tryInsert(bundle, item));
        }
        System.out.println(bundle.m_41784_());
    }
}
