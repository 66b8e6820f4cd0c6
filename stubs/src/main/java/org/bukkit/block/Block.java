// Stand-in for the Bukkit server API: one block of a world, with its type id and data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
	public int typeId;
	public byte data;
	
	public Block(int typeId)
	{
		this.typeId = typeId;
	}
	
	public int getTypeId() { return typeId; }
	
	public Material getType() { return Material.getMaterial(typeId); }
	
	public byte getData() { return data; }
}
