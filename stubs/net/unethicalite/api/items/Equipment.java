// Stand-in for the automation API's worn equipment, over the items put into the Client.
package net.unethicalite.api.items;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static List<Item> getAll()
	{
		return Static.getClient().getEquipment();
	}

	public static boolean contains(int... ids)
	{
		return Items.first(getAll(), Items.ids(ids)) != null;
	}
}
