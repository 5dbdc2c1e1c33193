package app.net.core;

import app.net.exec.DefaultExecutorSupplier;
import app.net.exec.ExecutorSupplier;

public class NetConfig
{
	
	/**
	 * The executors that network tasks and their callbacks run on.
	 */
	static ExecutorSupplier executorSupplier;
	
	/**
	 * Creates the default executors once.
	 */
	public static synchronized void initDefaults()
	{
		if (executorSupplier == null)
		{
			executorSupplier = new DefaultExecutorSupplier();
		}
	}
}
