/*
 * Builds SettingsView and the climate view on a real Shell, against a fresh UpsCard for each test,
 * and drives them as a user would. Answers to dialogs are registered with UpsCard.onShell before
 * the click that opens them. setUp stops the poll job so only the views' own requests reach the
 * card, and tearDown pumps pending events before disposing the shell and closing the card. The
 * last test checks the message bundles rather than a view.
 */
package s.d.manager.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import s.d.manager.UpsCard;
import s.d.manager.model.Application;
import s.d.manager.model.Request;
import s.d.manager.model.RequestJobS;
import s.d.manager.model.Settings;
import s.d.manager.model.ups.UpsParam;

/** The settings window and the climate view, built and used as the workbench shows them. */
public class ViewsTest {

	private Shell shell;
	private UpsCard card;

	@Before
	public void setUp() throws Exception {
		card = new UpsCard();
		shell = new Shell();
		// The views get the display from the Application singleton, so it is set to the test
		// shell's display.
		Application.getInstance().display = shell.getDisplay();
		// the poll is not under test here: a restarted job returns at once
		RequestJobS.getInstance().jobStop = true;
	}

	@After
	public void tearDown() {
		// Pumping first lets events queued by the test run while the shell still exists.
		UpsCard.pump(200);
		shell.dispose();
		card.close();
	}

	private SettingsView settingsView() throws Exception {
		SettingsView view = new SettingsView();
		// messages and shell are set before createControls, which builds the controls into the
		// given shell.
		view.messages = UpsCard.messages();
		view.shell = shell;
		view.createControls(shell);
		return view;
	}

	/** Address, port, community read, community write, UPS ip, mask, gateway, traps 1..4. */
	private List<Text> texts() {
		return UpsCard.find(shell, Text.class);
	}

	@Test
	public void settingsWindowShowsTheFileAndEnablesButtonsOnlyWhileConnected() throws Exception {
		SettingsView view = settingsView();
		// The view shows the file's address and the card's port, so the file already points at
		// this card when the view is built.
		assertEquals("127.0.0.1", texts().get(0).getText());
		assertEquals("" + card.port, texts().get(1).getText());
		// Buttons start disabled; a UpsParam with the connected flag 1 enables them, and
		// SetButtonsDisabled takes null.
		assertFalse(view.getRelayButton().isEnabled());
		UpsParam connected = new UpsParam();
		connected.setUpsConnectedFlag(1);
		view.SetButtonsEnabled(connected);
		assertTrue(view.getStartTestButton().isEnabled());
		view.SetButtonsDisabled(null);
		assertFalse(view.getServiceInformationBtn().isEnabled());
	}

	@Test
	public void setToDefaultRewritesTheFile() throws Exception {
		settingsView();
		// The warning is answered Yes before the click that raises it.
		UpsCard.onShell("DialogTitleWarning", s -> UpsCard.click(s, "&Yes"));
		UpsCard.click(shell, "SetToDefaultButton");
		Settings settings = new Settings();
		settings.read();
		// Both the file and the port field show 161 afterwards, so the view reloads its fields
		// from the reset file.
		assertEquals("161", settings.port);
		assertEquals("161", texts().get(1).getText());
	}

	@Test
	public void applyConnectsToANewUpsAndReadsItsSettingsBack() throws Exception {
		// The file is reset to defaults, so the port field is set to the card's port for Apply to
		// reach it.
		new Settings().writeDefault();
		settingsView();
		texts().get(1).setText("" + card.port);
		UpsCard.onShell("DialogConnection", s -> UpsCard.click(s, "DialogSelectConnectionConnectToNewUPSBtn"));
		UpsCard.click(shell, "ApplyButton");
		Settings settings = new Settings();
		settings.read();
		assertEquals("" + card.port, settings.port);
		assertEquals("127.0.0.2", settings.ipAddressTrap2);
		assertEquals("216", settings.upsNominalBatVoltage);
		assertEquals("127.0.0.2", texts().get(8).getText());
	}

	@Test
	public void applyWritesToThisUpsAfterThePassword() throws Exception {
		settingsView();
		// Field 6 is the gateway and field 10 the fourth trap receiver, in the order listed for
		// texts.
		texts().get(6).setText("127.0.0.7");
		texts().get(10).setText("127.0.0.9");
		UpsCard.onShell("DialogConnection", s -> UpsCard.click(s, "DialogSelectConnectionWriteToThisUPSBtn"));
		// The password dialog gets 1234 and OK, and the warning that follows the write is answered
		// OK.
		UpsCard.onShell("DialogOpenAccessName", s -> {
			UpsCard.find(s, Text.class).get(0).setText("1234");
			UpsCard.click(s, "&OK");
		});
		UpsCard.onShell("DialogTitleWarning", s -> UpsCard.click(s, "&OK"));
		UpsCard.click(shell, "ApplyButton");
		Request request = new Request();
		request.extractNetworkSettings();
		request.extractSnmpTrapSettings();
		assertEquals("127.0.0.7", request.getUps().getNetworkSettings().getGateway());
		assertTrue(request.getUps().getSnmpTrapSettings().getTrapRecievers().contains("127.0.0.9"));
		// The access status reads 0 afterwards, so access is not left open after Apply.
		assertEquals(Integer.valueOf(0), request.getStatusAccess());
	}

	@Test
	public void applyWithAWrongPasswordSavesLocallyOnlyWhenAsked() throws Exception {
		settingsView();
		texts().get(6).setText("127.0.0.7");
		UpsCard.onShell("DialogConnection", s -> UpsCard.click(s, "DialogSelectConnectionWriteToThisUPSBtn"));
		UpsCard.onShell("DialogOpenAccessName", s -> {
			UpsCard.find(s, Text.class).get(0).setText("9999");
			UpsCard.click(s, "&OK");
			// Disposing the dialog after the rejected 9999 ends the password prompt as Escape
			// would.
			s.dispose(); // Escape
		});
		UpsCard.onShell("DialogTitleWarning", s -> UpsCard.click(s, "&Yes"));
		UpsCard.click(shell, "ApplyButton");
		Request request = new Request();
		request.extractNetworkSettings();
		assertEquals("127.0.0.1", request.getUps().getNetworkSettings().getGateway());
		Settings settings = new Settings();
		settings.read();
		assertEquals("127.0.0.7", settings.gateway);
	}

	@Test
	public void serviceInformationShowsTheIdentity() throws Exception {
		settingsView();
		// A one-element array lets the lambda hand the label text out; closing the dialog lets the
		// click return.
		String[] shown = new String[1];
		UpsCard.onShell("DialogServiceParams", s -> {
			shown[0] = UpsCard.find(s, Label.class).get(0).getText();
			s.close();
		});
		UpsCard.click(shell, "ServiceParamsBtn");
		assertTrue(shown[0].contains("organisationName = UPS Works"));
	}

	@Test
	public void climateViewShowsTheModules() throws Exception {
		ClimatControl view = new ClimatControl();
		// The view is filled by HandlerRefreshAlarms with a Request's Ups, not by the poll.
		view.createControls(shell, null);
		Request request = new Request();
		request.extractClimatControl();
		view.HandlerRefreshAlarms(request.getUps());
		List<Label> labels = UpsCard.find(shell, Label.class);
		// The card's temperature 235 shows as 23.5°, so the view divides it by 10.
		assertTrue(labels.stream().anyMatch(l -> l.getText().equals("23.5°")));
		assertTrue(labels.stream().anyMatch(l -> l.getText().equals("45%")));
		// Active alarms show as enabled labels and inactive ones as disabled; the door alarm has
		// value 1 in RequestTest.
		assertTrue(labels.stream().filter(l -> l.getText().equals("Дверь открыта!")).allMatch(Label::isEnabled));
		assertFalse(labels.stream().filter(l -> l.getText().equals("Задымление!")).anyMatch(Label::isEnabled));
	}

	@Test
	public void everyMessageHasItsEnglishAndRussianText() throws Exception {
		// Every public field of Messages needs a non-empty text in both bundle files, read from
		// OSGI-INF/l10n under basedir, which defaults to two levels up; a missing key fails by
		// exception from getString.
		for (String file : new String[] { "bundle.properties", "bundle_ru.properties" }) {
			java.util.ResourceBundle texts = new java.util.PropertyResourceBundle(
					java.nio.file.Files.newInputStream(java.nio.file.Paths.get(System.getProperty("basedir", "../.."), "OSGI-INF/l10n", file)));
			for (java.lang.reflect.Field field : Messages.class.getFields())
				assertFalse(file + " " + field.getName(), texts.getString(field.getName()).isEmpty());
		}
		// Loading with the locale ru must pick the Russian bundle, shown by the Russian text of
		// SchemeBattery.
		assertEquals("АКБ", java.util.ResourceBundle.getBundle("OSGI-INF/l10n/bundle", new java.util.Locale("ru")).getString("SchemeBattery"));
	}
}
