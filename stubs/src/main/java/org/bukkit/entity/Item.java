// Stand-in for the Bukkit server API: a dropped item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity
{
	private final ItemStack item;
	
	public Item(ItemStack item)
	{
		this.item = item;
	}
	
	@Override
	public String toString() { return "Item " + item; }
}
