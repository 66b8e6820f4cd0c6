// Stand-in for the Bukkit server API: a block's data byte.
package org.bukkit.material;

public class MaterialData
{
	public final byte data;
	
	public MaterialData(int type, byte data)
	{
		this.data = data;
	}
}
