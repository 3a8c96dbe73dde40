/*
 * Each test opens one configuration dialog against a fresh UpsCard started in setUp and changes
 * its widgets as a user would. It then presses a button found by its message-key text and reads
 * the device back through a new Request. tearDown pumps the loop, disposes every shell and stops
 * the card, so no dialog or card process carries over into the next test.
 */
package s.d.manager.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import s.d.manager.UpsCard;
import s.d.manager.model.Application;
import s.d.manager.model.Request;
import s.d.manager.model.ups.Relay;

/** The dialogs that configure the UPS, against the card stand-in. */
public class DialogsTest {

	private UpsCard card;

	@Before
	public void setUp() throws Exception {
		card = new UpsCard();
		UpsCard.messages();
		Application.getInstance().display = Display.getDefault();
	}

	@After
	public void tearDown() {
		// Pumping first lets pending timer and async runnables finish before their shells are
		// disposed.
		UpsCard.pump(200);
		for (Shell shell : Display.getDefault().getShells())
			shell.dispose();
		card.close();
	}

	/**
	 * Returns the first undisposed shell with exactly this title and throws when there is none.
	 */
	private static Shell shell(String title) {
		for (Shell shell : Display.getDefault().getShells())
			if (!shell.isDisposed() && title.equals(shell.getText()))
				return shell;
		throw new IllegalStateException("no dialog " + title);
	}

	/**
	 * In SWT, select alone sends no event, so Selection is fired by hand for the dialog's listener
	 * to see the change.
	 */
	private static void choose(CCombo combo, int index) {
		combo.select(index);
		combo.notifyListeners(SWT.Selection, null);
	}

	/**
	 * Uses a fresh Request, so the assertions see what the device holds and not the dialog's own
	 * objects.
	 */
	private static List<Relay> relays() {
		Request request = new Request();
		request.extractRelays();
		return request.getUps().getRelays();
	}

	@Test
	public void climateModuleStateIsWrittenAndReadAgain() {
		new DialogClimaticSettings("1234");
		// This title is a fixed literal, not a message key.
		Shell dialog = shell("Настройка климатических модулей");
		List<CCombo> states = UpsCard.find(dialog, CCombo.class);
		assertEquals(1, states.get(1).getSelectionIndex());
		choose(states.get(1), 0);
		UpsCard.click(dialog, "DialogCCApplyButton");
		Request request = new Request();
		request.extractClimatControlUnitPresence();
		assertEquals(Integer.valueOf(0), request.getUps().getClimatControl().getClimatControlUnitList().get(1).getState());
		assertEquals(0, UpsCard.find(dialog, CCombo.class).get(1).getSelectionIndex());
	}

	@Test
	public void relaysAreWrittenFromTheLinuxDialog() {
		new DialogControlContactsLinux("1234");
		Shell dialog = shell("RelayButton");
		List<Combo> combos = UpsCard.find(dialog, Combo.class);
		// Plain Combos are selected with no event fired; the assertions below expect the dialog to
		// read the selections when apply is pressed.
		combos.get(0).select(5);
		combos.get(3).select(0);
		UpsCard.click(dialog, "DialogCCApplyButton");
		assertEquals(Integer.valueOf(5), relays().get(0).getAssigment());
		assertEquals(Integer.valueOf(0), relays().get(1).getPolarity());
	}

	@Test
	public void relaysAreWrittenFromTheTableForm() {
		new DialogControlContacts("1234");
		Shell dialog = shell("RelayButton");
		List<CCombo> combos = UpsCard.find(dialog, CCombo.class);
		// Checks the value the table shows before anything is changed.
		assertEquals(2, combos.get(2).getSelectionIndex());
		choose(combos.get(0), 6);
		choose(combos.get(3), 0);
		UpsCard.click(dialog, "DialogCCApplyButton");
		// In this form, combo index 6 is expected to write assignment 7, while in the Linux dialog
		// index 5 writes 5.
		assertEquals(Integer.valueOf(7), relays().get(0).getAssigment());
		assertEquals(Integer.valueOf(0), relays().get(1).getPolarity());
		// After apply the table is refilled from a new read, so the rebuilt first combo must show
		// index 6 again.
		assertEquals(6, UpsCard.find(dialog, CCombo.class).get(0).getSelectionIndex());
	}

	private static void changePassword(String current, String fresh, String confirm) {
		new DialogPassword();
		Shell dialog = shell("DialogPasswordName");
		List<Text> texts = UpsCard.find(dialog, Text.class);
		texts.get(0).setText(current);
		texts.get(1).setText(fresh);
		texts.get(2).setText(confirm);
		// The handler is registered before the click because notifyListeners does not return until
		// the OK handler ends; it closes the warning once it appears.
		UpsCard.onShell("DialogTitleWarning", s -> s.close());
		UpsCard.click(dialog, "&OK");
	}

	/**
	 * Access is closed after each check, so the card is left closed for the next password change.
	 */
	private static boolean opens(String password) {
		Request request = new Request();
		request.setPasswordToWork(password);
		boolean opened = request.openAccess();
		request.closeAccess();
		return opened;
	}

	@Test
	public void passwordChangeChecksItsInputAndTheCurrentPassword() {
		// A mismatched confirmation, a two-digit new password and a wrong current password must
		// all leave 1234 working.
		changePassword("1234", "5678", "8765");
		changePassword("1234", "56", "56");
		changePassword("9999", "5678", "5678");
		assertTrue(opens("1234"));
		changePassword("1234", "5678", "5678");
		assertFalse(opens("1234"));
		assertTrue(opens("5678"));
	}

	@Test
	public void batteryTestCountsDownAndShowsTheResult() {
		new DialogBatteryTest();
		Shell dialog = shell("DialogBatteryTitle");
		// A wrong password must produce the error label before any test runs.
		UpsCard.find(dialog, Text.class).get(0).setText("9999");
		UpsCard.click(dialog, "DialogBatteryRunTest");
		assertTrue(UpsCard.find(dialog, Label.class).stream().anyMatch(l -> l.getText().equals("DialogBatteryWrongPassword")));
		UpsCard.find(dialog, Text.class).get(0).setText("1234");
		UpsCard.click(dialog, "DialogBatteryRunTest");
		// Twelve seconds of pumping gives the countdown time to end and the result label time to
		// appear.
		UpsCard.pump(12000);
		assertTrue(UpsCard.find(dialog, Label.class).stream().anyMatch(l -> l.getText().equals("DialogBatteryTestResultOk")));
		// closing during the countdown ends it at the current tick
		UpsCard.click(dialog, "DialogBatteryRunTest");
		UpsCard.pump(1500);
		// Timing starts just before close, and the dialog must be disposed within 3 s.
		long start = System.currentTimeMillis();
		dialog.close();
		assertTrue(dialog.isDisposed() && System.currentTimeMillis() - start < 3000);
	}
}
