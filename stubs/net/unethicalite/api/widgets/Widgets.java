// Stand-in for the automation API's widget look-ups, over the widgets put into the Client.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int groupId, int childId)
	{
		return fromId(groupId << 16 | childId);
	}

	public static Widget get(int groupId, int childId, int index)
	{
		Widget parent = get(groupId, childId);
		return parent == null ? null : parent.getChild(index);
	}

	public static Widget fromId(int packedId)
	{
		return Static.getClient().getWidget(packedId);
	}
}
