/*
 * Holds the shared timers, tasks and counters for the two "110" event reporters. startReports
 * resets first, so a repeated call replaces running timers rather than adding to them.
 */
package app.login;

import java.util.Timer;

public abstract class ReportScheduler {

	public static ShortReportTask firstReportTask;
	public static int firstTickCount = 0;
	public static LongReportTask secondReportTask;
	public static int secondTickCount = 0;
	public static Timer reportTimer;
	public static Timer repeatTimer;
	/**
	 * Shared by both tasks, which run on separate Timer threads, so it holds whichever value was
	 * written last.
	 */
	public static int reportValue = 10;

	/* 重置上报定时器与计数 */
	public static void resetReports() {
		if (reportTimer != null) {
			reportTimer.cancel();
			reportTimer = null;
		}
		if (firstReportTask != null) {
			firstReportTask.cancel();
			firstReportTask = null;
		}
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		if (secondReportTask != null) {
			secondReportTask.cancel();
			secondReportTask = null;
		}
		reportValue = 10;
		firstTickCount = 0;
		secondTickCount = 0;
	}

	/* 启动上报定时器 */
	public static void startReports() {
		resetReports();
		if (reportTimer == null) {
			reportTimer = new Timer();
		}
		if (repeatTimer == null) {
			repeatTimer = new Timer();
		}
		firstReportTask = new ShortReportTask();
		secondReportTask = new LongReportTask();
		// The short task runs at 10 s and 30 s and then cancels its timer; the long task runs at
		// 60 s and every 60 s after that.
		reportTimer.schedule(firstReportTask, 10000, 20000);
		repeatTimer.schedule(secondReportTask, 60000, 60000);
	}
}
