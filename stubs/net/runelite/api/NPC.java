// Stand-in for the client API's NPC.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class NPC extends Actor
{
	private final int id;
	private final List<String> actions;

	public NPC(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(name, worldLocation);
		this.id = id;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(name -> actions.stream().anyMatch(action -> Objects.equals(action, name)));
	}

	@Override
	public void interact(String action)
	{
		Static.getClient().record("npc", id, action, getWorldLocation());
	}
}
