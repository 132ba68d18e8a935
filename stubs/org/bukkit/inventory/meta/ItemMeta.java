// Stand-in (stubs/): an item's meta; items on the stand-in server are never renamed.
package org.bukkit.inventory.meta;

public class ItemMeta {
    public String getDisplayName() {
        return "";
    }
}
