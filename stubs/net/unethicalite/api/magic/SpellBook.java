// Stand-in for the automation API's spell books.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard
	{
		HOME_TELEPORT,
		WIND_STRIKE
	}
}
