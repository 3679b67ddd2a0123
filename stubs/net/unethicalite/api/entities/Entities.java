// Part of the automation API's stand-in: the nearest-match look-up that NPCs, Players, TileObjects and
// TileItems share, measured from the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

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
