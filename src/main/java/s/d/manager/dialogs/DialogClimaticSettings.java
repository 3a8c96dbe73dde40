/*
 * Reads the state of a device's climate control units into a two-column table and writes the shown
 * units back when the user presses Apply. One Request, created first, serves the whole dialog. It
 * extracts relays and unit presence and supplies the unit list for the table. It takes the
 * password when applying and has its access closed when the shell closes. A failed read, at start
 * or after applying, is reported in red in the heading label and disables Apply.
 */
package s.d.manager.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Request;
import s.d.manager.model.ups.ClimatControlUnit;

public class DialogClimaticSettings {

	/**
	 * Created once per dialog and reused for the first read, every write and every re-read.
	 */
	private Request request; // Объект запросов

	private Shell dialog;
	/**
	 * Passed in by the caller and given to the request only at Apply time, not for the reads.
	 */
	private String password;
    private Gui gui = new Gui(); // Для работы с GUI
    private Table table;
	
	// Конструктор
	public DialogClimaticSettings(String password) {
		this.password = password;
		createControls();
	}
	
	private void setRequest(Request request) {
		this.request = request;
	}
	
	private Request getRequest() {
		return this.request;
	}
	
	// Создаем основу
	protected void createControls() {
		
		// объект запросов
		setRequest(new Request());
		
		// начинаем его задание - попытка извлечь реле в объект запросов
		getRequest().extractRelays();
		
		// Основные настройки диалога
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(500, 200);
		
		// Runs on every close, whether or not Apply ever opened access.
		dialog.addListener(SWT.Close, new Listener()
		{
			public void handleEvent(Event event)
			{
				// закрываем доступ
				getRequest().closeAccess();
				
				// уничтожаем диалог
				dialog.dispose();
			}
		});
		dialog.setText("Настройка климатических модулей");
		
		// Основные настройки сетки
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.horizontalSpan = 2;
        gridData.verticalSpan = 1;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		dialog.setLayout(gridLayout);
		
		// Заголовок
		Label currentState = new Label(dialog, SWT.NONE);
		currentState.setText(Application.getInstance().messages.DialogCCCurrentValues);
		currentState.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

		// Таблица для отображения
		gui.setComposite(dialog);
		table = gui.createTable("Модудь",  "Состояние");
		table.setLayout(gridLayout);
		table.setLayoutData(gridData);
		
		// Created before the first fill so the catch below can disable it; its text and listener
		// are set afterwards.
		Button climaticSetButton = new Button(dialog, SWT.PUSH);
		
		getRequest().extractClimatControlUnitPresence();
		
		// Any exception while reaching the unit list or filling the table switches the heading to
		// an error message in red. This includes a NullPointerException if a step of the getUps
		// chain returns null.
		try {
			gui.fillClimatControlUnitTable(getRequest().getUps().getClimatControl().getClimatControlUnitList(), table);
		} catch (Exception e) {
			currentState.setText("Не удалось считать данные климатических модулей");
			currentState.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
			currentState.pack();
			climaticSetButton.setEnabled(false);
		}
				
		climaticSetButton.setText(Application.getInstance().messages.DialogCCApplyButton);

		climaticSetButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				List<ClimatControlUnit> climatControlUnitNew = new ArrayList<ClimatControlUnit>();
				// Each row's data is cast to ClimatControlUnit, so the new list holds the units in
				// table order; data of any other type throws ClassCastException.
				for (TableItem item : table.getItems())
		           {
					 ClimatControlUnit unit = (ClimatControlUnit)item.getData();
					 climatControlUnitNew.add(unit);
		           }
				getRequest().setPasswordToWork(password);
				// When access is not opened the handler returns before writing, and the table
				// keeps its current rows.
				if (!gui.openAccess(getRequest(), currentState))
					return;
				getRequest().setClimatControlUnitValues(climatControlUnitNew);
				
				// закрываем доступ
				getRequest().closeAccess();
				
				// After writing, the table is cleared and refilled from a fresh read of the
				// device. A failed read is shown as in the first fill.
				gui.clearTable(table);
				getRequest().extractClimatControlUnitPresence();
				try {
					gui.fillClimatControlUnitTable(getRequest().getUps().getClimatControl().getClimatControlUnitList(), table);
				} catch (Exception ex) {
					currentState.setText("Не удалось считать данные климатических модулей");
					currentState.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
					currentState.pack();
					// Once disabled here the button stays disabled for the life of the dialog,
					// since nothing enables it again.
					climaticSetButton.setEnabled(false);
				}
			}
		});
		
		// сброс на стандартный размер при любом раскладе
		dialog.pack();
				
		// вывод по центру основного диалога
		gui.centerShell(dialog);
		
		// открываем диалог
		dialog.open();
				
	}
	
}
