/*
 * Plugin entry point: onEnable stores the instance, registers /belnero, writes config defaults,
 * reads the apple settings once and starts LeavesHandler.
 */
package BelneRo;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin 
{
	private static Main instance;
	
	private boolean apple;
	private int appleModifierLevel;
	
	@Override
	public void onEnable() 
	{
		// Set first because Commands and LeavesHandler reach the plugin only through getInstance.
		instance = this;
		
		this.getCommand("belnero").setExecutor(new Commands());
		
		this.getConfig().options().copyDefaults(true);
		this.getConfig().addDefault("SlownessModifier", 15);
		this.getConfig().addDefault("Apple", false);
		this.getConfig().addDefault("AppleModifierLevel", 20);
		this.saveConfig();
		this.reloadConfig();
		
		// Read only here, so changes to Apple or AppleModifierLevel take effect on the next
		// enable.
		apple = this.getConfig().getBoolean("Apple");
		appleModifierLevel = this.getConfig().getInt("AppleModifierLevel");
		
		LeavesHandler.initializeHandler();
	}
		
	@Override
	public void onDisable() {}

	public static Main getInstance() { return instance; }
	
	public int getAppleModifierLevel() { return appleModifierLevel; }
	
	public boolean isAppleEnabled() { return apple; }
	
	public String getPrefix() { return "§7[§cBelneRo§7] "; }
}
