// Stand-in for the automation API's reachability (no path-finding here): a thing can be interacted with
// when it is on the local player's plane and at most five tiles away.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return target != null && Players.getLocal().getWorldLocation().distanceTo(target.getWorldLocation()) <= 5;
	}
}
