// Stand-in for the client API's GraphicsObject: a spot animation at a local point.
package net.runelite.api;

import lombok.Value;

import net.runelite.api.coords.LocalPoint;

@Value
public class GraphicsObject
{
	int id;
	LocalPoint location;
}
