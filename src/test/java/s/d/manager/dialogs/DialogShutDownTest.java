/*
 * Drives DialogShutDown both through Request's checks and directly, with the settings file
 * choosing the action and the countdown length. Each test writes its settings before a dialog is
 * made and then pumps the SWT loop so the countdown timers can run. The outcome is read from
 * power-commands.log, which the power commands found first on PATH append to. Application's dialog
 * fields persist from one test to the next.
 */
package s.d.manager.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.Test;

import s.d.manager.UpsCard;
import s.d.manager.model.Application;
import s.d.manager.model.Request;
import s.d.manager.model.Settings;

/** Alarm dialogs: countdown, OK, Cancel, closing when the condition clears. */
public class DialogShutDownTest {

	/**
	 * Deleted in setUp, so powerCalls only sees the calls made by the current test.
	 */
	private final File powerLog = new File("power-commands.log");

	@Before
	public void setUp() throws Exception {
		// never power this machine off: the power commands must be the recording stand-ins
		assertTrue(System.getenv("PATH").startsWith(new File(System.getProperty("basedir", "../.."), "stubs/bin").getCanonicalPath()));
		powerLog.delete();
		// Message texts become their own key names, so button and title lookups use those key
		// names.
		UpsCard.messages();
		Application.getInstance().display = Display.getDefault();
	}

	/**
	 * The first two arguments are combo indexes (0 shut down, 1 hibernate, 2 nothing) and the last
	 * is the countdown in seconds. The file is read first so that every other key keeps its value.
	 */
	private static void settings(String batteryLow, String lineFail, String period) {
		Settings settings = new Settings();
		settings.read();
		settings.onBatteryLowEvent = batteryLow;
		settings.onInputLineFailEvent = lineFail;
		settings.shutDownPeriod = period;
		settings.write();
	}

	private String powerCalls() throws Exception {
		return powerLog.exists() ? new String(Files.readAllBytes(powerLog.toPath())) : "";
	}

	/**
	 * Matches the exact text, including the & mnemonic; with no match it does nothing, so a wrong
	 * label only shows up as a failed assertion later.
	 */
	private static void press(DialogShutDown dialog, String text) {
		for (Control c : dialog.dialog.getChildren())
			if (c instanceof Button && ((Button) c).getText().equals(text)) {
				c.notifyListeners(SWT.Selection, null);
				return;
			}
	}

	@Test
	public void batteryLowCountdownShutsDownThePc() throws Exception {
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.7.0 i 1")) {
			settings("0", "2", "1");
			Request request = new Request();
			request.extractUpsParam();
			request.choseBatteryLowDialog();
			assertNotNull(Application.getInstance().batteryLowDialog);
			// With a 1 s countdown, 2.5 s of pumping lets it end and the shutdown run.
			UpsCard.pump(2500);
			assertTrue(powerCalls().contains("shutdown -P 0"));
			// Reset so the following tests don't find this dialog in Application.
			Application.getInstance().batteryLowDialog = null;
		}
	}

	@Test
	public void inputLineDialogClosesWhenTheLineComesBack() throws Exception {
		settings("2", "2", "1");
		try (UpsCard card = new UpsCard(UpsCard.E + ".2.3.1.4.0 i 1")) {
			Request request = new Request();
			request.extractUpsParam();
			request.choseInputLineFailDialog();
		}
		// The dialog outlives the card it was raised against, and is held here to check its
		// disposal later.
		DialogShutDown dialog = Application.getInstance().inputLineFailDialog;
		UpsCard.pump(500);
		assertFalse(dialog.dialog.isDisposed());
		// A card with no overrides serves the unchanged data; this check should close the open
		// dialog and clear the field.
		try (UpsCard card = new UpsCard()) {
			Request request = new Request();
			request.extractUpsParam();
			request.choseInputLineFailDialog();
		}
		UpsCard.pump(1500);
		assertNull(Application.getInstance().inputLineFailDialog);
		assertTrue(dialog.dialog.isDisposed());
		// Action 2 for both events, so nothing may be powered off.
		assertEquals("", powerCalls());
	}

	@Test
	public void cancelStopsTheActionAndOkActsAtOnce() throws Exception {
		settings("1", "1", "2");
		DialogShutDown cancelled = new DialogShutDown("hibernate", 1, 0, 0);
		UpsCard.pump(300);
		// Cancel is pressed well before the 2 s countdown ends, and the 3 s pump that follows
		// covers that whole period.
		press(cancelled, "&Cancel");
		UpsCard.pump(3000);
		assertEquals("", powerCalls());

		// A 30 s countdown cannot end within the 300 ms pump, so only OK can start hibernation
		// here.
		settings("1", "1", "30");
		DialogShutDown confirmed = new DialogShutDown("hibernate", 1, 0, 0);
		UpsCard.pump(300);
		press(confirmed, "&OK");
		UpsCard.pump(300);
		assertTrue(powerCalls().contains("pm-hibernate"));
	}
}
