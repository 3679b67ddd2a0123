// Stand-in for the client API's event of an interface that opened.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetLoaded
{
	int groupId;
}
