// Stand-in (stubs/): a player's item stacks; the main hand holds the first, or air.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    public ItemStack getItemInMainHand() {
        return items.isEmpty() ? new ItemStack(Material.AIR, 0) : items.get(0);
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        return items.stream().filter(stack -> stack.getType() == item.getType()).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    public void addItem(ItemStack item) {
        // Appends as is; real inventories merge stacks and cap them at the stack size.
        items.add(item);
    }

    /** Takes up to amount items of the material and says how many it took. */
    public int remove(Material material, int amount) {
        int removed = 0;
        for (Iterator<ItemStack> it = items.iterator(); it.hasNext() && removed < amount; ) {
            ItemStack stack = it.next();
            if (stack.getType() == material) {
                int taken = Math.min(stack.getAmount(), amount - removed);
                stack.setAmount(stack.getAmount() - taken);
                removed += taken;
                if (stack.getAmount() == 0) {
                    it.remove();
                }
            }
        }
        return removed;
    }
}
