// Stand-in for the client API's Projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
	int id;
}
