// Stand-in for the automation API's shop: open state from the Client, purchases recorded on it.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Shop
{
	public static boolean isOpen()
	{
		return Static.getClient().isShopOpen();
	}

	public static void buyOne(int id)
	{
		Static.getClient().record("shop", id, "buy 1", null);
	}

	public static void buyFifty(int id)
	{
		Static.getClient().record("shop", id, "buy 50", null);
	}
}
