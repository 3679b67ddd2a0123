// Stand-in for the client API's Actor: a player or NPC with a place, an animation and a target.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor implements Locatable
{
	private String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private int orientation;
	private boolean dead;
	private Actor interacting;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	/** The place in scene units (128 a tile, centred) relative to the client's scene base. */
	public LocalPoint getLocalLocation()
	{
		Client client = Static.getClient();
		return new LocalPoint((worldLocation.getX() - client.getBaseX()) * 128 + 64, (worldLocation.getY() - client.getBaseY()) * 128 + 64);
	}

	public abstract void interact(String action);
}
