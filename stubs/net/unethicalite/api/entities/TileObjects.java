// Stand-in for the automation API's game object look-ups, over the objects put into the Client on the local
// player's plane.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Entities.nearest(Entities.onLocalPlane(Static.getClient().getTileObjects()), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(object -> Entities.idIn(object.getId(), ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Entities.nameIn(object.getName(), names));
	}

	public static List<TileObject> getAt(WorldPoint point, int... ids)
	{
		return getAt(point, object -> Entities.idIn(object.getId(), ids));
	}

	public static List<TileObject> getAt(WorldPoint point, String... names)
	{
		return getAt(point, object -> Entities.nameIn(object.getName(), names));
	}

	private static List<TileObject> getAt(WorldPoint point, Predicate<TileObject> filter)
	{
		return Entities.onLocalPlane(Static.getClient().getTileObjects()).stream()
			.filter(object -> object.getWorldLocation().equals(point))
			.filter(filter)
			.collect(Collectors.toList());
	}
}
