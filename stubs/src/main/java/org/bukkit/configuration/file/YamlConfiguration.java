// Stand-in for the Bukkit server API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		
		try
		{
			if(file.exists()) config.load(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return config;
	}
}
