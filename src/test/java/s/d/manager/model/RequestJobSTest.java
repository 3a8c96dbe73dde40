/*
 * Runs single polls of the RequestJobS singleton against UpsCard instances and checks what reaches
 * the event broker, the tray and the job states. setUp replaces the static broker with one that
 * records the last payload of each topic, so tests read published values back by topic name.
 * pollOnce clears that record, runs one poll and pumps the display before the assertions. The
 * singletons keep their state from one test to the next, so the tray is created only once unless a
 * test replaces it.
 */
package s.d.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.junit.Before;
import org.junit.Test;
import org.osgi.service.event.EventHandler;

import s.d.manager.UpsCard;
import s.d.manager.model.ups.Ups;

/** One poll of RequestJobS and what it tells the status line, tray, scheme and views; the end. */
public class RequestJobSTest {

	/**
	 * Holds the last data for each topic; a later send to the same topic overwrites the earlier
	 * one, so assertions see only the final value a poll published.
	 */
	private final Map<String, Object> last = new HashMap<>();

	@Before
	public void setUp() throws Exception {
		// post is routed through send, so asynchronous publications are recorded at once as well;
		// subscriptions are accepted and ignored.
		RequestJobS.broker = new IEventBroker() {
			public boolean send(String topic, Object data) { last.put(topic, data); return true; }
			public boolean post(String topic, Object data) { return send(topic, data); }
			public boolean subscribe(String topic, EventHandler handler) { return true; }
			public boolean subscribe(String topic, String filter, EventHandler handler, boolean headers) { return true; }
			public boolean unsubscribe(EventHandler handler) { return true; }
		};
		RequestJobS.getInstance().messages = UpsCard.messages();
		// Created only when absent, because the Application singleton carries its tray over from
		// one test to the next.
		if (Application.getInstance().tray == null)
			Application.getInstance().tray = new CustomTray(new Shell(), Display.getDefault());
	}

	private void pollOnce() {
		last.clear();
		RequestJobS.getInstance().getRealTimeValues();
		// Pumping the display lets UI-side effects of the poll, such as tray tooltips, happen
		// before the assertions read them.
		UpsCard.pump(300);
	}

	@Test
	public void pollOfAnsweringUpsReportsConnectedStateAndClimate() throws Exception {
		try (UpsCard card = new UpsCard()) {
			pollOnce();
			assertNotNull(last.get("CONNECTION_OK"));
			// With no alarm, both alarm topics carry the empty string, not null.
			assertEquals("", last.get("TOOLITEM_ALARM"));
			assertEquals("", last.get("TOOLITEM_ALARM_INPUT_LINE"));
			assertNotNull(((Ups) last.get("REFRESH_CLIMATIC_CONTROL")).getClimatControl());
			assertTrue(last.get("SCHEME_VIEW") instanceof Request);
		}
	}

	@Test
	public void alarmsOfTheUpsReachTheStatusLine() throws Exception {
		// Each constructor argument overrides one value of the card; the expected texts show which
		// override raises which alarm on which topic.
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.7.0 i 1", UpsCard.E + ".2.3.1.4.0 i 1")) {
			pollOnce();
			assertEquals("BatteriesLow", last.get("TOOLITEM_ALARM"));
			assertEquals("AlarmLineInNotPresent", last.get("TOOLITEM_ALARM_INPUT_LINE"));
		}
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.5.0 i 1", UpsCard.E + ".2.3.1.9.0 i 1")) {
			pollOnce();
			assertEquals("BatteryStateProblem", last.get("TOOLITEM_ALARM"));
			assertEquals("SchemeModeBypass", last.get("TOOLITEM_ALARM_INPUT_LINE"));
		}
		// A fresh tray, so that the last item of the system tray, read below, holds the tooltip
		// this poll set.
		Application.getInstance().tray = new CustomTray(new Shell(), Display.getDefault());
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.4.0 i 1")) {
			pollOnce();
			TrayItem[] items = Display.getDefault().getSystemTray().getItems();
			assertEquals("AlarmLineInNotPresent", items[items.length - 1].getToolTipText());
		}
		// This override sets a value to 0 rather than 1, and the status line reports
		// AlarmUpsNotConnected even though the card still answers.
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.2.0 i 0")) {
			pollOnce();
			assertEquals("AlarmUpsNotConnected", last.get("TOOLITEM_ALARM"));
		}
	}

	@Test
	public void endOfTheWorkbenchStopsThePollTheLogAndTheTrayItem() {
		Tray tray = Display.getDefault().getSystemTray();
		int items = tray.getItemCount();
		// Both jobs are started so that applicationStopped has running jobs to end; Job.NONE means
		// a job is neither waiting, sleeping nor running.
		RequestJobS.getInstance().Run();
		RequestJobLog.getInstance().Run();
		new Startup().applicationStopped(null);
		UpsCard.pump(300);
		assertEquals(Job.NONE, RequestJobS.getInstance().getState());
		assertEquals(Job.NONE, RequestJobLog.getInstance().getState());
		// Stopping removes exactly one tray item.
		assertEquals(items - 1, tray.getItemCount());
	}

	@Test
	public void lostConnectionIsReported() throws Exception {
		// A card created and closed at once leaves nothing to answer the poll; containsKey is used
		// because NO_CONNECTION may carry null as its data.
		new UpsCard().close();
		pollOnce();
		assertEquals("UpsConnectionLost", last.get("TOOLITEM_ALARM"));
		assertTrue(last.containsKey("NO_CONNECTION"));
	}
}
