package s.d.manager.model;

import javax.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.swt.widgets.Display;

import s.d.manager.views.Messages;

/**
 * @category requests to UPS
 */
public class RequestJobS extends Job {

	public boolean jobStop = false;
	private Settings settings;

	private Request request;
	private Request lastRequest;

	@Inject
	static IEventBroker broker;

	private static RequestJobS INSTANCE = null;

	@Inject
	@Translation
	Messages messages;

	public RequestJobS() {
		super("Repetitive Trivial Job");
		jobStop = false;
		settings = new Settings();
	}

	public synchronized static RequestJobS getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RequestJobS();
		}
		return INSTANCE;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		if (!jobStop) {

			/* Получение параметров ИБП */
			getRealTimeValues();
			/* Отключение при отсутствии напряж. и близкой к разрядке АКБ on/off */
			shutDown();
			/* Отрисовка интерфейса */
			try {
				// post delivers asynchronously. Any exception here, such as a request without
				// network settings, is discarded so the job still reschedules.
				broker.post(EventConstants.TOOLITEM_STATUS, messages.ToolItemInqueryStart
						+ " ("
						+ request.getUps().getNetworkSettings()
								.getIpAddressWan() + ")");// строка статуса
			} catch (Exception e) {
			}
			// Polls again every 5 seconds until jobStop is set or Stop cancels it.
			if (!monitor.isCanceled())
				schedule(5000);
			return Status.OK_STATUS;
		} else {
			return Status.OK_STATUS;
		}

	}

	public void Run() {
		if (INSTANCE != null) {
			INSTANCE.schedule();
		}
	}

	public void Stop() {
		if (INSTANCE != null) {
			/* Остановка потока */
			if (INSTANCE.getState() != Job.NONE) {
				INSTANCE.cancel();
				if (!INSTANCE.cancel()) {
					try {
						INSTANCE.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			/* Отрисовка интерфейса при отключении */
			try {
				broker.post(EventConstants.TOOLITEM_STATUS, messages.ToolItemInqueryStop);
			} catch (Exception e) {
			}
		}
	}

	/** Get ups param */
	protected void getRealTimeValues() {
		try {
			// The current request is saved before it is replaced, so lastRequest holds the
			// previous poll. On the first cycle the saved value is null.
			setLastRequest(getRequest());// сохраняем последний запрос
			setRequest(new Request());

			if (getRequest().isFailed()) {
				Application.getInstance().tray.setImage(3);
			}
			syncWithUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRequest(Request request) {
		this.request = request;
		this.request.extractClimatControl();
		this.request.extractUpsParam();
		this.request.extractPhaseParams();
		this.request.extractControlContacts();
		this.request.extractBatteryParamRFC1628();/* поиск в rfc1628.MIB */
	}

	private void setLastRequest(Request request) {
		this.lastRequest = request;
	}

	/**
	 * With no previous poll, this loads trap, passport, network, phase and battery settings into
	 * the current request, publishes them, and returns the current request as the last one.
	 */
	private Request getLastRequest() {
		if (lastRequest == null) {
			// Первый запрос если вдруг сначала запуска выпадет отказ
			this.getRequest().extractSnmpTrapSettings();
			this.getRequest().extractPassportSettings();
			this.getRequest().extractNetworkSettings();
			this.getRequest().extractPhaseNumber();
			this.getRequest().extractBatteryParamRFC1628();

			broker.send(EventConstants.GET_TRAP_AND_PASSPORT_PARAMS, getRequest());
			return request;
		}
		return lastRequest;
	}

	public Request getRequest() {
		return this.request;
	}

	/**
	 * Dialog checks run only when alarm dialogs are enabled and the connected flag is exactly 1.
	 * Null params or a null flag skip them.
	 */
	protected void shutDown() {
		if (Application.getInstance().showAlarmDialogs && (getRequest() != null)) {

			try {
				if (getRequest().getUps().getUpsParams() != null
						&& getRequest().getUps().getUpsParams()
								.getUpsConnectedFlag() != null) {
					if (getRequest().getUps().getUpsParams()
							.getUpsConnectedFlag() == 1) {
						/* проверяем close/open окошко с сообщением */
						getRequest().choseBatteryLowDialog();
						getRequest().choseInputLineFailDialog();
					}
				}
			} catch (Exception e) {
			}

		}
	}

	/** Отображение оболочки в соответсвии с полученными данными */
	protected void syncWithUi() {

		// Runs later on the SWT UI thread and reads the request field when it executes, not when
		// it is queued.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {

				if (getRequest().isFailed()) {
					/*
					 * Соединение потеряно. Показать это на всех сегментах
					 * соответствующим отображением
					 */
					broker.send(EventConstants.NO_CONNECTION, getRequest().getUps()
							.getUpsParams());
					broker.send(EventConstants.TOOLITEM_ALARM,
							messages.UpsConnectionLost);
					/*
					 * Тут же происходит отключение и вывод значков ошибки
					 * (отсутствие соединения), однако последние данные
					 * отображаются!
					 */
					broker.send(EventConstants.SCHEME_VIEW, getRequest());
					broker.send(EventConstants.TOOLITEM_ALARM_INPUT_LINE, "");
					Application.getInstance().tray.setImage(3);

				} else {
					/* subway — сигнал о восстановлении соединения */
					if (getLastRequest().isFailed()) {
						/** Close inputLineFailDialog and batteryLowDialog */
						if (Application.getInstance().inputLineFailDialog != null) {
							try {
								Application.getInstance().inputLineFailDialog
										.close();
							} catch (Exception e) {
							}
							// The field is cleared even if close throws, so no reference to the
							// old dialog remains.
							Application.getInstance().inputLineFailDialog = null;
						}

						if (Application.getInstance().batteryLowDialog != null) {
							try {
								Application.getInstance().batteryLowDialog
										.close();
							} catch (Exception e) {
							}
							Application.getInstance().batteryLowDialog = null;
						}

						/*
						 * Если не отображалась схема то после восстановления
						 * соеднинения перечитываем данные отображения
						 */
						getRequest().extractSnmpTrapSettings();

						// Passport settings are read only when the connected flag is present and
						// non-zero.
						if (getRequest().getUps().getUpsParams() != null
								&& getRequest().getUps().getUpsParams()
										.getUpsConnectedFlag() != null) {
							if (getRequest().getUps().getUpsParams()
									.getUpsConnectedFlag() != 0) {
								getRequest().extractPassportSettings();
							}
						}

						getRequest().extractNetworkSettings();
						getRequest().extractPhaseNumber();

						broker.send(EventConstants.GET_TRAP_AND_PASSPORT_PARAMS, getRequest());

					}
					/* отрисовка обновленных данных */
					broker.send(EventConstants.CONNECTION_OK, getRequest().getUps()
							.getUpsParams());
					broker.send(EventConstants.TOOLITEM_ALARM, "");
					broker.send(EventConstants.TOOLITEM_ALARM_INPUT_LINE, "");
					broker.send(EventConstants.SCHEME_VIEW, getRequest());

					if (getRequest().getUps().getUpsParams() != null
							&& getRequest().getUps().getUpsParams()
									.getUpsConnectedFlag() != null) {
						/*
						 * отображение при помощи скрытых параметров
						 */
						if (getRequest().getUps().getUpsParams()
								.getUpsConnectedFlag() == 0) {
							/* Если ИБП отключен */
							Application.getInstance().tray.setImage(2);
							Application
									.getInstance()
									.tray
									.setTooltipText(messages.
											AlarmUpsNotConnected);
							broker.send(EventConstants.TOOLITEM_ALARM,
									messages.AlarmUpsNotConnected);
							broker.send(EventConstants.TOOLITEM_ALARM_INPUT_LINE, "");
						} else {
							/**
							 * Когда ИБП включается иконка в трее меняется
							 * на нормальную мы видим это после последнего
							 * (!) запроса сигнала, и уже после него иконку
							 * что-то меняет. А не должно, поэтому, если
							 * ИБП (трей) отключен не меняем иконку, только
							 * если появилось соединение меняем (по флагу)
							 */
							/** Читаем о настройках ups чаще */
							settings.read();

							// Settings are re-read after a recovered connection or while the
							// stored rated frequency is "n/a". The non-short-circuit | evaluates
							// both sides every time.
							if (getLastRequest().isFailed()
									| settings.upsRatedFrequency
											.equals("n/a")) {

								getRequest().extractPassportSettings();
								getRequest().extractSnmpTrapSettings();
								getRequest().extractNetworkSettings();
								broker.send(EventConstants.GET_TRAP_AND_PASSPORT_PARAMS,
										getRequest());
							}

							// The tray image starts at 1, and each raised input or battery flag
							// below sets it to 2; a clear battery flag leaves it as it is.
							Application.getInstance().tray.setImage(1);

							try {
								if (getRequest().getUps().getUpsParams()
										.getUpsBypassStatusFlag() != null) {
									if (getRequest().getUps().getUpsParams()
											.getUpsBypassStatusFlag() == 1) {
										// Bypass only changes the input-line text. The tray image
										// stays as set above.
										broker.send(
												EventConstants.TOOLITEM_ALARM_INPUT_LINE,
												messages.SchemeModeBypass);
									} else {
										Application.getInstance().tray
												.setImage(1);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (getRequest().getUps().getUpsParams()
										.getUpsInVoltageFlag() != null) {
									if (getRequest().getUps().getUpsParams()
											.getUpsInVoltageFlag() == 1) {
										Application.getInstance().tray
												.setImage(2);
										Application.getInstance().tray
												.setTooltipText(messages.
														AlarmLineInNotPresent);
										// A later TOOLITEM_ALARM send in the battery checks does
										// not overwrite this input-line message, since it uses a
										// different topic.
										broker.send(
												EventConstants.TOOLITEM_ALARM_INPUT_LINE,
												messages.AlarmLineInNotPresent);
									} else {
										Application.getInstance().tray
												.setImage(1);
									}
								}
							} catch (Exception e) {
							}

							try {
								if (getRequest().getUps().getUpsParams()
										.getUpsBatteryAlarmFlag() != null) {
									if (getRequest().getUps().getUpsParams()
											.getUpsBatteryAlarmFlag() == 1) {
										Application.getInstance().tray
												.setImage(2);
										broker.send(
												EventConstants.TOOLITEM_ALARM, messages.
														BatteryStateProblem);
									}
								}
							} catch (Exception e) {
							}

							try {
								if (getRequest().getUps().getUpsParams()
										.getUpsBatteryLowFlag() != null) {
									if (getRequest().getUps().getUpsParams()
											.getUpsBatteryLowFlag() == 1) {
										Application.getInstance().tray
												.setImage(2);
										broker.send(EventConstants.TOOLITEM_ALARM,
												messages.BatteriesLow);
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}

				// These group refreshes are sent for failed and successful polls alike.
				broker.send(EventConstants.REFRESH_FLAGS_GROUP, getRequest().getUps());
				broker.send(EventConstants.REFRESH_CC_GROUP, getRequest().getUps()
						.getControlContacts());
				broker.send(EventConstants.REFRESH_PHASE_GROUP, getRequest().getUps());
				broker.send(EventConstants.REFRESH_CLIMATIC_CONTROL,
						getRequest().getUps());
			}
		});
	}

}
