// Stand-in for the client's title component: its text, drawn as a line ("" for none).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	/**
	 * The colour is kept but never drawn, unlike the client's title, which paints its text in it.
	 */
	private final Color color;

	@Override
	public String getLine()
	{
		return text == null ? "" : text;
	}
}
