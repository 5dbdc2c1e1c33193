package app.net.core;

import com.androidnetworking.common.Priority;

/**
 * A network task for the priority pools: higher priorities run first, equal ones in the order of
 * their sequence numbers.
 */
public abstract class NetRequest implements Runnable
{
	
	public final int sequenceNumber;
	private final Priority priority;
	
	protected NetRequest(Priority priority, int sequenceNumber)
	{
		this.priority = priority;
		this.sequenceNumber = sequenceNumber;
	}
	
	public Priority getPriority()
	{
		return priority;
	}
}
