package example;

import java.util.List;

import gg.normetro.quest.SquireQuester;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;

/**
 * Does the host's part: loads and starts SquireQuester on a stand-in Client, with the quest of the first
 * argument, posts as many game ticks as the second says and prints after each the current task and the
 * actions recorded. Further arguments are the game state to start from: varp:ID=VALUE, varbit:ID=VALUE or bond.
 */
public class QuesterExample
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		PluginManager pluginManager = new PluginManager(client);
		ConfigManager configManager = pluginManager.getInjector().getInstance(ConfigManager.class);
		configManager.setConfiguration("squirequester", "quest", args[0]);
		for (int i = 2; i < args.length; i++)
		{
			String[] setting = args[i].split("[:=]");
			switch (setting[0])
			{
				case "varp":
					client.getVarps().put(Integer.parseInt(setting[1]), Integer.parseInt(setting[2]));
					break;
				case "varbit":
					client.getVarbits().put(Integer.parseInt(setting[1]), Integer.parseInt(setting[2]));
					break;
				case "bond":
					configManager.setConfiguration("squirequester", "bond", true);
					break;
				default:
					throw new IllegalArgumentException("Unknown game state: " + args[i]);
			}
		}

		SquireQuester plugin = pluginManager.startPlugin(SquireQuester.class);
		EventBus eventBus = pluginManager.getInjector().getInstance(EventBus.class);
		List<String> actions = client.getActions();
		for (int tick = 1; tick <= Integer.parseInt(args[1]); tick++)
		{
			int before = actions.size();
			eventBus.post(new GameTick());
			System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask() + " " + actions.subList(before, actions.size()));
		}
		pluginManager.stopPlugin(plugin);
	}
}
