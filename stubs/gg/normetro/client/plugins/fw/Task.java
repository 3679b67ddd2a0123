// Stand-in for the task framework's task: run() does one tick's work and returns true when the task acted;
// the sleeps wait in game ticks, 600 ms unless the system property quester.tick.ms says otherwise.
package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task
{
	private static final long TICK_MS = Long.getLong("quester.tick.ms", 600);

	public abstract boolean run();

	public void sleep(int ticks)
	{
		try
		{
			Thread.sleep(ticks * TICK_MS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** Waits while the condition holds, at most the given ticks. */
	public void sleepWhile(int ticks, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + ticks * TICK_MS;
		while (condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			try
			{
				Thread.sleep(Math.min(TICK_MS, 10));
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
