// Stand-in for the Bukkit server API: the host, with one world, its tasks, its commands and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit
{
	public static final CommandSender console = message -> System.out.println("CONSOLE: " + message);
	public static final Map<String, Command> commands = new HashMap<String, Command>();
	public static final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	public static World world;
	public static long ticks;
	
	public static World getWorld(String name)
	{
		// Only the single world answers here; Bukkit looks up every loaded world by name.
		return world.getName().equals(name) ? world : null;
	}
	
	/**
	 * Starts the host afresh and loads the plug-in that plugin.yml names, with its data folder
	 * plugins/NAME under folder.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File folder) throws Exception
	{
		world = new World("world");
		tasks.clear();
		commands.clear();
		
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		
		for(String name : ((Map<String, Object>) description.get("commands")).keySet())
			commands.put(name, new Command(name));
		
		plugin.onEnable();
		return plugin;
	}
	
	public static boolean dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0]);
		
		if(command == null) return false;
		
		// The executor's result is ignored here, whereas Bukkit sends the command's usage message
		// when it returns false.
		command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
	
	/**
	 * Runs every task whose time has come, then moves every entity by its velocity.
	 */
	public static void tick()
	{
		for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks))
		{
			if(task.next <= ticks)
			{
				task.next += task.period;
				task.run();
			}
		}
		
		// Entities keep their velocity with no gravity, drag or collision, unlike Bukkit.
		for(Entity entity : world.entities) entity.move(entity.velocity);
		
		ticks++;
	}
	
	/**
	 * The console: loads the plug-in into the current folder and reads lines until input ends.
	 */
	public static void main(String[] args) throws Exception
	{
		JavaPlugin plugin = load(new File("."));
		Player player = new Player("player", new Location(world, 0, 64, 0));
		player.op = true;
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		
		while((line = in.readLine()) != null)
		{
			String[] words = line.trim().split(" +");
			
			if(line.startsWith("/")) dispatchCommand(player, line.substring(1));
			else if(words[0].equals("tp")) player.location = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			else if(words[0].equals("setblock"))
			{
				Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				block.typeId = Integer.parseInt(words[4]);
				block.data = words.length > 5 ? Byte.parseByte(words[5]) : 0;
			}
			else if(words[0].equals("tick")) for(int n = Integer.parseInt(words[1]); n > 0; n--) tick();
			else if(words[0].equals("deop")) player.op = false;
			else if(!dispatchCommand(console, line)) System.out.println("Unknown command: " + line);
		}
		
		plugin.onDisable();
	}
}
