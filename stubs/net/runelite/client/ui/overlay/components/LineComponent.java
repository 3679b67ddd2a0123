// Stand-in for the client's line component: left and right text, drawn as one line ("" for none).
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public String getLine()
	{
		// The two texts are joined by one space, unlike the client's line, which puts the right
		// text at the panel's right edge.
		return (left == null ? "" : left) + " " + (right == null ? "" : right);
	}
}
