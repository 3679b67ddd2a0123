// Stand-in for the client API's Quest list: the quests that this plugin names, with the id that the
// quest-state client script (4024) takes.
package net.runelite.api;

import lombok.Getter;

@Getter
public enum Quest
{
	BELOW_ICE_MOUNTAIN(3523);

	private final int id;

	Quest(int id)
	{
		this.id = id;
	}
}
