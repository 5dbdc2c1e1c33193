/*
 * A fixed-size thread pool whose queue is a PriorityBlockingQueue, so waiting tasks are taken in
 * priority order rather than arrival order. submit wraps each NetRequest in a comparable
 * PriorityTask, executes it and returns that task as the Future.
 */
package app.net.exec;

import com.androidnetworking.common.Priority;

import app.net.core.NetRequest;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor
{
	
	PriorityExecutor(final int poolSize, final ThreadFactory factory)
	{
		// Core and maximum sizes are equal, so the pool never grows past poolSize, and extra tasks
		// wait in the unbounded queue.
		super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), factory);
	}
	
	
	/**
	 * @param runnable
	 * must be a NetRequest
	 * @return the queued task
	 */
	@Override
	public Future<?> submit(final Runnable runnable)
	{
		// Any Runnable that is not a NetRequest fails this cast with ClassCastException.
		final PriorityTask priorityFutureTask = new PriorityTask((NetRequest) runnable);
		execute(priorityFutureTask);
		return priorityFutureTask;
	}
	
	
	private static final class PriorityTask extends FutureTask<NetRequest>
	implements Comparable<PriorityTask>
	{
		
		private final NetRequest request;
		
		public PriorityTask(final NetRequest request)
		{
			// The null result means get() returns null once the request finishes.
			super(request, null);
			this.request = request;
		}
		
		
		// higher priority first; equal priorities by sequence number
		@Override
		public int compareTo(final PriorityTask other)
		{
			Priority pl = this.request.getPriority();
			Priority pr = other.request.getPriority();
			
			return pl == pr ? this.request.sequenceNumber - other.request.sequenceNumber : pr.ordinal() - pl.ordinal();
		}
	}
}
