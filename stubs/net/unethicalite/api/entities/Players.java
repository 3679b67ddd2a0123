// Stand-in for the automation API's player look-ups, over the players put into the Client.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	public static Player getNearest(String name)
	{
		return Entities.nearest(Static.getClient().getPlayers(), player -> Entities.nameIn(player.getName(), name));
	}
}
