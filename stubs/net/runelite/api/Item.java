// Stand-in for the client API's Item: a stack held in the inventory, the equipment or the bank.
package net.runelite.api;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	public void interact(String action)
	{
		Static.getClient().record("item", id, action, null);
	}

	public void useOn(Item target)
	{
		Static.getClient().record("item", id, "use-on item " + target.getId(), null);
	}

	public void useOn(TileObject target)
	{
		Static.getClient().record("item", id, "use-on object " + target.getId(), target.getWorldLocation());
	}

	public void useOn(NPC target)
	{
		Static.getClient().record("item", id, "use-on npc " + target.getId(), target.getWorldLocation());
	}
}
