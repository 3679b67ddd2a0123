// Stand-in for the task framework's task manager: on each tick it runs the tasks in order until one's
// run() returns true, whose name is then the current task (null when none did); a task that throws is
// printed and the tick goes on to the next.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void add(Task task)
	{
		tasks.add(task);
	}

	public void clear()
	{
		tasks.clear();
		currentTask = null;
	}

	public void tick()
	{
		currentTask = null;
		for (Task task : tasks)
		{
			try
			{
				if (task.run())
				{
					currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
					return;
				}
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask;
	}
}
