// Stand-in for the automation API's production (make-X) interface: state from the Client, choices recorded.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Production
{
	public static boolean isOpen()
	{
		return Static.getClient().isProductionOpen();
	}

	public static void chooseOption(String option)
	{
		Static.getClient().record("production choose " + option);
	}
}
