// Stand-in for the client API's text helpers.
package net.runelite.api.util;

public class Text
{
	/** A name as the game shows it, without tags and with non-breaking spaces made plain. */
	public static String sanitize(String name)
	{
		return name.replaceAll("<[^>]*>", "").replace('\u00A0', ' ');
	}
}
