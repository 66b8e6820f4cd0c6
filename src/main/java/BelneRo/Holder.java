/*
 * Drives one falling piece of the animation. start spawns an invisible marker armor stand with
 * gravity at the stored location. Without a passenger, the stand wears a helmet item built from
 * the type and data ids; with one, it carries the given item entity instead. LeavesHandler keeps
 * each started Holder and reads its stand, speed and start location every tick.
 */
package BelneRo;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class Holder 
{
	public static Random random = new Random();
	
	private Location loc;
	private int typeid;
	private int dataid;
	private double speed;
	
	private ArmorStand armorstand;
	private Item passenger;
	
	public Holder(Location loc, int typeid, byte dataid, double speed)
	{
		this.loc = loc;
		this.typeid = typeid;
		this.dataid = dataid;
		this.speed = speed;
	}
	
	public Holder(Location loc, int typeid, byte dataid, double speed, Item passenger)
	{
		this.loc = loc;
		this.typeid = typeid;
		this.dataid = dataid;
		this.speed = speed;
		this.passenger = passenger;
	}
	
	public boolean start()
	{
		armorstand = loc.getWorld().spawn(loc, ArmorStand.class);
		armorstand.setVisible(false);
		armorstand.setMarker(true);
		armorstand.setBasePlate(false);
		armorstand.setGravity(true);
		
		if(passenger == null)
		{
			ItemStack item = new ItemStack(Material.getMaterial(typeid));
			item.setData(new MaterialData(typeid, (byte) dataid));
			
			armorstand.setHelmet(item);
			
			if(Main.getInstance().isAppleEnabled())
			{
				// With AppleModifierLevel 20, nextInt gives 0 to 19, so true comes back about once
				// in 20 starts and the caller then spawns the apple; a level below 1 makes nextInt
				// throw IllegalArgumentException.
				if(random.nextInt(Main.getInstance().getAppleModifierLevel()) == 1)
				{
					return true;
				}
			}
		} 
		else
		{
			armorstand.setPassenger(passenger);
		}
		
		return false;
	}
	
	public Location getLocation() { return loc; }
	
	public double getSpeed() { return speed; }
	
	public ArmorStand getArmorStand() { return armorstand; }
}
