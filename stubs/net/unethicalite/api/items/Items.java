// Part of the automation API's stand-in: the look-ups that the inventory, the equipment and the bank share.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.Item;

final class Items
{
	private Items()
	{
	}

	static Predicate<Item> ids(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	/** Names compare null-safely: the plugin's names are hidden and may be null. */
	static Predicate<Item> names(String... names)
	{
		return item -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, item.getName()));
	}

	static Item first(List<Item> items, Predicate<Item> filter)
	{
		return items.stream().filter(filter).findFirst().orElse(null);
	}

	/** The quantities summed when stacks count, else the number of slots held. */
	static int count(List<Item> items, boolean stacks, int... ids)
	{
		return items.stream().filter(ids(ids)).mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}
}
