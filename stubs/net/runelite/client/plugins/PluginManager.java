// Stand-in for the host's plugin loading (the game client is not rebuilt): builds the client's injector
// around a Client and loads a plugin as the host does: create it, bind its class to it in a child injector
// that installs it as a module, inject its members, register it on the event bus and start it.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

public class PluginManager
{
	@Getter
	private final Injector injector;
	private final EventBus eventBus;

	public PluginManager(Client client)
	{
		Static.setClient(client);
		// Only Client is bound here; Guice creates the other types a plugin injects just in time.
		injector = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client));
		eventBus = injector.getInstance(EventBus.class);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends Plugin> T startPlugin(Class<T> type) throws Exception
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		// the instance binding injects the plugin's members as the child injector is made
		injector.createChildInjector(binder ->
		{
			binder.bind((Class) type).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus.register(plugin);
		plugin.startUp();
		return plugin;
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}
}
