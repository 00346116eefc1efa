/*
 * Runs on ReportScheduler.reportTimer and sends event "110" twice, first with value 10 and then
 * with 20. After the second run it cancels that timer and clears the field.
 */
package app.login;

import java.util.TimerTask;

import api.StatisticsReporter;

public final class ShortReportTask extends TimerTask {
	@Override
	public final void run() {
		ReportScheduler.firstTickCount++;
		if (ReportScheduler.firstTickCount == 1) {
			ReportScheduler.reportValue = 10;
		}
		if (ReportScheduler.firstTickCount > 1) {
			ReportScheduler.reportValue = 20;
		}
		StatisticsReporter.getInstance().reportEvent("110", null, ReportScheduler.reportValue);
		if (ReportScheduler.firstTickCount >= 2) {
			ReportScheduler.reportTimer.cancel();
			ReportScheduler.reportTimer = null;
		}
	}
}
