package app.net.exec;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that run at the given Android thread priority.
 */
public class PriorityThreadFactory implements ThreadFactory
{
	
	private final int threadPriority;
	
	public PriorityThreadFactory(int threadPriority)
	{
		this.threadPriority = threadPriority;
	}
	
	@Override
	public Thread newThread(final Runnable runnable)
	{
		return new Thread(() -> {
			Process.setThreadPriority(threadPriority);
			runnable.run();
		});
	}
}
