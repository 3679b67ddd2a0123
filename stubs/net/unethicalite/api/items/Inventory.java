// Stand-in for the automation API's inventory, over the items put into the Client.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static List<Item> items()
	{
		return Static.getClient().getInventory();
	}

	public static boolean contains(int... ids)
	{
		return contains(Items.ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return Items.first(items(), filter) != null;
	}

	public static Item getFirst(int... ids)
	{
		return Items.first(items(), Items.ids(ids));
	}

	public static Item getFirst(String... names)
	{
		return Items.first(items(), Items.names(names));
	}

	public static int getCount(int... ids)
	{
		return getCount(false, ids);
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Items.count(items(), stacks, ids);
	}

	public static int getFreeSlots()
	{
		return 28 - items().size();
	}
}
