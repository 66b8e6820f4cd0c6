/*
 * Spawns one invisible marker armor stand with gravity at a location, wearing a helmet item made
 * from the given type and data ids, and exposes its stand, speed and location. Unlike Holder,
 * start itself decides on the apple: about half of the calls drop an apple item at the location
 * and set it as the stand's passenger.
 */
package BelneRo;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class LeavesHolder 
{
	public static Random random = new Random();
	
	private Location loc;
	private int typeid;
	private int dataid;
	private double speed;
	
	private ArmorStand armorstand;
	
	public LeavesHolder(Location loc, int typeid, byte dataid, double speed)
	{
		this.loc = loc;
		this.typeid = typeid;
		this.dataid = dataid;
		this.speed = speed;
	}
	
	public void start()
	{
		armorstand = loc.getWorld().spawn(loc, ArmorStand.class);
		armorstand.setVisible(false);
		armorstand.setMarker(true);
		armorstand.setBasePlate(false);
		armorstand.setGravity(true);
		
		ItemStack item = new ItemStack(Material.getMaterial(typeid));
		item.setData(new MaterialData(typeid, (byte) dataid));
		
		armorstand.setHelmet(item);
		
		if(random.nextBoolean())
		{
			Item apple = loc.getWorld().dropItem(loc, new ItemStack(Material.APPLE));
			armorstand.setPassenger(apple);
		}
	}
	
	public Location getLocation() { return loc; }
	
	public double getSpeed() { return speed; }
	
	public ArmorStand getArmorStand() { return armorstand; }
}
