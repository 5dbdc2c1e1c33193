/*
 * Each instance creates three executors and hands them out. One is a main-thread executor. The
 * other two are priority pools sharing one background-priority thread factory: the default pool
 * sized to twice the core count plus one, and the limited pool fixed at two threads.
 */
package app.net.exec;

import java.util.concurrent.Executor;

public class DefaultExecutorSupplier implements ExecutorSupplier
{
	
	/**
	 * number of cores * 2 + 1
	 */
	public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
	
	private final Executor mainThreadExecutor;
	private final PriorityExecutor defaultPool;
	private final PriorityExecutor limitedPool;
	
	public DefaultExecutorSupplier()
	{
		final PriorityThreadFactory backgroundPriorityThreadFactory = new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		// On a 4-core device, for example, this pool has 4 * 2 + 1 = 9 threads.
		defaultPool = new PriorityExecutor(poolSize, backgroundPriorityThreadFactory);
		limitedPool = new PriorityExecutor(2, backgroundPriorityThreadFactory);
		mainThreadExecutor = new MainThreadExecutor();
		
	}
	
	/**
	 * @return executor for the main thread
	 */
	@Override
	public Executor getMainThreadExecutor()
	{
		return mainThreadExecutor;
	}
	
	/**
	 * @return Priority based executor instance
	 */
	@Override
	public PriorityExecutor getLimitedPool()
	{
		return limitedPool;
	}
	
	/**
	 * @return Priority based executor instance
	 */
	@Override
	public PriorityExecutor getDefaultPool()
	{
		return defaultPool;
	}
}
