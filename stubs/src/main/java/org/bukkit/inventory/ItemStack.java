// Stand-in for the Bukkit server API: a stack of one material, with its data.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack
{
	private final Material type;
	private MaterialData data;
	
	public ItemStack(Material type)
	{
		this.type = type;
	}
	
	public void setData(MaterialData data) { this.data = data; }
	
	@Override
	public String toString() { return data == null ? type.name() : type + ":" + data.data; }
}
