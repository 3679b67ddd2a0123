// Stand-in for the automation API's NPC look-ups, over the NPCs put into the Client.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Entities.nearest(Static.getClient().getNpcs(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Entities.idIn(npc.getId(), ids));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Entities.nameIn(npc.getName(), names));
	}
}
