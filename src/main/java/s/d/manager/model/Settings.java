package s.d.manager.model;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.widgets.Combo;

import s.d.manager.model.ups.NetworkSettings;
import s.d.manager.model.ups.Ups;
import s.d.manager.model.ups.UpsPassportParams;

/**
 * The program's stored settings: a properties file in the working directory, one key for each
 * public field. A missing file or key gives the default, so no field is ever null.
 */
public class Settings {

	public static final String SETTINGS_FILE = "settings.properties";

	public String ipAddressUPS = "127.0.0.1";
	public String ipAddressUPSWan = "127.0.0.1";
	public String mask = "255.0.0.0";
	public String gateway = "127.0.0.1";
	public String port = "161";
	public String communityRead = "public";
	public String communityWrite = "private";

	/** Combo indexes: 0 shut down, 1 hibernate, 2 nothing. */
	public String onBatteryLowEvent = "2";
	public String onInputLineFailEvent = "2";

	public String ipAddressTrap1 = "n/a";
	public String ipAddressTrap2 = "n/a";
	public String ipAddressTrap3 = "n/a";
	public String ipAddressTrap4 = "n/a";

	/** Combo indexes: 0 EN, 1 RU. */
	public String trapLanguage = "0";
	public String systemLanguage = "0";
	/** Combo index: 0 disabled, 1 external speakers. */
	public String soundSignalization = "0";
	/** Seconds of countdown in the shut down dialog. */
	public String shutDownPeriod = "30";

	public String upsRatedACVoltage = "n/a";
	public String upsMaxACCurrent = "n/a";
	public String upsNominalBatVoltage = "n/a";
	public String upsRatedFrequency = "n/a";

	public void read() {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(SETTINGS_FILE)) {
			properties.load(in);
		} catch (IOException e) {
			// no file yet: the defaults stay
		}
		Settings defaults = new Settings();
		try {
			for (Field field : keys()) {
				field.set(this, properties.getProperty(field.getName(), (String) field.get(defaults)));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void write() {
		Properties properties = new Properties();
		try {
			for (Field field : keys()) {
				properties.setProperty(field.getName(), (String) field.get(this));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		try (OutputStream out = new FileOutputStream(SETTINGS_FILE)) {
			properties.store(out, "UPS manager settings");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The stored settings: every public String field that is not static, keyed by its name. */
	private static List<Field> keys() {
		List<Field> keys = new ArrayList<>();
		for (Field field : Settings.class.getFields())
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()))
				keys.add(field);
		return keys;
	}

	/** Every setting back to its default but the interface language, which is no UPS setting. */
	public void writeDefault() {
		read();
		Settings defaults = new Settings();
		defaults.systemLanguage = systemLanguage;
		defaults.write();
		read();
	}

	public void writeDefaultTrapAddr() {
		read();
		ipAddressTrap1 = ipAddressTrap2 = ipAddressTrap3 = ipAddressTrap4 = "n/a";
		write();
	}

	public void writeDefaultPassportParams() {
		read();
		upsRatedACVoltage = upsMaxACCurrent = upsNominalBatVoltage = upsRatedFrequency = "n/a";
		write();
	}

	/** Keeps the non-null values of networkSettings; a null object changes nothing. */
	public void writeWorkingNetworkSettings(NetworkSettings networkSettings) {
		read();
		setNetworkSettings(networkSettings);
		write();
	}

	public void writeActionComboValues(Combo onBatteryLow, Combo onInputLineFail) {
		read();
		onBatteryLowEvent = Integer.toString(onBatteryLow.getSelectionIndex());
		onInputLineFailEvent = Integer.toString(onInputLineFail.getSelectionIndex());
		write();
	}

	public void writeSoundSignalizationCombo(Combo combo) {
		read();
		soundSignalization = Integer.toString(combo.getSelectionIndex());
		write();
	}

	public void writeSystemLanguageValue(Combo combo) {
		read();
		systemLanguage = Integer.toString(combo.getSelectionIndex());
		write();
	}

	/**
	 * Keeps what the UPS reported: network settings, trap receivers (the unused ones become
	 * "n/a"), the trap language as its combo index and the passport values. Null parts and values
	 * are skipped.
	 */
	public void loadValuesFromUps(Ups ups) {
		read();
		setNetworkSettings(ups.getNetworkSettings());
		if (ups.getSnmpTrapSettings() != null) {
			List<String> receivers = ups.getSnmpTrapSettings().getTrapRecievers();
			String[] traps = { "n/a", "n/a", "n/a", "n/a" };
			for (int i = 0; i < receivers.size() && i < traps.length; i++) {
				traps[i] = valueOr(receivers.get(i), traps[i]);
			}
			ipAddressTrap1 = traps[0];
			ipAddressTrap2 = traps[1];
			ipAddressTrap3 = traps[2];
			ipAddressTrap4 = traps[3];
			try {
				trapLanguage = Integer.toString(ups.getSnmpTrapSettings().getLanguageAsInt());
			} catch (Exception e) {
				// neither EN nor RU: the stored index stays
			}
		}
		UpsPassportParams passport = ups.getPassportParams();
		if (passport != null) {
			upsRatedACVoltage = valueOr(passport.getUpsRatedACVoltage(), upsRatedACVoltage);
			upsMaxACCurrent = valueOr(passport.getUpsMaxACCurrent(), upsMaxACCurrent);
			upsNominalBatVoltage = valueOr(passport.getUpsNominalBatVoltage(), upsNominalBatVoltage);
			upsRatedFrequency = valueOr(passport.getUpsRatedFrequency(), upsRatedFrequency);
		}
		write();
	}

	private void setNetworkSettings(NetworkSettings networkSettings) {
		if (networkSettings == null)
			return;
		ipAddressUPSWan = valueOr(networkSettings.getIpAddressWan(), ipAddressUPSWan);
		ipAddressUPS = valueOr(networkSettings.getIpAddress(), ipAddressUPS);
		mask = valueOr(networkSettings.getMask(), mask);
		gateway = valueOr(networkSettings.getGateway(), gateway);
		port = valueOr(networkSettings.getPort(), port);
		communityRead = valueOr(networkSettings.getCommunityRead(), communityRead);
		communityWrite = valueOr(networkSettings.getCommunityWrite(), communityWrite);
	}

	private static String valueOr(String value, String current) {
		return value != null ? value : current;
	}
}
