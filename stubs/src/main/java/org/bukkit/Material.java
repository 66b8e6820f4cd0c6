// Stand-in for the Bukkit server API: the materials that BelneRo and the flat world use.
package org.bukkit;

public enum Material
{
	AIR(0), GRASS(2), LEAVES(18), LEAVES_2(161), APPLE(260);
	
	private final int id;
	
	Material(int id)
	{
		this.id = id;
	}
	
	public static Material getMaterial(int id)
	{
		for(Material material : values()) if(material.id == id) return material;
		
		return null;
	}
}
