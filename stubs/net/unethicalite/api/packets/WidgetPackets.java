// Stand-in for the automation API's widget packets: the action sent is recorded on the Client.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetAction(Widget widget, String action)
	{
		Static.getClient().record("widget-packet", widget, action, null);
	}
}
