// Stand-in for the client API's Widget: one interface component, packed as group << 16 | child.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.client.Static;

@Getter
@Setter
public class Widget
{
	private final int id;
	private String text;
	private Widget[] children = new Widget[0];

	public Widget(int groupId, int childId, String text)
	{
		this.id = groupId << 16 | childId;
		this.text = text;
	}

	public Widget getChild(int index)
	{
		return index < children.length ? children[index] : null;
	}

	@Override
	public String toString()
	{
		return (id >> 16) + ":" + (id & 0xFFFF);
	}

	public void interact(String action)
	{
		Static.getClient().record("widget", this, action, null);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().record("widget", this, identifier + "," + opcode + "," + param0 + "," + param1, null);
	}
}
