// Stand-in (stubs/): a few of the game's items, enough for paying fines.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
