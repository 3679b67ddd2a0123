// Stand-in for the automation API's varp and varbit reads, from the values put into the Client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
	public static int getVarp(int varp)
	{
		return Static.getClient().getVarpValue(varp);
	}

	public static int getBit(int varbit)
	{
		return Static.getClient().getVarbitValue(varbit);
	}
}
