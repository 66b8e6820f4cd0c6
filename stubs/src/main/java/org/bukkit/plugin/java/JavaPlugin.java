// Stand-in for the Bukkit server API: a plug-in, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin
{
	public File dataFolder;
	private FileConfiguration config;
	
	public void onEnable() {}
	
	public void onDisable() {}
	
	public Command getCommand(String name) { return Bukkit.commands.get(name); }
	
	public File getDataFolder() { return dataFolder; }
	
	public FileConfiguration getConfig()
	{
		if(config == null) reloadConfig();
		
		return config;
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike Bukkit, no defaults are taken from a config.yml packed in the jar.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
}
