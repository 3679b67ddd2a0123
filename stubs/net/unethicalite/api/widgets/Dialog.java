// Stand-in for the automation API's dialog: state from the Client, every choice and continue recorded on it.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

public class Dialog
{
	private static Client client()
	{
		return Static.getClient();
	}

	public static boolean isOpen()
	{
		return client().isDialogOpen() || canContinue() || isViewingOptions();
	}

	public static boolean canContinue()
	{
		return client().isDialogCanContinue();
	}

	public static boolean isViewingOptions()
	{
		return client().isDialogViewingOptions();
	}

	public static boolean isEnterInputOpen()
	{
		return client().isEnterInputOpen();
	}

	public static boolean hasOption(String option)
	{
		return isViewingOptions() && client().getDialogOptions().contains(option);
	}

	public static void chooseOption(int index)
	{
		client().record("dialog choose " + index);
	}

	public static void chooseOption(String option)
	{
		client().record("dialog choose " + option);
	}

	public static void continueSpace()
	{
		client().record("dialog continue");
	}

	public static void enterAmount(int amount)
	{
		client().record("dialog amount " + amount);
	}

	/** Sends the sequence of dialog steps in one go, as the automation API does. */
	public static void invokeDialog(DialogOption... steps)
	{
		client().record("dialog invoke " + Arrays.stream(steps).map(Enum::name).collect(Collectors.joining(",")));
	}
}
