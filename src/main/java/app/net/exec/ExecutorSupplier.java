/*
 * Supplies a main-thread executor and two priority pools for network tasks.
 */
package app.net.exec;

import java.util.concurrent.Executor;

public interface ExecutorSupplier
{
	
	Executor getMainThreadExecutor();
	
	PriorityExecutor getLimitedPool();
	
	PriorityExecutor getDefaultPool();
}
