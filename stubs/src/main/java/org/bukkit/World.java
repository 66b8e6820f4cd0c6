// Stand-in for the Bukkit server API: one flat world, grass below y 64 and air above until set.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World
{
	public final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final String name;
	
	public World(String name)
	{
		this.name = name;
	}
	
	public String getName() { return name; }
	
	public Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(y < 64 ? 2 : 0));
	}
	
	public <T extends Entity> T spawn(Location location, Class<T> type)
	{
		try
		{
			return add(type.getDeclaredConstructor().newInstance(), location);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
	
	public Item dropItem(Location location, ItemStack item)
	{
		return add(new Item(item), location);
	}
	
	private <T extends Entity> T add(T entity, Location location)
	{
		entity.location = location.clone();
		entities.add(entity);
		// Each spawn is printed to standard output, unlike Bukkit.
		entity.log("spawned");
		return entity;
	}
}
