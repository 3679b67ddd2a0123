// Stand-in for the automation API's magic: autocasting while the Client's varbit 276 (the autocast spell)
// is set, the home teleport cooling down while varp 892 is set; casts recorded on the Client.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

public class Magic
{
	public static boolean isAutoCasting()
	{
		return Vars.getBit(276) != 0;
	}

	public static boolean isHomeTeleportOnCooldown()
	{
		return Vars.getVarp(892) != 0;
	}

	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().record("cast " + spell);
	}

	public static void cast(SpellBook.Standard spell, NPC target)
	{
		Static.getClient().record("cast " + spell + " on npc " + target.getId(), target.getWorldLocation());
	}
}
