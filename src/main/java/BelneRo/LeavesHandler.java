/*
 * Animates blocks listed as world:x:y:z keys by spawning Holder armor stands that fall from them.
 * initializeHandler loads the keys from locations.dat and starts two timers. The first picks
 * listed blocks to drop from; the second spins the falling stands, pushes them down and removes
 * them. The two timers share HolderList, and locs is also edited by Commands while the server
 * runs.
 */
package BelneRo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class LeavesHandler 
{
	private static Random random = new Random();
	
	private static List<Holder> HolderList = new ArrayList<Holder>();
	public static List<String> locs = new ArrayList<String>();

	/**
	 * Starts a BukkitRunnable and renders all available locations to animations
	 */
	private static void runLeaves()
	{
		new BukkitRunnable() 
		{
			// id is kept across runs, so counting through locs resumes where the last batch
			// stopped. With 3 keys, maxid is 3: the first batch spawns nothing, the next spawns
			// from the first key, the one after from the second, and so on.
			int id = 0;
			int maxid = 15;
			int release = 0;
			int maxrelease = random.nextInt(15);
			
			@Override
			public void run() 
			{
				this.release++;
				
				// Batches are spaced by a new random wait of up to 14 timer runs, drawn again
				// after each batch.
				if(this.release >= this.maxrelease)
				{						
					this.release = 0;
					this.maxrelease = random.nextInt(15);
							
					if(locs.size() < 15) this.maxid = locs.size();
					else this.maxid = 15;
					
						for(String l : locs)
						{
							if(id == maxid)
							{
								id = 0;
								
								World world = Bukkit.getWorld(l.split(":")[0]);
								
								if(world != null)
								{
									Location loc = new Location(world, Integer.valueOf(l.split(":")[1]), Integer.valueOf(l.split(":")[2]), Integer.valueOf(l.split(":")[3]));
									
									// A fall starts only where the block below is air and the
									// block is still type 18 or 161; listed blocks that fail this
									// are skipped but stay in locs.
									if(loc.clone().add(0, -1, 0).getBlock().getType() == Material.AIR)
									{
										int blockid = loc.getBlock().getTypeId();
										
										if(blockid == 18 || blockid == 161)
										{																				
											// Speed is 0.05 divided by a value in [0,1), so it is
											// at least 0.05; e.g. a draw of 0.25 gives 0.2 as the
											// downward velocity.
											Holder holder = new Holder(loc, loc.getBlock().getTypeId(), loc.getBlock().getData(), 0.05/random.nextDouble());
											boolean apple = holder.start();
											
											HolderList.add(holder);
											
											if(apple)
											{
												Item appleItem = loc.getWorld().dropItem(loc, new ItemStack(Material.APPLE));
												
												Holder appleHolder = new Holder(loc, loc.getBlock().getTypeId(), loc.getBlock().getData(), 0.5, appleItem);
												appleHolder.start();
												
												HolderList.add(appleHolder);
											}
										}
									}
								}
							}
							else
							{
								id++;
							}
						}
				}
			}
		}.runTaskTimer(Main.getInstance(), Main.getInstance().getConfig().getInt("SlownessModifier"), Main.getInstance().getConfig().getInt("SlownessModifier"));
	}
	
	/**
	 * Initializes the LeavesHandler
	 */
	public static void initializeHandler()
	{
		File file = new File(Main.getInstance().getDataFolder(), "locations.dat");
		
		if(file.exists())
		{
			// The file's list replaces the empty default; without a file the animation has no keys
			// until save adds some.
			locs = YamlConfiguration.loadConfiguration(file).getStringList("Locations");
		}
		
		runLeaves();
		
		new BukkitRunnable() 
		{			
			@Override
			public void run() 
			{
				for(int i = 0; i < HolderList.size(); i++)
				{
					Holder holder = HolderList.get(i);
					
					double x = holder.getArmorStand().getHeadPose().getX();
					double y = holder.getArmorStand().getHeadPose().getY();
					
					x = x + 0.05;
					y = y + 0.05;
					
					holder.getArmorStand().setHeadPose(new EulerAngle(x, y, 0));
					holder.getArmorStand().setVelocity(new Vector(0, -holder.getSpeed(), 0));
									
					// A stand is removed only after it has left its starting block row, or reached
					// y 0, and is inside a block that is not air.
					if(holder.getLocation().getBlockY() != holder.getArmorStand().getLocation().getBlockY()
							|| holder.getArmorStand().getLocation().getBlockY() == 0)
					{
						if(holder.getArmorStand().getLocation().getBlock().getType() != Material.AIR) 
						{
							holder.getArmorStand().remove();	
							
							HolderList.remove(holder);
						}
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 0, 0);
	}
}
