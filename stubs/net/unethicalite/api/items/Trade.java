// Stand-in for the automation API's trade screens: state from the Client, acceptances recorded on it.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Trade
{
	public static boolean isOpen()
	{
		return Static.getClient().getTradeScreen() != 0;
	}

	public static boolean isFirstScreenOpen()
	{
		return Static.getClient().getTradeScreen() == 1;
	}

	public static boolean isSecondScreenOpen()
	{
		return Static.getClient().getTradeScreen() == 2;
	}

	public static void acceptFirstScreen()
	{
		Static.getClient().record("trade accept-first");
	}

	public static void acceptSecondScreen()
	{
		Static.getClient().record("trade accept-second");
	}
}
