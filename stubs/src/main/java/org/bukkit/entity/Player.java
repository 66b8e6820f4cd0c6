// Stand-in for the Bukkit server API: a player, who holds every permission while op.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender
{
	private final String name;
	public boolean op;
	
	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}
	
	public boolean hasPermission(String permission) { return op; }
	
	@Override
	public void sendMessage(String message) { System.out.println(name + ": " + message); }
}
