// Stand-in for the automation API's game actions: logging out is recorded on the Client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Game
{
	public static void logout()
	{
		Static.getClient().record("logout");
	}
}
