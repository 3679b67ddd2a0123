// Stand-in for the automation API's ground item look-ups, over the items put into the Client on the local
// player's plane.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Entities.nearest(Entities.onLocalPlane(Static.getClient().getTileItems()), filter);
	}

	public static TileItem getNearest(int... ids)
	{
		return getNearest(item -> Entities.idIn(item.getId(), ids));
	}

	public static TileItem getNearest(String... names)
	{
		return getNearest(item -> Entities.nameIn(item.getName(), names));
	}

	public static TileItem getFirstAt(WorldPoint point, int... ids)
	{
		return Entities.onLocalPlane(Static.getClient().getTileItems()).stream()
			.filter(item -> item.getWorldLocation().equals(point) && Entities.idIn(item.getId(), ids))
			.findFirst()
			.orElse(null);
	}
}
