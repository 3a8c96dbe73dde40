/*
 * Builds an SWT view for two climate-control modules and keeps it in step with Ups snapshots
 * published on the REFRESH_CLIMATIC_CONTROL event topic. createControls must run first. It lays
 * out, inside a vertically scrolled composite, one group per module with input and output tables
 * and caption/value label pairs for temperature, humidity and fan. The first module's group also
 * holds the settings button and the common alarm list. The widgets stored in fields are the shared
 * state that the refresh handler later rewrites: it fills them from the Ups climate data, or, when
 * that data is absent, resets them to "n/a" and clears the tables. Activating this same part
 * maximizes the application shell.
 */
package s.d.manager.views;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.osgi.service.event.Event;

import s.d.manager.dialogs.DialogOpenAccess;
import s.d.manager.model.Application;
import s.d.manager.model.EventConstants;
import s.d.manager.model.Gui;
import s.d.manager.model.ups.Ups;

/**
 * The widget fields stay null until createControls has run, and both event handlers dereference
 * them without checks, so they depend on that order.
 */
public class ClimatControl {
	/**
	 * One helper shared by every table: createTableComposite uses it to build each table, and the
	 * refresh handler uses it to clear, fill and pack the same tables.
	 */
	private Gui gui = new Gui();
	/**
	 * Assigned from the return value of createTableComposite; the value passed in as its table
	 * argument is not used to build anything.
	 */
	private Table climatControl_1_Inputs, climatControl_2_Inputs, climatControl_1_Outputs,
			climatControl_2_Outputs;
	/**
	 * Value labels, each created right after its caption label in the same two-column group; they
	 * start empty and later show either a reading or "n/a".
	 */
	private Label climatControl_1_T1_label, climatControl_1_T2_label,
			climatControl_1_Humidity_label, climatControl_1_FanTempLow_label,
			climatControl_1_FanTempHigh_label, climatControl_1_FanTempPower_label,
			climatControl_2_T1_label, climatControl_2_T2_label, climatControl_2_Humidity_label,
			climatControl_2_FanTempLow_label, climatControl_2_FanTempHigh_label,
			climatControl_2_FanTempPower_label;
	/**
	 * List index n corresponds to the n-th entry of the alarm map read in fillAlarmsGroup; the
	 * list is filled once, in creation order.
	 */
	private List<Label> alarmLabels = new ArrayList<Label>();
	/**
	 * Kept so that enableGroup and disableGroup can walk the fan groups' children, which alternate
	 * caption and value.
	 */
	private Group climatControl_2_FanGroup, climatControl_1_FanGroup;
	/**
	 * The part this view was injected into, compared by identity when a part activation event
	 * arrives.
	 */
	private MPart part;
	/**
	 * The content composite of the scrolled composite; it is repacked after every refresh so that
	 * the scrollable area matches the new label sizes.
	 */
	private Composite parent;
	/**
	 * Starts disabled and is enabled only while refreshes carry climate-control data.
	 */
	private Button climaticSettingsButton;

	@PostConstruct
	public void createControls(Composite parentComposite, MPart part) {

		// Only a vertical bar is requested. Horizontal expansion stretches the content to the
		// view's width, while its height stays at the packed size, so that height is what scrolls.
		ScrolledComposite sc = new ScrolledComposite(parentComposite, SWT.V_SCROLL);
		parent = new Composite(sc, SWT.NONE);
		sc.setContent(parent);
		sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		sc.setExpandHorizontal(true);

		parent.setLayout(new GridLayout(1, false));
		this.part = part;

		// The one-column layout stacks the groups, so module 1 appears above module 2 in call
		// order.
		createClimatControl1Group(parent);
		createClimatControl2Group(parent);
		parent.pack();
	}

	/**
	 * Uses a four-column row: the inputs wrapper, the outputs wrapper, and a two-column composite
	 * holding fan, temperature, humidity, settings and the common alarms. Only the inputs table
	 * gets a minimum width, 350 pixels inside its group.
	 */
	public void createClimatControl1Group(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Климатический модуль 1");
		group.setLayout(new GridLayout(1, true));
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		climatControl_1_Inputs = createTableComposite(composite, climatControl_1_Inputs, "Вход1",
				"Флаг", "Тип", "Назначение", "Задержка");
		climatControl_1_Inputs.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		gd.minimumWidth = 350;
		climatControl_1_Inputs.setLayoutData(gd);
		climatControl_1_Outputs = createTableComposite(composite, climatControl_1_Outputs,
				"Выход1", "Флаг", "Назначение");

		Composite composite2 = new Composite(composite, SWT.NONE);
		composite2.setLayout(new GridLayout(2, false));
		composite2.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		createClimatControl_1_FanComposite(composite2);
		createClimatControl_1_TemperatureComposite(composite2);
		createClimatControl_1_HumiditiesComposite(composite2);

		// Settings and common alarms exist only in this first group, so they are built once for
		// the whole view.
		createClimateControlSettingsComposite(composite2);
		createClimateControlAlarmsComposite(composite2);
		composite.pack();
	}

	/**
	 * Same row as module 1, but here the fan composite sits directly in the four-column row, and
	 * only temperature and humidity go into the nested two-column composite.
	 */
	public void createClimatControl2Group(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Климатический модуль 2");
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		climatControl_2_Inputs = createTableComposite(composite, climatControl_2_Inputs, "Вход2",
				"Флаг", "Тип", "Назначение", "Задержка");
		climatControl_2_Outputs = createTableComposite(composite, climatControl_2_Outputs,
				"Выход2", "Флаг", "Назначение");

		createClimatControl_2_FanComposite(composite);

		Composite composite2 = new Composite(composite, SWT.NONE);
		composite2.setLayout(new GridLayout(2, false));
		composite2.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		createClimatControl_2_TemperatureComposite(composite2);
		createClimatControl_2_HumiditiesComposite(composite2);

		composite.pack();
	}

	/**
	 * The button opens the module-count dialog through DialogOpenAccess. It is created disabled;
	 * HandlerRefreshAlarms toggles it according to whether the Ups carries climate-control data.
	 */
	public void createClimateControlSettingsComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, true, 1, 1));

		Group group = new Group(composite, SWT.NONE);
		group.setText("Настройки");
		group.setLayout(getGridLayout());
		group.setLayoutData(getGridData());

		climaticSettingsButton = new Button(group, SWT.PUSH);
		climaticSettingsButton.setLayoutData(new GridData(GridData.FILL, SWT.TOP,
				true, false, 1, 1));
		climaticSettingsButton.setText("Настроить количество модулей");
		climaticSettingsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DialogOpenAccess dialogAccess = new DialogOpenAccess();
				dialogAccess.openToSetClimaticSettings();
			}
		});
		climaticSettingsButton.setEnabled(false);
	}

	/**
	 * Builds the ten common alarm labels in a single column. Each label starts enabled with the
	 * default colour until the first refresh greys them.
	 */
	public void createClimateControlAlarmsComposite(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Общие аварии");
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		// Label order is the index contract used by fillAlarmsGroup, so inserting or reordering
		// labels here changes which alarm lights which label.
		Label label1 = new Label(composite, SWT.NONE);
		label1.setText("Дверь открыта!");
		Label label2 = new Label(composite, SWT.NONE);
		label2.setText("Сработала пожарная сигнализация!");
		Label label3 = new Label(composite, SWT.NONE);
		label3.setText("Тушение пожара!");
		Label label4 = new Label(composite, SWT.NONE);
		label4.setText("Затопление!");
		Label label5 = new Label(composite, SWT.NONE);
		label5.setText("Авария кондиционера!");
		Label label6 = new Label(composite, SWT.NONE);
		label6.setText("Блокировка кондиционера!");
		Label label7 = new Label(composite, SWT.NONE);
		label7.setText("Удары");
		Label label8 = new Label(composite, SWT.NONE);
		label8.setText("Авария вентилятора!");
		Label label9 = new Label(composite, SWT.NONE);
		label9.setText("Блокировка вентилятора!");
		Label label10 = new Label(composite, SWT.NONE);
		label10.setText("Задымление!");

		// Adding in creation order keeps list index and on-screen row identical: index 0 is the
		// first label created and index 9 the last.
		alarmLabels.add(label1);
		alarmLabels.add(label2);
		alarmLabels.add(label3);
		alarmLabels.add(label4);
		alarmLabels.add(label5);
		alarmLabels.add(label6);
		alarmLabels.add(label7);
		alarmLabels.add(label8);
		alarmLabels.add(label9);
		alarmLabels.add(label10);
	}

	/**
	 * Only the enabled state changes; a foreground colour set earlier by setLabelColor is left as
	 * it is.
	 */
	private void setAlarmLabelsDisabled() {
		for (Label label : alarmLabels) {
			label.setEnabled(false);
		}
	}

	/**
	 * Wraps the table in its own composite and titled group. The wrapper is given the parent's own
	 * layout object rather than a new one, and callers must keep the returned table because the
	 * table argument is simply overwritten. Column names pass through unchanged to the gui helper.
	 */
	public Table createTableComposite(Composite parent, Table table, String tableText,
			String... columnNames) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(parent.getLayout());
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		Group tableGroup = new Group(composite, SWT.NONE);
		tableGroup.setText(tableText);
		tableGroup.setLayout(new GridLayout(1, false));
		tableGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		// setComposite is called immediately before createTable for each table, so each call to
		// createTable follows a setComposite for that table's own group.
		gui.setComposite(tableGroup);
		table = gui.createTable(columnNames);
		// Replaces the table's layout data so that the table fills its group in both directions.
		table.setLayout(new GridLayout(1, false));
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		table.pack();

		composite.pack();
		return table;
	}

	/**
	 * Caption and value labels alternate in a two-column group, so each caption sits beside its
	 * value. Both value labels start empty until the first refresh.
	 */
	public void createClimatControl_1_TemperatureComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, true, 1, 1));

		Group climatControlTemperatureGroup = new Group(composite, SWT.NONE);
		climatControlTemperatureGroup.setText("Температурные датчики");
		climatControlTemperatureGroup.setLayout(getGridLayout());
		climatControlTemperatureGroup.setLayoutData(getGridData());

		Label climatControl_1_T1 = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_T1.setText("Т1");
		climatControl_1_T1_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_T1_label.setText("");

		Label climatControl_1_T2 = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_T2.setText("Т2");
		climatControl_1_T2_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_T2_label.setText("");
		composite.pack();
	}

	/**
	 * Same caption/value pairing as the temperature group, with one humidity reading for module 1.
	 */
	public void createClimatControl_1_HumiditiesComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, true, 1, 1));

		Group climatControlTemperatureGroup = new Group(composite, SWT.NONE);
		climatControlTemperatureGroup.setText("Влажность");
		climatControlTemperatureGroup.setLayout(getGridLayout());
		climatControlTemperatureGroup.setLayoutData(getGridData());

		Label climatControl_1_Humidity = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_Humidity.setText("Влажность");
		climatControl_1_Humidity_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_1_Humidity_label.setText("");
		composite.pack();
	}

	/**
	 * Unlike the temperature and humidity composites, this one does not grab extra space, so it
	 * keeps its packed size. Creation order caption, value, caption, value is what disableGroup
	 * relies on to find value labels at odd indices.
	 */
	public void createClimatControl_1_FanComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, false, false, 1, 1));

		climatControl_1_FanGroup = new Group(composite, SWT.NONE);
		climatControl_1_FanGroup.setText("Вентиляция");
		climatControl_1_FanGroup.setLayout(getGridLayout());
		climatControl_1_FanGroup.setLayoutData(getGridData());

		Label climatControl_1_FanTempLow = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempLow.setText("Нижний предел");
		climatControl_1_FanTempLow_label = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempLow_label.setText("");

		Label climatControl_1_FanTempHigh = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempHigh.setText("Верхний предел");
		climatControl_1_FanTempHigh_label = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempHigh_label.setText("");

		Label climatControl_1_FanTempPower = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempPower.setText("Мощность");
		climatControl_1_FanTempPower_label = new Label(climatControl_1_FanGroup, SWT.NONE);
		climatControl_1_FanTempPower_label.setText("");

		composite.pack();
	}

	/**
	 * Mirror of the module 1 temperature group, writing into the module 2 value label fields.
	 */
	public void createClimatControl_2_TemperatureComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, true, 1, 1));

		Group climatControlTemperatureGroup = new Group(composite, SWT.NONE);
		climatControlTemperatureGroup.setText("Температурные датчики");
		climatControlTemperatureGroup.setLayout(getGridLayout());
		climatControlTemperatureGroup.setLayoutData(getGridData());

		Label climatControl_2_T1 = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_T1.setText("Т1");
		climatControl_2_T1_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_T1_label.setText("");

		Label climatControl_2_T2 = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_T2.setText("Т2");
		climatControl_2_T2_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_T2_label.setText("");
		composite.pack();
	}

	/**
	 * Mirror of the module 1 humidity group for module 2.
	 */
	public void createClimatControl_2_HumiditiesComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, true, 1, 1));

		Group climatControlTemperatureGroup = new Group(composite, SWT.NONE);
		climatControlTemperatureGroup.setText("Влажность");
		climatControlTemperatureGroup.setLayout(getGridLayout());
		climatControlTemperatureGroup.setLayoutData(getGridData());

		Label climatControl_2_Humidity = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_Humidity.setText("Влажность");
		climatControl_2_Humidity_label = new Label(climatControlTemperatureGroup, SWT.NONE);
		climatControl_2_Humidity_label.setText("");
		composite.pack();
	}

	/**
	 * Mirror of the module 1 fan group. The same caption/value alternation is required, because
	 * disableGroup is also applied to this group.
	 */
	public void createClimatControl_2_FanComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL, SWT.TOP, false, false, 1, 1));

		climatControl_2_FanGroup = new Group(composite, SWT.NONE);
		climatControl_2_FanGroup.setText("Вентиляция");
		climatControl_2_FanGroup.setLayout(getGridLayout());
		climatControl_2_FanGroup.setLayoutData(getGridData());

		Label climatControl_2_FanTempLow = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempLow.setText("Нижний предел");
		climatControl_2_FanTempLow_label = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempLow_label.setText("");

		Label climatControl_2_FanTempHigh = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempHigh.setText("Верхний предел");
		climatControl_2_FanTempHigh_label = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempHigh_label.setText("");

		Label climatControl_2_FanTempPower = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempPower.setText("Мощность");
		climatControl_2_FanTempPower_label = new Label(climatControl_2_FanGroup, SWT.NONE);
		climatControl_2_FanTempPower_label.setText("");

		composite.pack();
	}

	/**
	 * Returns a fresh two-column layout on every call so that each caption and value share a row.
	 */
	public GridLayout getGridLayout() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		return gridLayout;
	}

	/**
	 * A new GridData is created on each call because SWT layout data objects must not be shared
	 * between controls.
	 */
	public GridData getGridData() {
		GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		gridData.horizontalSpan = 2;
		return gridData;
	}

	@Inject
	@Optional
	public void HandlerRefreshAlarms(@UIEventTopic(EventConstants.REFRESH_CLIMATIC_CONTROL) Ups ups) {
		// Each fill method swallows its own exceptions, so a failure in, say, humidity still lets
		// the fan groups and tables refresh.
		if (ups.getClimatControl() != null) {
			climaticSettingsButton.setEnabled(true);
			fillAlarmsGroup(ups);
			fillTemperatureGroups(ups);
			fillHumiditiesGroups(ups);
			fillFanGroups(ups);
			// Any exception here is printed, and the remaining fills and the column packing are
			// skipped for this refresh.
			try {
				// The tables are cleared before filling, so a module that is not connected ends up
				// with empty tables rather than stale rows.
				gui.clearTable(climatControl_1_Inputs);
				gui.clearTable(climatControl_2_Inputs);
				gui.clearTable(climatControl_1_Outputs);
				gui.clearTable(climatControl_2_Outputs);
				// Comparing from Integer.valueOf(1) keeps a null flag from throwing: a null or 0
				// value leaves module 1's tables cleared, and only exactly 1 fills them.
				if (Integer.valueOf(1).equals(ups.getClimatControl().CLIMAT_CONTROL_UNIT_1_CONNECT)) {
					gui.fillClimaticInputTable(ups.getClimatControl()
							.getClimatControl_1_InputsTable(), climatControl_1_Inputs);
					gui.fillClimaticOutputTable(ups.getClimatControl()
							.getClimatControl_1_OutputsTable(), climatControl_1_Outputs);
				}
				if (Integer.valueOf(1).equals(ups.getClimatControl().CLIMAT_CONTROL_UNIT_2_CONNECT)) {
					gui.fillClimaticInputTable(ups.getClimatControl()
							.getClimatControl_2_InputsTable(), climatControl_2_Inputs);
					gui.fillClimaticOutputTable(ups.getClimatControl()
							.getClimatControl_2_OutputsTable(), climatControl_2_Outputs);
				}
				// Columns are packed after filling, so their widths fit the rows just inserted.
				gui.packColumns(climatControl_1_Inputs);
				gui.packColumns(climatControl_2_Inputs);
				gui.packColumns(climatControl_1_Outputs);
				gui.packColumns(climatControl_2_Outputs);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// Without climate data every value label reads "n/a" and is greyed. Here the table
			// clearing runs outside any try block, so an exception from it propagates out of the
			// handler.
			climaticSettingsButton.setEnabled(false);
			setAlarmLabelsDisabled();
			disableLabel(climatControl_1_Humidity_label);
			disableLabel(climatControl_2_Humidity_label);
			disableLabel(climatControl_1_T1_label);
			disableLabel(climatControl_1_T2_label);
			disableLabel(climatControl_2_T1_label);
			disableLabel(climatControl_2_T2_label);
			disableGroup(climatControl_1_FanGroup);
			disableGroup(climatControl_2_FanGroup);
			gui.clearTable(climatControl_1_Inputs);
			gui.clearTable(climatControl_2_Inputs);
			gui.clearTable(climatControl_1_Outputs);
			gui.clearTable(climatControl_2_Outputs);
		}
		// Runs after either branch so that the scrolled content is resized to the texts just set.
		parent.pack();
	}

	/**
	 * The colour, an SWT.COLOR_* constant such as SWT.COLOR_RED, is applied through asyncExec. It
	 * therefore takes effect later on the UI thread, after the calling handler has returned, and
	 * the label is packed to its text then.
	 */
	public void setLabelColor(final Label label, final Integer color) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					label.setForeground(Display.getDefault().getSystemColor(color));
					label.pack();
				}
			});
		}
		catch (Exception e) {}
	}

	/**
	 * Used wherever a reading is absent or unreadable; the greyed "n/a" is the view's single
	 * marker for no value.
	 */
	public void disableLabel(Label label) {
		label.setText("n/a");
		label.setEnabled(false);
	}

	public void enableLabel(Label label, String text) {
		label.setText(text);
		label.setEnabled(true);
	}

	/**
	 * For each sensor, a null presence flag leaves the label untouched, a flag of 1 shows the
	 * reading, and any other flag shows "n/a". The raw reading is divided by 10, so 235 becomes
	 * "23.5°" and 200 becomes "20.0°". A null reading throws in intValue and is turned into "n/a"
	 * by the inner catch.
	 */
	public void fillTemperatureGroups(Ups ups) {
		try {
			if (ups.getClimatControl().getClimatControl_1_T1Presence() != null) {
				if (ups.getClimatControl().getClimatControl_1_T1Presence().intValue() == 1) {
					try {
						enableLabel(climatControl_1_T1_label, String
								.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_1_T1()
										.intValue() / (double) 10)
								+ "°");
					}
					catch (Exception e) {
						disableLabel(climatControl_1_T1_label);
					}
				}
				else {
					disableLabel(climatControl_1_T1_label);
				}
			}
			if (ups.getClimatControl().getClimatControl_1_T2Presence() != null) {
				if (ups.getClimatControl().getClimatControl_1_T2Presence().intValue() == 1) {
					try {
						enableLabel(climatControl_1_T2_label, String
								.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_1_T2()
										.intValue() / (double) 10)
								+ "°");
					}
					catch (Exception e) {
						disableLabel(climatControl_1_T2_label);
					}
				}
				else {
					disableLabel(climatControl_1_T2_label);
				}
			}
			if (ups.getClimatControl().getClimatControl_2_T1Presence() != null) {
				if (ups.getClimatControl().getClimatControl_2_T1Presence().intValue() == 1) {
					try {
						enableLabel(climatControl_2_T1_label, String
								.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_2_T1()
										.intValue() / (double) 10)
								+ "°");
					}
					catch (Exception e) {
						disableLabel(climatControl_2_T1_label);
					}
				}
				else {
					disableLabel(climatControl_2_T1_label);
				}
			}
			if (ups.getClimatControl().getClimatControl_2_T2Presence() != null) {
				if (ups.getClimatControl().getClimatControl_2_T2Presence().intValue() == 1) {
					try {
						enableLabel(climatControl_2_T2_label, String
								.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_2_T2()
										.intValue() / (double) 10)
								+ "°");
					}
					catch (Exception e) {
						disableLabel(climatControl_2_T2_label);
					}
				}
				else {
					disableLabel(climatControl_2_T2_label);
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Greys every alarm first, then walks the alarm map with a counter that advances on every
	 * entry, whether or not it is active. An active entry, value 1, at position 2 enables and
	 * reddens the third label. The mapping therefore follows the map's iteration order. An active
	 * entry at position 10 or later makes alarmLabels.get throw, and the swallowed exception ends
	 * the loop.
	 */
	public void fillAlarmsGroup(Ups ups) {
		try {
			setAlarmLabelsDisabled();
			int i = 0;
			for (Map.Entry<String, Integer> entry : ups.getClimatControl()
					.getClimatControlAlarmsValues().entrySet()) {
				Integer value = entry.getValue();
				if (value != null && value.intValue() == 1) {
					alarmLabels.get(i).setEnabled(true);
					setLabelColor(alarmLabels.get(i), SWT.COLOR_RED);
				}
				i++;
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Same presence rule as temperature: null leaves the label, 1 shows the value, and anything
	 * else shows "n/a". Humidity is shown unscaled with "%", and there is no inner catch, so an
	 * exception for module 1 also skips module 2.
	 */
	public void fillHumiditiesGroups(Ups ups) {
		try {
			if (ups.getClimatControl().getCLIMAT_CONTROL_1_H1Presence() != null) {
				if (ups.getClimatControl().getCLIMAT_CONTROL_1_H1Presence().intValue() == 1) {
					enableLabel(climatControl_1_Humidity_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_1_H1()) + "%");
				}
				else {
					disableLabel(climatControl_1_Humidity_label);
				}
			}
			if (ups.getClimatControl().getCLIMAT_CONTROL_2_H1Presence() != null) {
				if (ups.getClimatControl().getCLIMAT_CONTROL_2_H1Presence().intValue() == 1) {
					enableLabel(climatControl_2_Humidity_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_2_H1()) + "%");
				}
				else {
					disableLabel(climatControl_2_Humidity_label);
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * When the presence flag is 1, enableGroup re-enables captions and values before the three raw
	 * readings are written without units. A flag other than 1 greys the values through
	 * disableGroup, and null leaves the group as it was.
	 */
	public void fillFanGroups(Ups ups) {
		try {
			if (ups.getClimatControl().getCLIMAT_CONTROL_1_FAN_PRESENCE() != null) {
				if (ups.getClimatControl().getCLIMAT_CONTROL_1_FAN_PRESENCE().intValue() == 1) {
					enableGroup(climatControl_1_FanGroup);
					enableLabel(climatControl_1_FanTempLow_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_1_FAN_TEMP_LOW()));
					enableLabel(climatControl_1_FanTempHigh_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_1_FAN_TEMP_HIGH()));
					enableLabel(climatControl_1_FanTempPower_label,
							String.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_1_FAN_POWER()));
				}
				else {
					disableGroup(climatControl_1_FanGroup);
				}
			}
			if (ups.getClimatControl().getCLIMAT_CONTROL_2_FAN_PRESENCE() != null) {
				if (ups.getClimatControl().getCLIMAT_CONTROL_2_FAN_PRESENCE().intValue() == 1) {
					enableGroup(climatControl_2_FanGroup);
					enableLabel(climatControl_2_FanTempLow_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_2_FAN_TEMP_LOW()));
					enableLabel(climatControl_2_FanTempHigh_label, String.valueOf(ups
							.getClimatControl().getCLIMAT_CONTROL_2_FAN_TEMP_HIGH()));
					enableLabel(climatControl_2_FanTempPower_label,
							String.valueOf(ups.getClimatControl().getCLIMAT_CONTROL_2_FAN_POWER()));
				}
				else {
					disableGroup(climatControl_2_FanGroup);
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Only odd child indices are touched. For the fan layout, children 1, 3 and 5 are the low,
	 * high and power values and get "n/a", while the captions at 0, 2 and 4 stay enabled.
	 */
	public void disableGroup(Group group) {
		try {
			int i = 0;
			// children alternate caption / value; only value labels are reset
			for (Control control : group.getChildren()) {
				if (i % 2 != 0) {
					control.setEnabled(false);
					((Label) control).setText("n/a");
				}
				i++;
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Enables every child, captions included, but sets no text; fillFanGroups writes the values
	 * right after this call.
	 */
	public void enableGroup(Group group) {
		try {
			for (Control control : group.getChildren()) {
				control.setEnabled(true);
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Receives every part activation in the workbench and reacts only when the activated element
	 * is this view's own MPart instance, maximizing the shell held by the Application singleton.
	 * Other element types return early.
	 */
	@Inject
	@Optional
	public void subscribeTopicPartActivation(
			@UIEventTopic(UIEvents.UILifeCycle.ACTIVATE) Event event) {
		Object element = event.getProperty(UIEvents.EventTags.ELEMENT);
		if (!(element instanceof MPart))
			return;
		MPart part = (MPart) element;
		if (this.part == part) {
			Application.getInstance().shell.setMaximized(true);
		}
	}
}
