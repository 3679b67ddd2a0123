// Stand-in for the client API's named widgets: the museum quiz interface (group 533).
package net.runelite.api.widgets;

import lombok.Getter;

@Getter
public enum WidgetInfo
{
	VARROCK_MUSEUM_QUESTION(533, 28),
	VARROCK_MUSEUM_FIRST_ANSWER(533, 29),
	VARROCK_MUSEUM_SECOND_ANSWER(533, 30),
	VARROCK_MUSEUM_THIRD_ANSWER(533, 31);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
