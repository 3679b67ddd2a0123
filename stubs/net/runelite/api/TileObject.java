// Stand-in for the client API's TileObject: a game object on a tile.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(name -> actions.stream().anyMatch(action -> Objects.equals(action, name)));
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public int distanceTo(Locatable locatable)
	{
		return distanceTo(locatable.getWorldLocation());
	}

	public void interact(String action)
	{
		Static.getClient().record("object", id, action, worldLocation);
	}
}
