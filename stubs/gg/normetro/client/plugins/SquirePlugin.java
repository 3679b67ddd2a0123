// Stand-in for the task framework's plugin base: on start-up it creates each task that tasks() lists
// through the plugin's injector, puts the register = true ones on the event bus and calls onStart(); each
// game tick runs the task manager; shut-down takes the tasks off the bus and calls onStop(). The manager
// exists before the plugin's fields are injected, and is the one that tasks get injected.
package gg.normetro.client.plugins;

import java.util.ArrayList;
import java.util.List;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private final TaskManager manager = new TaskManager();
	private final List<Task> registered = new ArrayList<>();

	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public TaskManager getManager()
	{
		return manager;
	}

	@Override
	public void configure(Binder binder)
	{
		binder.bind(TaskManager.class).toInstance(manager);
	}

	@Override
	protected void startUp()
	{
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		onStart();
	}

	@Override
	protected void shutDown()
	{
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.tick();
	}
}
