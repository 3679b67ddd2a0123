// Stand-in for the automation API's path walker (no path-finding here): the walk is recorded on the Client.
package net.unethicalite.api.movement.pathfinder;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Walker
{
	public static boolean walkTo(WorldPoint destination)
	{
		Static.getClient().record("walk", destination);
		return true;
	}
}
