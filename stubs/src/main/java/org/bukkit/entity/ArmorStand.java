// Stand-in for the Bukkit server API: an armor stand with a helmet and a head pose.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity
{
	public boolean visible = true;
	public boolean marker;
	public ItemStack helmet;
	private EulerAngle headPose = new EulerAngle(0, 0, 0);
	
	public void setVisible(boolean visible) { this.visible = visible; }
	
	public void setMarker(boolean marker) { this.marker = marker; }
	
	/**
	 * Both setters ignore their argument, unlike Bukkit; nothing here falls under gravity anyway.
	 */
	public void setBasePlate(boolean basePlate) {}
	
	public void setGravity(boolean gravity) {}
	
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
	
	public EulerAngle getHeadPose() { return headPose; }
	
	public void setHeadPose(EulerAngle headPose) { this.headPose = headPose; }
	
	@Override
	public String toString() { return helmet == null ? "ArmorStand" : "ArmorStand " + helmet; }
}
