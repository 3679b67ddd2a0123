// Stand-in for the automation API's movement: a walk is recorded on the Client; a new walk is due while
// the player stands or is within two tiles of the destination the Client reports.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().record("move", point);
	}

	public static boolean shouldWalk()
	{
		WorldPoint destination = Static.getClient().getDestination();
		return destination == null || Players.getLocal().getWorldLocation().distanceTo(destination) <= 2;
	}
}
