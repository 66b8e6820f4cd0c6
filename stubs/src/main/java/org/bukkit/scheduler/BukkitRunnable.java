// Stand-in for the Bukkit server API: a task that the host runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
	public long next;
	public long period;
	
	public void runTaskTimer(JavaPlugin plugin, long delay, long period)
	{
		next = Bukkit.ticks + delay;
		this.period = Math.max(1, period);
		Bukkit.tasks.add(this);
	}
}
