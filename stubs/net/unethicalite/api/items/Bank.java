// Stand-in for the automation API's bank: state from the Client, withdrawals and deposits recorded on it.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Bank
{
	/**
	 * Only ITEM here; the automation API's enum also has NOTED and DEFAULT.
	 */
	public enum WithdrawMode
	{
		ITEM
	}

	private static List<Item> items()
	{
		return Static.getClient().getBank();
	}

	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}

	public static boolean contains(int... ids)
	{
		return contains(Items.ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return Items.first(items(), filter) != null;
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Items.count(items(), stacks, ids);
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		Static.getClient().record("bank", id, "withdraw " + amount + " " + mode, null);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		Item item = Items.first(items(), filter);
		if (item != null)
		{
			withdraw(item.getId(), amount, mode);
		}
	}

	public static void depositInventory()
	{
		Static.getClient().record("bank deposit-inventory");
	}
}
