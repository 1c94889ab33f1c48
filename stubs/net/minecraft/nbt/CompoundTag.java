// Stand-in for Minecraft's CompoundTag: tags by key.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public boolean m_128441_(String key) {
        return containsKey(key);
    }

    public void m_128365_(String key, Object value) {
        put(key, value);
    }

    /**
     * The type argument is ignored here, unlike Minecraft, which also returns an empty list when
     * the stored list holds another element type.
     */
    public ListTag m_128437_(String key, int type) {
        return get(key) instanceof ListTag list ? list : new ListTag();
    }
}
