// Stand-in for the client API's TileItem: an item lying on the ground.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;

	public TileItem(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public void interact(String action)
	{
		Static.getClient().record("ground", id, action, worldLocation);
	}
}
