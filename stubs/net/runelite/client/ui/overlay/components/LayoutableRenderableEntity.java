// Stand-in for the client's panel component type: here each component is one line of text.
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity
{
	String getLine();
}
