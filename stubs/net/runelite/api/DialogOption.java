// Stand-in for the client API's dialog steps that a dialog sequence is written in.
package net.runelite.api;

public enum DialogOption
{
	NPC_CONTINUE,
	PLAYER_CONTINUE,
	PLAIN_CONTINUE,
	PLAIN_CONTINUE_TWO,
	CHAT_OPTION_ONE,
	CHAT_OPTION_TWO,
	CHAT_OPTION_THREE,
	CHAT_OPTION_FOUR,
	QUEST
}
