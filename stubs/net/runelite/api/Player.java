// Stand-in for the client API's Player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Player extends Actor
{
	public Player(String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
	}

	@Override
	public void interact(String action)
	{
		Static.getClient().record("player", getName(), action, getWorldLocation());
	}
}
