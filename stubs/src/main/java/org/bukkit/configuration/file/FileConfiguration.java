// Stand-in for the Bukkit server API: top-level keys and their values, kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;
	
	public FileConfiguration options() { return this; }
	
	public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
	
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	
	/**
	 * A null value is stored instead of removing the key as Bukkit does.
	 */
	public void set(String path, Object value) { values.put(path, value); }
	
	/**
	 * Defaults are ignored on reading, unlike Bukkit, whose getters fall back to values from
	 * addDefault.
	 */
	public int getInt(String path)
	{
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		
		if(value instanceof List) for(Object item : (List<?>) value) list.add(String.valueOf(item));
		
		return list;
	}
	
	public void save(File file) throws IOException
	{
		if(copyDefaults) for(Map.Entry<String, Object> entry : defaults.entrySet()) values.putIfAbsent(entry.getKey(), entry.getValue());
		
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		
		try(Writer writer = new FileWriter(file))
		{
			new Yaml(options).dump(values, writer);
		}
	}
	
	public void load(File file) throws IOException
	{
		try(Reader reader = new FileReader(file))
		{
			Map<String, Object> loaded = new Yaml().load(reader);
			values = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		}
	}
}
