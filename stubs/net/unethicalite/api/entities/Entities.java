// Part of the automation API's stand-in: the nearest-match look-up that NPCs, Players, TileObjects and
// TileItems share, measured from the local player, and the scene's plane that objects and ground items are seen on.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

final class Entities
{
	private Entities()
	{
	}

	static <T extends Locatable> T nearest(List<T> entities, Predicate<? super T> filter)
	{
		WorldPoint here = Static.getClient().getLocalPlayer().getWorldLocation();
		return entities.stream()
			.filter(filter)
			.min(Comparator.comparingInt(entity -> entity.getWorldLocation().distanceTo(here)))
			.orElse(null);
	}

	/** The things on the local player's plane: the scene holds the tiles of that plane only. */
	static <T extends Locatable> List<T> onLocalPlane(List<T> entities)
	{
		int plane = Static.getClient().getLocalPlayer().getWorldLocation().getPlane();
		return entities.stream().filter(entity -> entity.getWorldLocation().getPlane() == plane).collect(Collectors.toList());
	}

	/** Names compare null-safely: the plugin's names are hidden and may be null. */
	static boolean nameIn(String name, String... names)
	{
		return Arrays.stream(names).anyMatch(wanted -> Objects.equals(name, wanted));
	}

	static boolean idIn(int id, int... ids)
	{
		return Arrays.stream(ids).anyMatch(wanted -> wanted == id);
	}
}
