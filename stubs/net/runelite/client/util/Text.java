// Stand-in for the client's text helpers.
package net.runelite.client.util;

public class Text
{
	/** The text without its <tags>. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
