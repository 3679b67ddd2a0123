// Stand-in for the client API's event of a new graphics object.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GraphicsObject;

@Value
public class GraphicsObjectCreated
{
	GraphicsObject graphicsObject;
}
