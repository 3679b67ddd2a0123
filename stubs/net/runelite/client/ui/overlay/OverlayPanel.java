// Stand-in for the client's panel overlay: render draws the panel's components as text lines, keeps the
// lines drawn, returns the size drawn and clears the components, as a panel does each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	@Getter
	private List<String> renderedLines = new ArrayList<>();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		List<String> lines = new ArrayList<>();
		int width = panelComponent.getPreferredSize().width;
		int y = 0;
		for (LayoutableRenderableEntity child : panelComponent.getChildren())
		{
			String line = child.getLine();
			y += metrics.getHeight();
			graphics.drawString(line, 0, y);
			width = Math.max(width, metrics.stringWidth(line));
			lines.add(line);
		}
		renderedLines = lines;
		panelComponent.getChildren().clear();
		return new Dimension(width, y);
	}
}
