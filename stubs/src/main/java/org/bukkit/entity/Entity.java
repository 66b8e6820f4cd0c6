// Stand-in for the Bukkit server API: an entity that moves by its velocity, its passenger with it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity
{
	public Location location;
	public Vector velocity = new Vector(0, 0, 0);
	public Entity passenger;
	
	public Location getLocation() { return location.clone(); }
	
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	
	public void setPassenger(Entity passenger) { this.passenger = passenger; }
	
	/**
	 * Removal is printed to standard output, which Bukkit does not do.
	 */
	public void remove()
	{
		location.getWorld().entities.remove(this);
		log("removed");
	}
	
	public void move(Vector by)
	{
		location.add(by.x, by.y, by.z);
		
		if(passenger != null) passenger.move(by);
	}
	
	public void log(String event)
	{
		System.out.println(event + " " + this + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
	}
	
	@Override
	public String toString() { return getClass().getSimpleName(); }
}
