package gg.normetro.quest;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;

/**
 * Loads SquireQuester through the host's stand-in, as the host does, on a fresh stand-in Client.
 */
public class QuesterHarness
{
	public final Client client = new Client();
	public final PluginManager host = new PluginManager(client);
	public final ConfigManager configManager = host.getInjector().getInstance(ConfigManager.class);
	public final EventBus eventBus = host.getInjector().getInstance(EventBus.class);
	public final SquireQuester plugin;

	public QuesterHarness() throws Exception
	{
		plugin = host.startPlugin(SquireQuester.class);
	}

	/** The plugin started with the tutorial finished and the quest chosen. */
	public static QuesterHarness quest(String quest) throws Exception
	{
		QuesterHarness harness = new QuesterHarness();
		harness.configManager.setConfiguration("squirequester", "quest", quest);
		harness.client.getVarps().put(281, 1000);
		return harness;
	}

	/** Puts one of each item into the inventory. */
	public QuesterHarness holding(int... items)
	{
		for (int item : items)
		{
			client.getInventory().add(new Item(item, null, 1));
		}
		return this;
	}

		/** Posts a game tick and returns the current task. */
	public String tick()
	{
		eventBus.post(new GameTick());
		return plugin.getManager().getCurrentTask();
	}

	public List<String> actions()
	{
		return client.getActions();
	}
}
