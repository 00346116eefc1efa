/*
 * Repeating task on ReportScheduler.repeatTimer that sends event "110" with 30 on its first run
 * and 60 on every later run, until the reports are reset.
 */
package app.login;

import java.util.TimerTask;

import api.StatisticsReporter;

public final class LongReportTask extends TimerTask {
	@Override
	public final void run() {
		ReportScheduler.secondTickCount++;
		if (ReportScheduler.secondTickCount == 1) {
			ReportScheduler.reportValue = 30;
		}
		if (ReportScheduler.secondTickCount > 1) {
			ReportScheduler.reportValue = 60;
		}
		StatisticsReporter.getInstance().reportEvent("110", null, ReportScheduler.reportValue);
	}
}
