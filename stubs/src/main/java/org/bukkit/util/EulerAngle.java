// Stand-in for the Bukkit server API: a rotation in radians.
package org.bukkit.util;

public class EulerAngle
{
	private final double x, y;
	
	public EulerAngle(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
	}
	
	public double getX() { return x; }
	
	public double getY() { return y; }
}
