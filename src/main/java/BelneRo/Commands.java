/*
 * Turns /belnero subcommands into edits of one list of block keys in the form world:x:y:z. The
 * list is kept in two places: in locations.dat under Locations, and in the static
 * LeavesHandler.locs that the falling animation reads. Corner marks are held per Player in two
 * maps and used only by save and reset. Both walk the inclusive box between the marks and touch
 * only blocks of type id 18 or 161. Each edit loads the file, changes the list, then saves it, so
 * the file and the in-memory list change together.
 */
package BelneRo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /belnero. pos1 and pos2 mark a box for each player. save adds the blocks in that
 * box with type id 18 or 161 to locations.dat and LeavesHandler.locs, and reset removes them.
 */
public class Commands implements CommandExecutor
{
	/**
	 * Keyed by the Player object, filled by pos1 and read by save and reset; a new mark replaces
	 * the old one.
	 */
	private Map<Player, Location> pos1 = new HashMap<Player, Location>();
	private Map<Player, Location> pos2 = new HashMap<Player, Location>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) 
	{
		if(cmd.getName().equals("belnero"))
		{
			// Marks are taken from the sender's own location, so only a Player can use the
			// command.
			if(!(sender instanceof Player))
			{
				sender.sendMessage("This Command is not available for the console!");
				return false;
			}
			
			Player player = (Player) sender;
			
			// Only the belnero.* permission is checked; returning false here also makes Bukkit
			// send the command's usage text.
			if(!player.hasPermission("belnero.*"))
			{
				player.sendMessage("§cSorry, but you are not able to perform this comamnd!");
				return false;
			}
			
			// With no arguments only help is sent; two or more arguments match no branch and
			// nothing is sent.
			if(args.length == 0)
			{
				player.sendMessage("§7/belnero <pos1|pos2> | Mark two Tree corners");
				player.sendMessage("§7/belnero reset | Reset a tree");
				player.sendMessage("§7/belnero save | Save your Tree");
			}
			
			if(args.length == 1)
			{
				if(args[0].equalsIgnoreCase("pos1"))
				{
					pos1.put(player, player.getLocation());
					player.sendMessage(Main.getInstance().getPrefix()+"§aPosition 1 has been marked!");
				}

				if(args[0].equalsIgnoreCase("pos2"))
				{
					pos2.put(player, player.getLocation());
					player.sendMessage(Main.getInstance().getPrefix()+"§aPosition 2 has been marked!");
				}
				
				// reset needs an existing locations.dat and both marks in one world, and every
				// other failure sends the same message.
				if(args[0].equalsIgnoreCase("reset"))
				{
					File file = new File(Main.getInstance().getDataFolder(), "locations.dat");
					
					if(!file.exists())
					{
						player.sendMessage(Main.getInstance().getPrefix()+"Failed to find available blocks!");
						return false;
					}
					
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					
					List<String> locs = cfg.getStringList("Locations");
					
					Location loc1 = pos1.get(player);
					Location loc2 = pos2.get(player);
					
					if(loc1 == null || loc2 == null)
					{
						player.sendMessage(Main.getInstance().getPrefix()+"Failed to find available blocks!");
						return false;
					}
					
					// Both corners must share a world because every key is built from loc1's world
					// name.
					if(!loc1.getWorld().equals(loc2.getWorld()))
					{
						player.sendMessage(Main.getInstance().getPrefix()+"§cSorry, but you are not able to use 2 dimensions!");
						return false;
					}

					// Min and max make the box independent of which corner was marked first; e.g.
					// marks at x 10 and x 7 give x from 7 to 10 inclusive, four columns.
					int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
					int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
					int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
					
					int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
					int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
					int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
					
					int reseted = 0;
					
					for(int x = minX; x <= maxX; x++)
						for(int y = minY; y <= maxY; y++)
							for(int z = minZ; z <= maxZ; z++)
							{
								Location loc = new Location(loc1.getWorld(), x, y, z);
								
								// A key is removed only if its block is still type 18 or 161, so
								// listed blocks that have since changed type stay in the file.
								if(loc.getBlock().getTypeId() == 18 || loc.getBlock().getTypeId() == 161)
								{
									if(locs.contains(loc1.getWorld().getName()+":"+x+":"+y+":"+z))
									{
										locs.remove(loc1.getWorld().getName()+":"+x+":"+y+":"+z);
										
										// The in-memory list is updated too, so the running
										// animation stops using this block without a reload.
										if(LeavesHandler.locs.contains(loc1.getWorld().getName()+":"+x+":"+y+":"+z))
											LeavesHandler.locs.remove(loc1.getWorld().getName()+":"+x+":"+y+":"+z);
										
										reseted++;
									}
								}
							}
					
					// The file is written only when something was removed; otherwise the shared
					// failure message is sent and the file is left as it was.
					if(reseted > 0)
					{
						cfg.set("Locations", locs);
						
						try
						{
							// Errors from save or load are only printed to the console; the player
							// still gets the count message.
							cfg.save(file);
							cfg.load(file);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						
						player.sendMessage(Main.getInstance().getPrefix()+"§e"+reseted + " §7blocks were removed from the list!");
					}
					else
					{
						player.sendMessage(Main.getInstance().getPrefix()+"Failed to find available blocks!");
					}
				}
				
				if(args[0].equalsIgnoreCase("save"))
				{
					// When either mark is missing, save sends no message.
					if(pos1.containsKey(player) && pos2.containsKey(player))
					{					
						Location loc1 = pos1.get(player);
						Location loc2 = pos2.get(player);

						if(!loc1.getWorld().equals(loc2.getWorld()))
						{
							player.sendMessage("§cSorry, but you are not able to use 2 dimensions!");
							return false;
						}
						
						int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
						int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
						int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
						
						int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
						int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
						int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
						
						File file = new File(Main.getInstance().getDataFolder(), "locations.dat");
						// loadConfiguration on a missing file gives an empty configuration, so the
						// first save creates locations.dat with just the new keys.
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						
						List<String> locs = cfg.getStringList("Locations");
						
						for(int x = minX; x <= maxX; x++)
							for(int y = minY; y <= maxY; y++)
								for(int z = minZ; z <= maxZ; z++)
								{
									Location loc = new Location(loc1.getWorld(), x, y, z);
									
									if(loc.getBlock().getTypeId() == 18 || loc.getBlock().getTypeId() == 161)
									{
										// Keys already in the file are skipped, so saving the same
										// box twice adds nothing, and the in-memory list receives
										// only the keys that were new to the file.
										if(!locs.contains(loc1.getWorld().getName()+":"+x+":"+y+":"+z))
										{
											locs.add(loc1.getWorld().getName()+":"+x+":"+y+":"+z);
											LeavesHandler.locs.add(loc1.getWorld().getName()+":"+x+":"+y+":"+z);
										}
									}
								}
						
						cfg.set("Locations", locs);
						
						try
						{
							cfg.save(file);
							
							cfg.load(file);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						
						player.sendMessage(Main.getInstance().getPrefix()+"§aList of Leaves were saved!");
					}
				}
			}
		}
		
		// Returning true keeps Bukkit from also sending the command's usage message.
		return true;
	}

}
