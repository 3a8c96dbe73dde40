/*
 * Each run of this Eclipse job builds a new Request, probes the UPS and reads its battery
 * parameters. It then appends one numbered, timestamped line to batteryLog.txt in the working
 * directory, holding either the battery voltage or a failure note. Callers get the shared instance
 * from getInstance, then start it with Run and end it with Stop.
 */
package s.d.manager.model;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/** @category requests to UPS for log writer*/
public class RequestJobLog extends Job {

	private final static String BATTERY_LOG = "batteryLog.txt";
	private static RequestJobLog INSTANCE = null;
	public boolean jobStop = false;

	private Request request;
	
	/**
	 * Counts the lines written since the start or since the last Stop that joined. It advances
	 * only after a line is written, so an exception leaves the number unchanged.
	 */
	private int lineNumber = 1;
	private static PrintWriter out;

	
	public RequestJobLog() {
		super("Repetitive Trivial Job");
	}

	public synchronized static RequestJobLog getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RequestJobLog();
		}
		return INSTANCE;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if (!jobStop) {
			getRealTimeValues();
			// Reschedules itself 60 seconds later, so the log gains one line per minute until
			// jobStop is set or Stop cancels it.
			if (!monitor.isCanceled())
				schedule(60000);
			return Status.OK_STATUS;
		} else {
			return Status.OK_STATUS;
		}

	}

	/**
	 * Schedules the shared instance, not this object, so it does nothing until getInstance has
	 * created one.
	 */
	public void Run() {
		if (INSTANCE != null) {
			INSTANCE.schedule();
		}
	}

	public void Stop() {
		if (INSTANCE != null) {
			if (INSTANCE.getState() != Job.NONE) {
				INSTANCE.cancel();
				// The second cancel returns false while a run is still executing, so join waits
				// for that run to end, and only then is the counter reset to 1.
				if (!INSTANCE.cancel()) {
					try {
						INSTANCE.join();
						lineNumber = 1;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**Get ups parameters.*/
	protected void getRealTimeValues() {
	
		try {
			setRequest(new Request());
			// The hh pattern is a 12-hour clock with no AM or PM marker, so 13:05:00 is written as
			// 01:05:00.
			String timeStamp = new SimpleDateFormat("hh:mm:ss").format(Calendar
					.getInstance().getTime());

			// The file is reopened in append mode for every line and closed after it, so nothing
			// stays open between runs.
			out = new PrintWriter(new BufferedWriter(new FileWriter(
					BATTERY_LOG, true)));

			if (getRequest().isFailed()) {
				out.println(lineNumber + " " + timeStamp + " "
						+ "Request is failed");
			} else {
				out.println(lineNumber + " " + timeStamp + " "
						+ getRequest().getUps().getBattery().getVoltage());
			}
			out.close();
			lineNumber += 1;		

		} catch (Exception e) {
			if (out != null)
				out.close();
			e.printStackTrace();
		}

	}

	private void setRequest(Request request) {
		this.request = request;
		// extractBatteryParamRFC1628 leaves isFailed alone, so the probe sets it for the log line.
		this.request.tryConnectToUps();
		this.request.extractBatteryParamRFC1628();

	}

	private Request getRequest() {
		return request;
	}

}
