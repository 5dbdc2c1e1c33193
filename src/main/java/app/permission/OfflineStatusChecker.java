package app.permission;

import app.core.exam.rules.ExamRules;

/**
 * Tells whether an exam's test can be taken offline, from the questions downloaded into the new
 * question database.
 */
public class OfflineStatusChecker
{
	
	public static final OfflineStatusChecker instance = new OfflineStatusChecker();
	
	public boolean isAvailable(String examName)
	{
		return ExamRules.usesNewDatabase(examName);
	}
}
