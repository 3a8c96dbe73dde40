package s.d.manager.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Text;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

import s.d.manager.dialogs.DialogShutDown;
import s.d.manager.model.ups.Battery;
import s.d.manager.model.ups.ClimatControl;
import s.d.manager.model.ups.ClimatControlUnit;
import s.d.manager.model.ups.ControlContact;
import s.d.manager.model.ups.NetworkSettings;
import s.d.manager.model.ups.PhaseParam;
import s.d.manager.model.ups.Relay;
import s.d.manager.model.ups.ServiceParams;
import s.d.manager.model.ups.SnmpTrapSettings;
import s.d.manager.model.ups.Ups;
import s.d.manager.model.ups.UpsParam;
import s.d.manager.model.ups.UpsPassportParams;
import s.d.manager.snmp.SnmpShtyl;
import s.d.manager.snmp.UpsMib;

/**
 * Holds one SnmpShtyl client and one Ups model. Each extract method reads a group of OIDs, stores
 * the result in the Ups (or null on a connection error) and records the outcome in isFailed. The
 * last call always overwrites that flag.
 */
public class Request {
	private Settings settings = new Settings();

	private SnmpShtyl client;

	private String passwordToWork;

	private boolean isFailed;

	private Ups ups;

	private ClimatControl climatControl;

	/**
	 * Конструктор для использования в остальных методах текущую(загруженная
	 * последняя) NetworkSettings при передаче null
	 */
	public Request() {
		// The Ups must hold network settings before initSnmpClient runs, because the client is
		// built from them.
		setUps(new Ups());

		getUps().loadNetworkSettingsFromDisk();

		initSnmpClient();

		setIsFailed(false);

	}

	/**
	 * Конструктор для использования в остальных методах при передаче
	 * NetworkSettings
	 * 
	 * @param networkSettings
	 */
	public Request(NetworkSettings networkSettings) {
		// The given object goes straight to the Ups. setNetworkSettingsToConnectToNewUps instead
		// hands the Ups a new NetworkSettings built from the fields.
		setUps(new Ups());

		getUps().setNetworkSettings(networkSettings);

		initSnmpClient();

		setIsFailed(false);
	}

	/**
	 * Создает SNMP-клиент по текущим сетевым настройкам ИБП
	 */
	public void initSnmpClient() {

		// The previous client is disposed before it is replaced. When called from a constructor,
		// client is still null.
		if (getClient() != null) {
			getClient().dispose();
		}

		// The target is the WAN address, not IpAddress. The client receives the string values at
		// this moment, so later changes to the settings reach it only through another call to this
		// method.
		setClient(new SnmpShtyl(getUps().getNetworkSettings().getIpAddressWan(), getUps()
				.getNetworkSettings().getPort(), getUps().getNetworkSettings()
				.getCommunityRead(), getUps().getNetworkSettings()
				.getCommunityWrite()));

	}

	/**
	 * Создает экземпляр UPS Ups и записывает адреса нового ИБП
	 * 
	 * @param networkSettings
	 *            - new NetworkSettings()
	 */
	public void setNetworkSettingsToConnectToNewUps(
			NetworkSettings networkSettings) {

		// A fresh Ups drops every value read from the previous device.
		setUps(new Ups());
		getUps().setNetworkSettings(
				new NetworkSettings(networkSettings.getIpAddressWan(),
						networkSettings.getIpAddress(),
						networkSettings.getMask(),
						networkSettings.getGateway(),
						networkSettings.getPort(),
						networkSettings.getCommunityRead(),
						networkSettings.getCommunityWrite()));

		// The passed object, not the copy, is written through Settings before the client is
		// rebuilt.
		settings.writeWorkingNetworkSettings(networkSettings);

		initSnmpClient();

	}

	/**
	 * Возвращает статус связи
	 */
	public boolean isFailed() {

		return isFailed;
	}

	/**
	 * Пытается соеденится с ИБП
	 * 
	 */
	public boolean tryConnectToUps() {

		// One read of the phase-number OID serves as the probe. Its value is ignored; only the
		// client's error flag after the call decides the result.
		getClient().getAsInt(UpsMib.upsPhaseNumber);

		if (!getClient().getErrorConnection()) {

			setIsFailed(false);
			return true;
		} else {

			setIsFailed(true);
			return false;
		}
	}

	/**
	 * Извлекает таблицу фазных параметров, при ошибке записывает NULL
	 */
	public void extractPhaseParams() {

		// This stays null if the link had already failed or the table read returned null. An empty
		// list results when the table holds a count other than 5 or 15.
		List<PhaseParam> phParams = null;

		if (!getClient().getErrorConnection()) {

			// читаем таблицу фазных параметров
			List<TableEvent> data = getClient().getTable(UpsMib.upsPhaseParamsTable);

			if (data != null) {// если таблица запрочиталась

				phParams = new ArrayList<PhaseParam>();// создаем список для
														// всех фаз

				PhaseParam phParam = null;// объект для размещения фазных
											// параметров одной линии

				List<String> buf = new ArrayList<String>();// временный буфер

				// Only the first column of each event is kept, so buf holds the table values
				// flattened in arrival order.
				for (TableEvent event : data) {
					buf.add(event.getColumns()[0].getVariable()
							.toString());
				}

				try {// вытаскиваем значения

					if (!buf.isEmpty()) {// проверяем, что таблица
						// извлеклась, не нулевая

						if (buf.size() == 5) {// если получили малую таблицу

							// Five values describe a single phase and are handed to PhaseParam as
							// a whole.
							phParam = new PhaseParam(buf);// заносим извлеченные
															// данные
							phParams.add(phParam);// добавляем фазные параметры
													// в лист
						}

						// Fifteen values are read as five blocks of three, one block per field and
						// each block in phase order: 0..2 indexes, 3..5 input voltages, 6..8
						// frequencies, 9..11 output voltages, 12..14 currents. So phase i takes
						// buf[i], buf[3+i], buf[6+i], buf[9+i] and buf[12+i]; the frequency block
						// comes before the output voltage block.
						if (buf.size() == 15) {// если получили большую таблицу

							List<String> indexes = new ArrayList<String>();
							List<String> inputVoltages = new ArrayList<String>();
							List<String> outputVoltages = new ArrayList<String>();
							List<String> frequencies = new ArrayList<String>();
							List<String> currentLoad = new ArrayList<String>();
							int k = 0;

							// на 1-й позиции 1-й индекс фазы, до k-й позиции из
							// списка извлекаем значения индексов фаз
							k += 3;
							// subList returns views backed by buf, so buf must not change while
							// these lists are in use.
							indexes = buf.subList(0, k);
							int i1 = k;
							// до 2k-й позиции из списка извлекаем значения
							// входных напряжений на линии
							k += 3;
							inputVoltages = buf.subList(i1, k);
							int i2 = k;
							// до 3k-й позиции из списка извлекаем значения
							// частот на линии
							k += 3;
							frequencies = buf.subList(i2, k);
							int i3 = k;
							// до 4k-й позиции из списка извлекаем значения
							// исходящих выходных напряжений на линии
							k += 3;
							outputVoltages = buf.subList(i3, k);
							int i4 = k;
							// до 5k-й позиции из списка извлекаем значения
							// исходящих выходных токов на линии
							k += 3;
							currentLoad = buf.subList(i4, k);

							for (int i = 0; i < 3; i++) {

								phParam = new PhaseParam();

								phParam.setUpsPhaseIndex(indexes.get(i));

								phParam.setUpsPhaseInVoltage(inputVoltages
										.get(i));

								phParam.setUpsPhaseFrequency(frequencies
										.get(i));

								phParam.setUpsPhaseOutVoltage(outputVoltages
										.get(i));

								phParam.setUpsPhaseOutCurrent(currentLoad
										.get(i));

								phParams.add(phParam);// добавляем фазные
														// параметры в лист

							}
						}

					}
				} catch (Exception e) {
					// A parse exception is printed and swallowed. phParams keeps the phases added
					// before it.
					e.printStackTrace();
				}

				setIsFailed(false);
			}

			// The error flag after the table read decides the final status, overriding the value
			// set above.
			if (!getClient().getErrorConnection()) {
				setIsFailed(false);
			} else {
				setIsFailed(true);
			}

		} else {
			setIsFailed(true);
		}

		// Every path reaches this line, so old phase data is always replaced, by null on failure.
		getUps().setPhaseParams(phParams);

	}

	/**
	 * Установка статуса связи
	 * 
	 * @param value
	 */
	private void setIsFailed(boolean value) {
		isFailed = value;
	}

	/**
	 * Извлекает таблицу пользовательских параметров, при ошибке записывает
	 * NULL
	 */
	public void extractUpsParam() {

		UpsParam upsParam = null;
		List<Integer> flags = new ArrayList<Integer>();

		// проверяем связь, если все ок то записываем объект
		// UpsParams с параметрами
		if (!getClient().getErrorConnection()) {

			// The OID order here fixes the indexes 0..7 used by the setters below, so both lists
			// must change together.
			flags = getClient().getAsInt(

					// список OIDов для чтения
					UpsMib.batteryLowFlag, // флаг низкого заряда АКБ. 1&0
					UpsMib.upsAlarmFlag, // флаг неисправности ИБП. 1&0
					UpsMib.upsBypassStatusFlag, // флаг работы в режиме байпасс. 1&0
					UpsMib.upsInVoltageFlag, // флаг- отсутствия входящего
													// напряжения
					UpsMib.upsBatteryAlarmFlag, // флаг отсутствия входящего
													// напряжения на борту АКБ
					UpsMib.upsConnectedFlag, // флаг подключения к сети
					UpsMib.overloadFlag, // флаг - перегруз
					UpsMib.upsEmergencyStop // флаг аварийное выключение
													// ИБП
			);

			// The error flag is checked again after the read, since the check above reflects only
			// earlier requests.
			if (!getClient().getErrorConnection()) {

				upsParam = new UpsParam();
				
				upsParam.setUpsBatteryLowFlag(flags.get(0));
				upsParam.setUpsAlarmFlag(flags.get(1));
				upsParam.setUpsBypassStatusFlag(flags.get(2));
				upsParam.setUpsInVoltageFlag(flags.get(3));
				upsParam.setUpsBatteryAlarmFlag(flags.get(4));
				upsParam.setUpsConnectedFlag(flags.get(5));
				upsParam.setUpsOverloadFlag(flags.get(6));
				upsParam.setUpsEmergencyFlag(flags.get(7));
				
				// When the emergency flag at index 7 equals 1, the bypass flag is forced to 0
				// regardless of what the device reported.
				if(flags.get(7) == 1)
					upsParam.setUpsBypassStatusFlag(0);
				

				setIsFailed(false);

				flags.clear();// очист.
				flags = null; // сбросить ссылку для сборщика мусора

				getUps().setUpsParams(upsParam);
				
				setIsFailed(false);

			} else {
				getUps().setUpsParams(null);

				setIsFailed(true);
			}

		} else {
			getUps().setUpsParams(null);

			setIsFailed(true);
		}

	}

	/**
	 * Оценочная емкость батарей
	 * 
	 */
	public void extractBatteryParamRFC1628() {

		// This method never touches isFailed.
		Battery battery = new Battery();

		Integer batteryCharge = getClient().getAsInt(
				UpsMib.upsBatteryEstimateCharge);

		battery.setEstimateCharge(batteryCharge);

		battery.setVoltage(getClient().getAsInt(UpsMib.upsBatteryVoltage));

		getUps().setBattery(battery);

	}

	/**
	 * Записывает пароль доступа
	 * 
	 * @param pass
	 */
	public void setPasswordToWork(String pass) {
		this.passwordToWork = pass;
	}

	/**
	 * Задать новый пароль
	 * 
	 * @param pass
	 */
	public void setNewPassword(String pass) {
		// The new password goes to the same OID that openAccess writes the working password to.
		getClient().set(UpsMib.password,
				getUps().getNetworkSettings().getCommunityWrite(), pass);
	}

	/**
	 * Получить записанный пароль
	 * 
	 */
	private String getPasswordToWork() {
		return passwordToWork;
	}

	/**
	 * Показывает диалог в зависимости от настроек при низком заряде батареи
	 * ИБП
	 **/
	public void choseBatteryLowDialog() {

		if (getUps().getUpsParams() != null
				&& getUps().getUpsParams().getUpsBatteryLowFlag() != null) {

			// если низкий заряд и диалог отключения не показан
			if (getUps().getUpsParams().getUpsBatteryLowFlag() == 1
					&& Application.getInstance().batteryLowDialog == null) {

				// если диалог отключения от сети показан
				if (Application.getInstance().inputLineFailDialog != null) {

					Application.getInstance().inputLineFailDialog.close();

				}

				// Settings are re-read on every call so the current onBatteryLowEvent is used.
				settings.read();

				// parseInt throws on a non-numeric value. A value outside 0..2 leaves the dialog
				// null, so the check repeats on the next call.
				switch (Integer.parseInt(settings.onBatteryLowEvent)) {

				case 0:

					Application.getInstance().batteryLowDialog = new DialogShutDown(
							Application.getInstance().messages.PcShutDownEvent, 0, 0, 0);

					break;

				case 1:

					Application.getInstance().batteryLowDialog = new DialogShutDown(
							Application.getInstance().messages.PcSleepEvent, 1, 0, 0);

					break;

				case 2:

					Application.getInstance().batteryLowDialog = new DialogShutDown(
							Application.getInstance().messages.PcNoneEvent, 2, 1, 0);

					break;
				}

			}

			// если заряд норм и диалог низкого заряда показан
			if (getUps().getUpsParams().getUpsBatteryLowFlag() == 0
					&& Application.getInstance().batteryLowDialog != null) {

				Application.getInstance().batteryLowDialog.close();

				Application.getInstance().batteryLowDialog = null;

			}
		}

	}

	/**
	 * Показывает диалог в зависимости от настроек при пропадании 220 В на входе
	 * ИБП.
	 **/
	public void choseInputLineFailDialog() {

		if (getUps().getUpsParams() != null
				&& getUps().getUpsParams().getUpsInVoltageFlag() != null) {

			// если пропало напряжение и диалог отключения не показан
			if (getUps().getUpsParams().getUpsInVoltageFlag() == 1
					&& Application.getInstance().inputLineFailDialog == null) {

				// Settings are re-read on every call so the current onInputLineFailEvent is used.
				// A value outside 0..2 leaves the dialog null.
				settings.read();

				switch (Integer.parseInt(settings.onInputLineFailEvent)) {

				case 0:

					Application.getInstance().inputLineFailDialog = new DialogShutDown(
							Application.getInstance().messages.PcShutDownEventLineInFail, 0, 0,
							130);

					break;

				case 1:

					Application.getInstance().inputLineFailDialog = new DialogShutDown(
							Application.getInstance().messages.PcSleepEventLineInFail, 1, 0, 130);

					break;

				case 2:

					Application.getInstance().inputLineFailDialog = new DialogShutDown(
							Application.getInstance().messages.PcNoneEventLineInFail, 2, 1, 130);

					break;
				}

			}

			// если напряжение появилось и диалог отключения показан
			if (getUps().getUpsParams().getUpsInVoltageFlag() == 0
					&& Application.getInstance().inputLineFailDialog != null) {

				Application.getInstance().inputLineFailDialog.close();

				Application.getInstance().inputLineFailDialog = null;

			}
		}

	}

	/**
	 * Запуск теста батареи
	 * 
	 * @return true если удачно, false - если нет
	 */
	public boolean startBatteryTest() {

		boolean success = false;

		settings.read();

		// посылаем команду
		getClient().set(UpsMib.upsBatteryTestStart,
				getUps().getNetworkSettings().getCommunityWrite(), Integer.valueOf(0));

		// пробуем прочитать
		Integer testFlag = getClient().getAsInt(
				UpsMib.upsBatteryTestFlag);

		if (testFlag != null) {

			switch (testFlag) {
			case 0:
				success = true;

				break;
			case 1:
				success = false;

				break;
			}
		} else {
			success = false;
		}

		return success;

	}

	/**
	 * Открыть доступ
	 * 
	 * @return true если удачно, false - если нет
	 */
	public boolean openAccess() {

		Boolean success = false;

		// If access is already open (1), no password is written. If it is closed (0), the working
		// password is written and the status is read again; the result is true only when it
		// becomes 1. A null status from either read sets isFailed. Any other value returns false.
		Integer buf = getStatusAccess();

		if (buf != null) {

			switch (buf) {
			case 0:

				getClient().set(UpsMib.password,
						getUps().getNetworkSettings().getCommunityWrite(), getPasswordToWork());

				Integer buf1 = getStatusAccess();

				if (buf1 != null) {

					switch (buf1) {
					case 0:
						success = false;

						break;
					case 1:
						success = true;

						break;
					}

				} else {
					setIsFailed(true);
					success = false;
				}

				break;

			case 1:
				success = true;

				break;
			}

		} else {
			setIsFailed(true);
			success = false;
		}

		return success;

	}

	/**
	 * Закрыть доступ
	 */
	public void closeAccess() {

		// Closing writes 0 to the same OID that getStatusAccess reads.
		getClient().set(UpsMib.statusAccess,
				getUps().getNetworkSettings().getCommunityWrite(), Integer.valueOf(0));

	}

	/**
	 * Возвращает статус доступа
	 * 
	 * @return 0 - запрет, 1 - доступ открыт
	 * 
	 */
	public Integer getStatusAccess() {

		return getClient().getAsInt(UpsMib.statusAccess);

	}

	/**
	 * Получить результат теста батарей
	 * 
	 * @return 0 - "Новая батарея", 1 - "Требуется замена", 2 - "Идет тест", 3 -
	 *         "Ошибка при тесте", 4 - "Отменено оператором", 5 - "Удачный тест",
	 *         6 - "Недостаточный заряд АКБ для старта теста ниже 90%", 8 -
	 *         "Тестирование запрещено. Неисправность ИБП", 9 - "При
	 *         тестировании произошло отключение ИБП", 10 -
	 *         "Изменение параметров во время теста", 11 --
	 *         "Зарядное устройство комбинированное"
	 */
	public Integer getBatteryTestResult() {

		try {
			// If the bypass-status OID or the battery-low OID reads 1, the result is 1 without
			// reading the test result. A null from either read fails on unboxing, and the catch
			// turns that into a null result.
			if (getClient().getAsInt(UpsMib.upsBypassStatusFlag) == 1)
				return 1;

			if (getClient().getAsInt(UpsMib.batteryLowFlag) == 1)
				return 1;

			return getClient().getAsInt(
					UpsMib.upsBatteryAlarmFlag);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;

	}

	/**
	 * Извлечь назначение и полярность реле.
	 * 
	 */
	public void extractRelays() {

		try {

			List<Relay> relays = new ArrayList<Relay>();

			boolean reading_failed = false;

			// The values 1 and 2 are the OID suffixes of the two relays.
			for (int i = 1; i < 3; i++) {// 2-a релюшки

				// 2.3.6.1.1.2.i - Назначение i-го реле
				// 2.3.6.1.1.3.i - Полярность i-го реле

				List<Integer> data = getClient().getAsInt(
						UpsMib.relayAssigmentSection + i,
						UpsMib.relayPolaritySection + i);

				Relay relay = new Relay();
				relay.setAssigment(data.get(0));
				relay.setPolarity(data.get(1));

				// The non-short-circuit | tests both values. A null in either relay marks the
				// whole read failed, and null is stored instead of a partial list.
				if (data.get(0) == null | data.get(1) == null)
					reading_failed = true;

				relays.add(relay);

				data.clear();

			}

			if (reading_failed) {
				getUps().setRelays(null);
				setIsFailed(true);
			} else {
				getUps().setRelays(relays);
				setIsFailed(false);
			}
		} catch (Exception e) {
			getUps().setRelays(null);
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь общее несколько параметров климат-контроля
	 * 
	 */
	public void extractClimatControlUnitPresence() {

		// клим. контроль определен
		if (getUps().getClimatControl() == null) {
			// A ClimatControl is created only when absent, so the existing fields are kept.
			getUps().setClimatControl(new ClimatControl());
		}

		List<ClimatControlUnit> units = new ArrayList<ClimatControlUnit>();

		boolean reading_failed = false;

		List<Integer> data = getClient().getAsInt(
				UpsMib.CLIMAT_CONTROL_UNIT_1_PRESENCE,
				UpsMib.CLIMAT_CONTROL_UNIT_2_PRESENCE);

		// Both values must be non-null; units get indexes 0 and 1 in OID order. On failure, an
		// empty list is still stored.
		if (!(data.get(0) == null | data.get(1) == null)) {

			for (int i = 0; i < data.size(); i++) {

				ClimatControlUnit unit = new ClimatControlUnit(i, data.get(i));

				units.add(unit);

			}

			data.clear();

		} else {
			reading_failed = true;
		}

		if (reading_failed) {
			getUps().getClimatControl().setClimatControlUnitList(units);
			setIsFailed(true);
		} else {
			getUps().getClimatControl().setClimatControlUnitList(units);
			setIsFailed(false);
		}

	}

	/**
	 * Извлечь сигнальные контакты.
	 * 
	 */
	public void extractControlContacts() {

		List<ControlContact> controlContacts = new ArrayList<ControlContact>();

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			// The values 1 and 2 are the OID suffixes of the two contacts.
			for (int i = 1; i < 3; i++) {// 2-a контакта

				ControlContact cc = new ControlContact();

				cc.setStatusFlag(getClient().getAsInt(
						UpsMib.controlContactStatusFlagSection + i));

				cc.setIndex(i);

				controlContacts.add(cc);

			}

			// проверяем связь, если все ок
			if (!getClient().getErrorConnection()) {

				getUps().setControlContacts(controlContacts);
			} else {

				getUps().setControlContacts(null);
				setIsFailed(true);
			}
		} else {
			getUps().setControlContacts(null);

			setIsFailed(true);
		}

	}

	/**
	 * Задать назначение и полярность реле
	 * 
	 * @param relays
	 *            - лист релюшек
	 * 
	 */
	public void setRelaysValues(List<Relay> relays) {

		// relays must hold at least two elements, or get throws; element i goes to OID suffix i+1.
		for (int i = 0; i < 2; i++) {// 2-а реле
			// 2.3.6.1.1.2.(i+1)
			getClient().set(
					UpsMib.relayAssigmentSection + (i + 1),
					getUps().getNetworkSettings().getCommunityWrite(), relays.get(i).getAssigment());
			// 2.3.6.1.1.3.(i+1)
			getClient().set(
					UpsMib.relayPolaritySection + (i + 1),
					getUps().getNetworkSettings().getCommunityWrite(), relays.get(i).getPolarity());

		}

	}

	/**
	 * Задать общее несколько параметров климат-контроля
	 * 
	 * @param units
	 *            - лист юнитов
	 * 
	 */
	public void setClimatControlUnitValues(List<ClimatControlUnit> units) {

		// Unit 0 goes to the first block and unit 1 to the second. Any exception, including a list
		// shorter than two, is swallowed.
		try {
			getClient().set(
					UpsMib.CLIMAT_CONTROL_UNIT_1_PRESENCE,
					getUps().getNetworkSettings().getCommunityWrite(), units.get(0).getState());

			getClient().set(
					UpsMib.CLIMAT_CONTROL_UNIT_2_PRESENCE,
					getUps().getNetworkSettings().getCommunityWrite(), units.get(1).getState());

		} catch (Exception e) {

		}

	}

	/**
	 * Получить параметры паспорта ИБП
	 * 
	 */
	public void extractPassportSettings() {

		// The OID order fixes the indexes 0..3 used below.
		// лист параметров паспорта
		List<String> passport = getClient().getAsString(UpsMib.upsRatedACVoltage, // Номинальное
																																// напряжение// 0
				UpsMib.upsMaxACCurrent, // Максимальный ток нагрузки// 1
				UpsMib.upsNominalBatVoltage, // Номинальное напряжение аккумуляторной
												// батареи// 2
				UpsMib.upsRatedFrequency); // Номинальная частота напряжения на
													// выходе и входе ИБП// 3

		UpsPassportParams passportParams = new UpsPassportParams();

		if (passport != null) {

			// Whatever this branch stores, the connection check below sets the final passport
			// value and isFailed. An empty UpsPassportParams is kept if the link is up.
			if (passport.size() == 4) {

				passportParams.setUpsRatedACVoltage(passport.get(0));
				passportParams.setUpsMaxACCurrent(passport.get(1));
				passportParams.setUpsNominalBatVoltage(passport.get(2));
				passportParams.setUpsRatedFrequency(passport.get(3));
			


			} else {
				getUps().setPassportParams(passportParams);
				setIsFailed(true);
			}
		}

		if (!getClient().getErrorConnection()) {
			getUps().setPassportParams(passportParams);

			setIsFailed(false);
		} else {
			getUps().setPassportParams(null);

			setIsFailed(true);
		}

	}

	/**
	 * Устанавливает сетевые настройки
	 * 
	 * @param networkSettings
	 */
	public void setUpsNetworkSettings(NetworkSettings networkSettings) {
				// All three writes use the current write community. The client and the WAN address
				// are not changed here.
				getClient().set(UpsMib.ipAddress,
						getUps().getNetworkSettings().getCommunityWrite(), networkSettings.getIpAddress());

				getClient().set(UpsMib.mask,
						getUps().getNetworkSettings().getCommunityWrite(), networkSettings.getMask());

				getClient().set(UpsMib.gateway,
						getUps().getNetworkSettings().getCommunityWrite(), networkSettings.getGateway());
	}

	/**
	 * Устанавливает SNMPкомьюнити
	 * 
	 * @param networkSettings
	 */

	public void setSnmpCommunities(NetworkSettings networkSettings) {

		// Each community is written to the device with the current write community, then stored
		// locally. Because the local write community changes last, both sets use the old value.
		getClient().set(UpsMib.readCommunityName,
				getUps().getNetworkSettings().getCommunityWrite(), networkSettings.getCommunityRead());
		getUps().getNetworkSettings().setCommunityRead(networkSettings.getCommunityRead());

		getClient().set(UpsMib.writeCommunityName,
				getUps().getNetworkSettings().getCommunityWrite(), networkSettings.getCommunityWrite());
		getUps().getNetworkSettings().setCommunityWrite(networkSettings.getCommunityWrite());
	}

	/**
	 * Устанавливает параметры SNMPTrap
	 * 
	 * @param trapIp
	 * @param language
	 */
	public boolean setSnmpTrapSettings(List<Text> trapIp, String language) {

		settings.read();

		Boolean success = false;

		List<String> bufTrap = new ArrayList<String>();

		// язык
		if (language != null)
			getClient().set(UpsMib.trapLanguage,
					getUps().getNetworkSettings().getCommunityWrite(), language);

		// извлечение значений из текс-полей snmpTrap
		if (trapIp != null) {
			for (int i = 0; i < trapIp.size(); i++) {
				// Empty fields and "n/a" are skipped. The receivers are written at suffixes 1..n,
				// in the order of the remaining fields.
				if (!(trapIp.get(i).getText().equals("")
						| trapIp.get(i).getText().equals("n/a")))
					bufTrap.add(trapIp.get(i).getText());
			}

		}

		// если назначено в конфигуратории
		if (bufTrap.size() != 0) {

			getClient().set(UpsMib.trapAdrNumber,
					getUps().getNetworkSettings().getCommunityWrite(), Integer.valueOf(bufTrap.size()));

			for (int i = 0; i < bufTrap.size(); i++) {
				getClient().set(UpsMib.trapReceiverIPAddr + (i + 1),
						getUps().getNetworkSettings().getCommunityWrite(), bufTrap.get(i));
			}

		}

		// With no receivers, the count is set to 1 and no address is written.
		if (bufTrap.size() == 0) {

			getClient().set(UpsMib.trapAdrNumber,
					getUps().getNetworkSettings().getCommunityWrite(), Integer.valueOf(1));

		}

		// A refused or unanswered write has set the client's error flag.
		success = !getClient().getErrorConnection();

		return success;

	}

	/**
	 * Запрашивает сетевые настройки
	 * 
	 */
	public void extractNetworkSettings() {

		// Clearing first means a failed read leaves null. The WAN address and port come from local
		// Settings, not from the device.
		getUps().setNetworkSettings(null);

		settings.read();

		NetworkSettings networkSettings = new NetworkSettings();

		networkSettings.setIpAddressWan(settings.ipAddressUPSWan);

		networkSettings.setIpAddress(getClient().getAsString(
				UpsMib.ipAddress));

		networkSettings.setGateway(getClient().getAsString(
				UpsMib.gateway));

		networkSettings.setMask(getClient().getAsString(
				UpsMib.mask));

		networkSettings.setPort(settings.port);

		networkSettings.setCommunityRead(getClient().getAsString(
				UpsMib.readCommunityName));

		networkSettings.setCommunityWrite(getClient().getAsString(
				UpsMib.writeCommunityName));

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			getUps().setNetworkSettings(networkSettings);

			setIsFailed(false);
		} else {

			getUps().setNetworkSettings(null);

			setIsFailed(true);
		}

	}

	/**
	 * Извлекает сист. параметры ИБП
	 * 
	 */
	public void extractServiceParams() {

		ServiceParams serviceParams = new ServiceParams();

		serviceParams.setOrganisationName(getClient().getAsString(
				UpsMib.organisationName));

		serviceParams.setDeviceName(getClient().getAsString(
				UpsMib.deviceName));

		serviceParams.setVersionNumber(getClient().getAsString(
				UpsMib.versionNumber));

		serviceParams.setDeviceMibFileVersion(getClient().getAsString(
				UpsMib.deviceMibFileVersion));

		getUps().setServiceParams(serviceParams);

	}

	/**
	 * Извлекает настройки snmp trap
	 * 
	 */
	public void extractSnmpTrapSettings() {

		SnmpTrapSettings trapSettings = new SnmpTrapSettings();

		// A null count gives an empty receiver list. The receivers sit at suffixes 1..count.
		Integer count = getClient().getAsInt(UpsMib.trapAdrNumber);

		List<String> values = new ArrayList<String>();

		// адреса trap Receiver -ов:
		// 1.3.6.1.4.1.34498.100.2.2.1.2.1
		// 1.3.6.1.4.1.34498.100.2.2.1.2.2
		// ....

		if (count != null)
			for (int i = 0; i < count; i++) {
				values.add(getClient().getAsString(UpsMib.trapReceiverIPAddr + (i + 1)));
			}

		trapSettings.setTrapRecievers(values);

		// тип нотификации
		trapSettings.setLanguage(getClient().getAsString(UpsMib.trapLanguage));

		if (getClient().getErrorConnection()) {
			setIsFailed(true);

			getUps().setSnmpTrapSettings(null);

		} else {
			setIsFailed(false);

			getUps().setSnmpTrapSettings(trapSettings);

		}

	}

	public Ups getUps() {
		return ups;
	}

	public void setUps(Ups ups) {
		this.ups = ups;
	}

	/**
	 * Извлекает количество фаз ИБП.
	 * 
	 */
	public void extractPhaseNumber() {

		// On a connection error, null is stored instead of the read value.
		Integer ph = getClient().getAsInt(
				UpsMib.upsPhaseNumber);

		if (getClient().getErrorConnection()) {
			setIsFailed(true);

			getUps().setUpsPhaseNumber(null);

		} else {
			setIsFailed(false);

			getUps().setUpsPhaseNumber(ph);
		}

	}

	/**
	 * Читает параметры климат-контроля
	 */
	public void extractClimatControl() {

		// The new ClimatControl replaces both the field and the Ups copy. The field is what the
		// private extract helpers fill. extractInitParams must run first, because the connect
		// flags and row counts used below come from it.
		climatControl = new ClimatControl();
		getUps().setClimatControl(climatControl);

		extractInitParams();

		// A unit is read only when its connect flag equals 1; a null flag means its init values
		// were not filled. Table read exceptions are swallowed and leave those tables unset.
		if (climatControl.CLIMAT_CONTROL_UNIT_1_CONNECT != null)
			if (climatControl.CLIMAT_CONTROL_UNIT_1_CONNECT == 1) {

				extractClimatControlTemperatures1();
				extractClimatControlHumidities1();
				extractClimatControlFan1();

				try {

					// InputsTable
					climatControl
							.setClimatControl_1_InputsTable(extractInputsTableNew(
									UpsMib.CLIMAT_CONTROL_1_INPUT_TABLE,
									climatControl
											.getCLIMAT_CONTROL_UNIT_1_IN_NUMBER(),
									5));

					// OutputsTable
					climatControl
							.setClimatControl_1_OutputsTable(extractOutputsTableNew(
									UpsMib.CLIMAT_CONTROL_1_OUTPUT_TABLE,
									climatControl
											.getCLIMAT_CONTROL_UNIT_1_OUT_NUMBER(),
									3));

				} catch (Exception e) {
				}
			}

		if (getUps().getClimatControl().CLIMAT_CONTROL_UNIT_2_CONNECT != null)
			if (getUps().getClimatControl().CLIMAT_CONTROL_UNIT_2_CONNECT == 1) {

				extractClimatControlTemperatures2();
				extractClimatControlHumidities2();
				extractClimatControlFan2();

				try {
					// InputsTable
					climatControl
							.setClimatControl_2_InputsTable(extractInputsTableNew(
									UpsMib.CLIMAT_CONTROL_2_INPUT_TABLE,
									climatControl
											.getCLIMAT_CONTROL_UNIT_2_IN_NUMBER(),
									5));

					// OutputsTable
					climatControl
							.setClimatControl_2_OutputsTable(extractOutputsTableNew(
									UpsMib.CLIMAT_CONTROL_2_OUTPUT_TABLE,
									climatControl
											.getCLIMAT_CONTROL_UNIT_2_OUT_NUMBER(),
									3));

				} catch (Exception e) {
				}

			}

		// аларм
		extractClimatControlAlarms();

	}

	/**
	 * Читает параметры климат-контроля(большая таблица включ. опред. входов)
	 * 
	 */

	public void extractClimatControlBigTable() {

		// This replaces the climatControl field but does not store it in the Ups.
		climatControl = new ClimatControl();

		climatControl
				.setClimatControl_1_InputsTable(extractInputsTable(
						UpsMib.CLIMAT_CONTROL_1_INPUT_FLAG,
						UpsMib.CLIMAT_CONTROL_1_INPUT_TYPE,
						UpsMib.CLIMAT_CONTROL_1_INPUT_ASSIGMENT,
						UpsMib.CLIMAT_CONTROL_1_INPUT_DELAY));
	}

	/**
	 * * Читает параметры климат-контроля(малая таблица включ. опред. выходы)
	 * 
	 */

	public void extractClimatControlSmallTable() {

		climatControl = new ClimatControl();

		climatControl
				.setClimatControl_1_OutputsTable(extractOutputsTable(
						UpsMib.CLIMAT_CONTROL_1_OUTPUT_FLAG,
						UpsMib.CLIMAT_CONTROL_1_OUTPUT_ASSIGMENT));
	}

	/**
	 * Извлекает стартовые параметры обоих платок
	 * 
	 */
	private void extractInitParams() {
		try {
			// Both reads happen before a single error check. Exceptions are swallowed and leave
			// isFailed unchanged.
			List<Integer> values1 = getClient().getAsInt(
					climatControl.getClimatControlUnit1InitOids());

			List<Integer> values2 = getClient().getAsInt(
					climatControl.getClimatControlUnit2InitOids());

			// проверяем связь, если все ок
			if (!getClient().getErrorConnection()) {

				climatControl.fillUnit1InitParams(values1);

				climatControl.fillUnit2InitParams(values2);

				setIsFailed(false);
			} else {

				setIsFailed(true);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Извлечь темп показ. датчиков обоих платок.
	 * 
	 */
	private void extractClimatControlTemperatures() {

		// The second unit is read only if the first succeeded, so both are filled or neither.
		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_TemperaturesOids());

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			List<Integer> values2 = getClient().getAsInt(
					climatControl.getClimatControl_2_TemperaturesOids());

			if (!getClient().getErrorConnection()) {

				climatControl.fillClimatControl_1_Temperatures(values1);

				climatControl.fillClimatControl_2_Temperatures(values2);

				setIsFailed(false);
			} else {
				setIsFailed(true);
			}

		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь темп показ. датчиков 1-й платки.
	 * 
	 */
	private void extractClimatControlTemperatures1() {

		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_TemperaturesOids());

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_1_Temperatures(values1);

			setIsFailed(false);

		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь темп показ. датчиков 2-й платки.
	 * 
	 */
	private void extractClimatControlTemperatures2() {

		List<Integer> values2 = getClient().getAsInt(
				climatControl.getClimatControl_2_TemperaturesOids());

		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_2_Temperatures(values2);

			setIsFailed(false);
		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь влаж. показ. датчиков
	 * 
	 */
	private void extractClimatControlHumidities() {

		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_HumiditiesOids());

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			List<Integer> values2 = getClient().getAsInt(
					climatControl.getClimatControl_2_HumiditiesOids());

			if (!getClient().getErrorConnection()) {

				climatControl.fillClimatControl_1_Humidities(values1);

				climatControl.fillClimatControl_2_Humidities(values2);

				setIsFailed(false);
			} else {
				setIsFailed(true);
			}

		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь влаж. показ. датчиков 1-й платки
	 * 
	 */
	private void extractClimatControlHumidities1() {

		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_HumiditiesOids());

		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_1_Humidities(values1);

			setIsFailed(false);
		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь влаж. показ. датчиков 2-й платки
	 * 
	 */
	private void extractClimatControlHumidities2() {

		List<Integer> values2 = getClient().getAsInt(
				climatControl.getClimatControl_2_HumiditiesOids());
		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_2_Humidities(values2);

			setIsFailed(false);
		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь показание состояний вентиляторов
	 * 
	 */
	private void extractClimatControlFan() {
		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_FanOids());
		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			List<Integer> values2 = getClient().getAsInt(
					climatControl.getClimatControl_2_FanOids());
			// проверяем связь, если все ок
			if (!getClient().getErrorConnection()) {

				climatControl.fillClimatControl_1_Fan(values1);

				climatControl.fillClimatControl_2_Fan(values2);

				setIsFailed(false);
			} else {
				setIsFailed(true);
			}
		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь показание состояний вентиляторов для 1 платки
	 * 
	 */
	private void extractClimatControlFan1() {

		List<Integer> values1 = getClient().getAsInt(
				climatControl.getClimatControl_1_FanOids());
		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_1_Fan(values1);

			setIsFailed(false);
		} else {
			setIsFailed(true);
		}

	}

	/**
	 * Извлечь показание состояний вентиляторов для 2 платки
	 * 
	 */
	private void extractClimatControlFan2() {

		List<Integer> values2 = getClient().getAsInt(
				climatControl.getClimatControl_2_FanOids());
		// проверяем связь, если все ок
		if (!getClient().getErrorConnection()) {

			climatControl.fillClimatControl_2_Fan(values2);

			setIsFailed(false);
		} else {
			setIsFailed(true);
		}

	}

	public void sendTrapV2(String oid_trap, String oid_value, String str_value, String ip,
			int port) {

		getClient().sendTrap(oid_trap, oid_value, str_value, ip, port);

	}

	/**
	 * Извлечь аларм биты для всех платок
	 * 
	 */
	public void extractClimatControlAlarms() {

		// This does nothing until one of the methods that create climatControl has run.
		if (climatControl != null) {

			List<Integer> values = getClient().getAsInt(
					climatControl.getClimatControlAlarmOids());

			// проверяем связь, если все ок
			if (!getClient().getErrorConnection()) {

				climatControl.fillClimatControlAlarms(values);

				getUps().setClimatControl(climatControl);

				setIsFailed(false);
			} else {

				getUps().setClimatControl(null);

				setIsFailed(true);
			}
		}

	}

	public SnmpShtyl getClient() {
		return client;
	}

	public void setClient(SnmpShtyl client) {
		this.client = client;
	}

	/**
	 * Извлечь таблицу параметров входов для заданных платок
	 * 
	 * @param oidInputsTable
	 *            - OID таблицы
	 * @param rows
	 *            - количество строк
	 * @param cols
	 *            - количество столбцов
	 * @return список строк или null при ошибке
	 */

	public List<ClimatControl.InputsTableRow> extractInputsTableNew(
			String oidInputsTable, int rows, int cols) {

		// если связь есть
		if (!getClient().getErrorConnection()) {
			// The table arrives column by column: with rows=3 and cols=5, events 0..2 are column
			// 0, events 3..5 are column 1, and so on. The events list must hold at least rows*cols
			// entries, or subList throws IndexOutOfBoundsException. The row count comes from the
			// argument, not from the table.
			List<TableEvent> events = getClient().getTable(oidInputsTable);

			if (events != null) {

				List<ClimatControl.InputsTableRow> rowList = new ArrayList<ClimatControl.InputsTableRow>();

				for (int i = 0; i < rows; i++) {
					ClimatControl.InputsTableRow row = climatControl.new InputsTableRow();
					rowList.add(row);
				}

				int column = 0;
				int start = 0;
				int end = rows;

				List<TableEvent> buf = new ArrayList<TableEvent>();

				// таблица приходит по столбцам: каждые rows событий - один столбец
				for (int c = 0; c < cols; c++) {

					// buf holds one column's slice and is cleared at the end of each pass.
					buf.addAll(events.subList(start, end));

					for (int r = 0; r < rowList.size(); r++) {

						ClimatControl.InputsTableRow row = rowList.get(r);

						Variable vb = buf.get(r).getColumns()[0].getVariable();

						if (vb != null) {

							// Column 0 is read but never stored. Column 1 is the type, column 2
							// the flag, column 3 the hex-encoded assignment and column 4 the
							// delay.
							if (column == 2) {
								row.setInputFlag(vb.toInt());
							} else if (column == 1) {
								row.setInputType(vb.toInt());
							} else if (column == 3) {
								row.setInputAssigment(convertAsciiToString(vb.toString()));
							} else if (column == 4) {
								// Integer division drops the remainder, so a raw delay of 25
								// becomes 2.
								row.setInputDelay(vb.toInt() / 10);
							}

						}

					}

					start += rows;
					end += rows;
					column++;
					buf.clear();

				}

				setIsFailed(false);

				return rowList;

			} else {

				// проверяем связь, если все ок
				if (!getClient().getErrorConnection()) {

					setIsFailed(false);
				} else {

					setIsFailed(true);
				}

			}
		} else {
			setIsFailed(true);
		}

		return null;

	}

	
	/**
	 * Извлечь таблицу параметров выходов для заданных платок
	 * 
	 * @param OutputsTable
	 *            - OID таблицы
	 * @param rows
	 *            - количество строк
	 * @param cols
	 *            - количество столбцов
	 * @return список строк или null при ошибке
	 */

	public List<ClimatControl.OutputsTableRow> extractOutputsTableNew(
			String OutputsTable, int rows, int cols) {

		// если связь есть
		if (!getClient().getErrorConnection()) {
			List<TableEvent> events = getClient().getTable(OutputsTable);

			if (events != null) {

				List<ClimatControl.OutputsTableRow> rowList = new ArrayList<ClimatControl.OutputsTableRow>();

				for (int i = 0; i < rows; i++) {
					ClimatControl.OutputsTableRow row = climatControl.new OutputsTableRow();
					rowList.add(row);
				}

				int column = 0;
				int start = 0;
				int end = rows;

				List<TableEvent> buf = new ArrayList<TableEvent>();

				for (int c = 0; c < cols; c++) {

					buf.addAll(events.subList(start, end));

					for (int r = 0; r < rowList.size(); r++) {

						ClimatControl.OutputsTableRow row = rowList.get(r);

						Variable vb = buf.get(r).getColumns()[0].getVariable();

						// Column 0 is not stored, column 1 is the flag and column 2 the
						// hex-encoded assignment. Unlike the inputs variant, there is no null
						// check on the variable here.
						if (column == 1) 
							row.setOutputFlag(vb.toInt());
						else if (column == 2)
								row.setOutputAssigment(convertAsciiToString(vb.toString()));
					}

					start += rows;
					end += rows;
					column++;
					buf.clear();

				}

				setIsFailed(false);

				return rowList;

			} else {

				// проверяем связь, если все ок
				if (!getClient().getErrorConnection()) {

					setIsFailed(false);
				} else {

					setIsFailed(true);
				}

			}
		} else {
			setIsFailed(true);
		}

		return null;

	}
	
	/**
	 * Извлечь таблицу параметров входов для заданных платок
	 * 
	 * @param oids
	 * @return список строк или null при ошибке
	 */

	public List<ClimatControl.InputsTableRow> extractInputsTable(String... oids) {
		// если связь есть
		if (!getClient().getErrorConnection()) {
			List<TableEvent> events = getClient().getTable(oids);

			if (events != null) {

				List<ClimatControl.InputsTableRow> rowList = new ArrayList<ClimatControl.InputsTableRow>();

				// Each event is one row, with columns in the order of the oids argument: flag,
				// type, assignment, delay. Unlike extractInputsTableNew, the assignment is not
				// hex-decoded and the delay is not divided by 10. Events with null columns are
				// skipped.
				for (TableEvent event : events) {

					ClimatControl.InputsTableRow row = climatControl.new InputsTableRow();

					// получаем все ячейки
					VariableBinding[] varBind = event.getColumns();
					 
					if (varBind != null) {

						row.setInputFlag(varBind[0].getVariable().toInt());
						row.setInputType(varBind[1].getVariable().toInt());
						row.setInputAssigment(varBind[2].getVariable().toString());
						row.setInputDelay(varBind[3].getVariable().toInt());

						rowList.add(row);
					}

				}

				setIsFailed(false);

				return rowList;

			} else {

				// проверяем связь, если все ок
				if (!getClient().getErrorConnection()) {

					setIsFailed(false);
				} else {

					setIsFailed(true);
				}

			}
		} else {
			setIsFailed(true);
		}

		return null;
	}

	/**
	 * Конвертировать из НЕХ в строку.
	 * 
	 * @param ascii
	 * @return
	 */
	public static String convertAsciiToString(String ascii) {

		try {

			// The text "--/--" is returned unchanged. Otherwise the input is taken as pairs of hex
			// digits, optionally separated by ':'. For example "41:42" becomes "4142", then bytes
			// 0x41 0x42, then "AB" in the platform default charset. Any exception is printed and
			// an empty string is returned.
			if (ascii.equals("--/--"))
				return ascii;

			String resultHex = "";

			for (int i = 0; i < ascii.length() - 1; i = i + 2) {

				if (ascii.charAt(i) == ':') {
					i++;
					String buf = ascii.substring(i, i + 2);
					resultHex += buf;
				} else {
					String buf = ascii.substring(i, i + 2);
					resultHex += buf;
				}

			}

			return new String(hexStringToByteArray(resultHex));

		} catch (Exception e) {

			e.printStackTrace();
		}

		return "";
	}

	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		// The input needs an even number of hex digits, or the last pair reads past the end and
		// throws. A non-hex character gives -1 from Character.digit and no exception.
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(
					s.charAt(i + 1), 16));
		}
		return data;

	}

	/**
	 * Извлечь таблицу параметров выходов для заданных платок
	 * 
	 * @param oids
	 * @return список строк или null при ошибке
	 */
	public List<ClimatControl.OutputsTableRow> extractOutputsTable(String... oids) {
		if (!getClient().getErrorConnection()) {

			List<TableEvent> events = getClient().getTable(oids);

			if (events != null) {

				List<ClimatControl.OutputsTableRow> rowList = new ArrayList<ClimatControl.OutputsTableRow>();

				for (TableEvent event : events) {

					ClimatControl.OutputsTableRow row = climatControl.new OutputsTableRow();

					// получаем все ячейки
					VariableBinding[] varBind = event.getColumns();

					if (varBind != null) {

						row.setOutputFlag(varBind[0].getVariable().toInt());
						row.setOutputAssigment(varBind[1].getVariable().toString());
						

						rowList.add(row);
					}

				}
				
				
				setIsFailed(false);

				return rowList;

			} else {

				// проверяем связь, если все ок
				if (!getClient().getErrorConnection()) {

					setIsFailed(false);
				} else {

					setIsFailed(true);
				}

			}
		} else {
			setIsFailed(true);
		}

		return null;
	}
}
