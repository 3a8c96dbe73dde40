/*
 * Checks Settings against its file: every value is read back through a fresh read, so it must
 * survive the file and not just the object. Deleting SETTINGS_FILE first gives a known starting
 * state, and the last test deletes it again so the tests after it start from defaults.
 */
package s.d.manager.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import s.d.manager.model.ups.NetworkSettings;
import s.d.manager.model.ups.SnmpTrapSettings;
import s.d.manager.model.ups.Ups;
import s.d.manager.model.ups.UpsPassportParams;

/** The settings file: defaults on a first start, what the UPS reports, combos, set to default. */
public class SettingsTest {

	@Test
	public void firstStartWithoutFileGivesLoopbackDefaults() {
		new File(Settings.SETTINGS_FILE).delete();
		Settings settings = new Settings();
		settings.read();
		assertEquals("127.0.0.1", settings.ipAddressUPSWan);
		// Unset values read as the text n/a, not as null or empty.
		assertEquals("n/a", settings.ipAddressTrap4);
		assertEquals("n/a", settings.upsRatedFrequency);
		assertEquals("30", settings.shutDownPeriod);
	}

	@Test
	public void loadValuesFromUpsKeepsWhatTheUpsReportedAndSkipsNull() {
		new File(Settings.SETTINGS_FILE).delete();
		Ups ups = new Ups();
		ups.setNetworkSettings(new NetworkSettings("127.0.0.1", "127.0.0.5", null, "127.0.0.6", "1161", "pub", "priv"));
		SnmpTrapSettings traps = new SnmpTrapSettings();
		traps.setTrapRecievers(Arrays.asList("127.0.0.7"));
		traps.setLanguage("RU");
		ups.setSnmpTrapSettings(traps);
		UpsPassportParams passport = new UpsPassportParams();
		passport.setUpsRatedFrequency("60");
		ups.setPassportParams(passport);

		new Settings().loadValuesFromUps(ups);
		Settings settings = new Settings();
		settings.read();
		assertEquals("127.0.0.5", settings.ipAddressUPS);
		assertEquals("255.0.0.0", settings.mask);
		assertEquals("priv", settings.communityWrite);
		assertEquals("127.0.0.7", settings.ipAddressTrap1);
		assertEquals("n/a", settings.ipAddressTrap2);
		// With one trap receiver, trap 2 stays n/a, and the trap language RU is stored as 1.
		assertEquals("1", settings.trapLanguage);
		assertEquals("60", settings.upsRatedFrequency);
		assertEquals("n/a", settings.upsRatedACVoltage);
	}

	@Test
	public void combosAreStoredAsIndexesAndSetToDefaultRestoresTheFile() {
		Shell shell = new Shell();
		Combo battery = new Combo(shell, 0), line = new Combo(shell, 0);
		battery.setItems("shut down", "hibernate", "nothing");
		line.setItems("shut down", "hibernate", "nothing");
		battery.select(0);
		line.select(1);
		Settings settings = new Settings();
		// Combos are stored by their selected index rather than item text: select(0) and select(1)
		// give 0 and 1, and the line combo also sets the sound and system language to 1.
		settings.writeActionComboValues(battery, line);
		settings.writeSoundSignalizationCombo(line);
		settings.writeSystemLanguageValue(line);
		settings.read();
		assertEquals("0", settings.onBatteryLowEvent);
		assertEquals("1", settings.onInputLineFailEvent);
		assertEquals("1", settings.soundSignalization);

		// writeDefault sets the actions to 2 and the sound to 0, but the system language keeps the
		// 1 written above.
		settings.writeDefault();
		settings.read();
		assertEquals("2", settings.onBatteryLowEvent);
		assertEquals("0", settings.soundSignalization);
		assertEquals("the interface language stays", "1", settings.systemLanguage);
		new File(Settings.SETTINGS_FILE).delete(); // the later tests start in EN
		shell.dispose();
	}
}
