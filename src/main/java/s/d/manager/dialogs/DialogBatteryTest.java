/*
 * Shows a dialog in which a password opens access to a device through a Request and then starts a
 * battery test. The button handler runs on the UI thread. When the test starts, an Eclipse Job
 * counts down ten seconds in the background and posts each tick back to the UI thread. The last
 * tick reads the test result from the same Request and shows it in the result label. The handler,
 * the job's posted runnables and stop share the fields; closing the window calls stop before
 * disposing the shell. The constructor builds and opens the dialog.
 */
package s.d.manager.dialogs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Request;
import s.d.manager.model.Settings;

public class DialogBatteryTest {
	
	// Диалог
	private Shell dialog;
	
	// Настройки
	private Settings settings = new Settings();
	
	// Метки
	private Label test;
	private Label testResult;
	/**
	 * Null until a test first starts; each start replaces it with a new job, so stop only reaches
	 * the most recent countdown.
	 */
	private Job job;
	private Label state;
	
	// Кнопка запуска теста
	private Button startTestBtn;
	
	// Для работы с GUI
	private Gui gui = new Gui();
	
	private Label password;
	
	// Конструктор
	public DialogBatteryTest() {
		createControls();
	}
	

	// Открыть диалог	
	public void open() {
		// The constructor has already opened the shell; calling open again makes it visible and
		// brings it to the front.
		dialog.open();
     }
     
     // Остановить поток таймера
 	public void stop() {
 		// When cancel cannot stop a running job, join blocks until run returns. runTimer checks
 		// the monitor at every tick, so this waits at most for the current second.
 		if (job != null && job.getState() != Job.NONE) {
 			job.cancel();
 			if (!job.cancel()) {
 			    try {
 					job.join();
 				} catch (InterruptedException e) {
 					e.printStackTrace();
 				}
 			}
 		}
 	}
	
	// Создать основу
	protected void createControls() {
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(390, 160);
		dialog.setText(Application.getInstance().messages.DialogBatteryTitle);
		
		
		// Основные настройки диалога
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.minimumWidth = 50;
		gridData.horizontalSpan = 1;
		
		dialog.setLayout(gridLayout);
		
		// по Escape уничтожаем диалог
		dialog.addListener(SWT.Traverse, new Listener() {
		    @Override
			public void handleEvent(Event event) {
		         // Only Escape is handled. The dialog is disposed directly, and clearing detail
		         // and doit stops SWT from going on to process the traversal.
		         switch(event.detail) {
		              case SWT.TRAVERSE_ESCAPE:
		            	  dialog.dispose();
		                  event.detail = SWT.TRAVERSE_NONE;
		                  event.doit = false;
		                  break;
		         }           
		    }
		});
		
		// Состояние				
		state = new Label(dialog, SWT.NONE);
		// The state line spans both columns, so the password label and field below it share the
		// next row.
		GridData gridDataCenter = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridDataCenter.horizontalSpan = 2;
		state.setLayoutData(gridDataCenter);
		state.pack();
		
		// password
		password = new Label(dialog, SWT.NONE);
		password.setText(Application.getInstance().messages.DialogBatteryInputPassword);
		final Text passwordText = new Text(dialog, SWT.BORDER);
		// Input is capped at gui.maxPswLength characters, and each edit passes through the verify
		// listener from gui before it reaches the field.
		passwordText.setTextLimit(gui.maxPswLength);
		passwordText.addListener(SWT.Verify, gui.getPswListener());
		passwordText.setLayoutData(gridData);
		
		// читаем настройки
		settings.read();

		// тест батареи
		startTestBtn = new Button(dialog, SWT.PUSH);
		startTestBtn.setText(Application.getInstance().messages.DialogBatteryRunTest);
		GridData gridData1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData1.horizontalSpan = 2;
		startTestBtn.setLayoutData(gridData1);
		
		startTestBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Request request = new Request();
				request.setPasswordToWork(passwordText.getText());
				 // There are five outcomes. If access opens and the test starts, the countdown
				 // begins. If access opens but the test does not start, the cannot-start message
				 // shows at once. A refusal with status 0 shows wrong password, and a null status
				 // shows no connection. Any other status leaves the screen unchanged.
				 if (request.openAccess()) {
					 state.setText(Application.getInstance().messages.DialogBatteryAccessOpen);
					 state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					 if (request.startBatteryTest()) {
						 // отработка таймера
						timerJobRun(request);
					 } else {
						testResult.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
						setLabelValue(getTestResultLabel(), Application.getInstance().messages.DialogBatteryCantStartTest);
					 }
				 } else {
					 if (request.getStatusAccess() != null) {
						 if (request.getStatusAccess() == 0) {
							 state.setText(Application.getInstance().messages.DialogBatteryWrongPassword);
							 state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
						 }
					 } else {
						 state.setText(Application.getInstance().messages.DialogBatteryNoConnection);
						 state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
					 }
				 }
				 
				 // Runs in every branch, including right after the countdown is scheduled; the job
				 // still holds this Request and reads its battery test result at the last tick.
				 request.closeAccess();
				 
			}
			});
		
		passwordText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR) {
					// Enter in the password field fires the button's selection listeners with an
					// empty event, so it follows the same path as a click.
					startTestBtn.notifyListeners(SWT.Selection, new Event()); 
				}
			}
		});
		
		dialog.addShellListener(new ShellListener() {
			public void shellActivated(ShellEvent e) {
			}
			public void shellClosed(ShellEvent e) {
				// stop comes before dispose so that a running countdown is cancelled, or waited
				// for, first; ticks already queued on the UI thread are dropped by the isDisposed
				// check in syncWithUi.
				stop();
				dialog.dispose();
				return;
			}
			public void shellDeactivated(ShellEvent e) {
			}
			public void shellDeiconified(ShellEvent e) {
			}
			public void shellIconified(ShellEvent e) {
			}		
		});
				
		// текст "Результат теста"
		test = new Label(dialog, SWT.NONE);
		// This caption and the result label take one cell each in the last row, since neither has
		// layout data of its own.
		test.setText(Application.getInstance().messages.DialogBatteryTestResultLbl);
		
		// результат 
		testResult = new Label(dialog, SWT.NONE);
		
		// сброс на стандартный размер при любом раскладе
		dialog.pack();
		
		// вывод по центру основного диалога
		gui.centerShell(dialog);
		
		// открываем диалог
		dialog.open();
	}
	
	private void timerJobRun(final Request request) {
		
		job = new Job("First1 Job") {
			  protected IStatus run(IProgressMonitor monitor) {
				  runTimer(request, monitor);
				  // Returning CANCEL_STATUS when the monitor was cancelled makes the job's final
				  // status show that the countdown ended early rather than finished.
				  if (monitor.isCanceled()) {
				      return Status.CANCEL_STATUS;
				    }
				  return Status.OK_STATUS;
			  }
			};
	    job.setUser(true);
		job.schedule();
	}
	
	// Обратный отсчёт с 10 секунд, раз в секунду обновляя UI
	private void runTimer(final Request request, IProgressMonitor monitor) {
		// Eleven ticks from 10 down to 0, fewer once the job is cancelled. Tick 0 shows the result
		// instead of a number.
		for (int i = 10; i >= 0 && !monitor.isCanceled(); i--) {
			syncWithUi(request, i);
			// Interrupts and any other errors from sleep are ignored; only cancelling the job ends
			// the loop early.
			try { Thread.sleep(1000); } catch (Throwable t) {}
            }
		}
	
	// Перерисовать на UI данные
	private void syncWithUi(final Request request, final int i) {
		// SWT widgets may only be touched on the UI thread, so each tick is queued with asyncExec;
		// the job thread does not wait for it and goes straight to its sleep.
		Display.getDefault().asyncExec(
			    new Runnable() {
			    	@Override
			      public void run() {
			    	  // The dialog can be gone before a queued tick runs, for example after
			    	  // Escape, which disposes it without calling stop.
			    	  if (dialog.isDisposed())
				            {
				              return;
				            }
			    	  // Disabled on every tick so a second test cannot start during the countdown;
			    	  // only tick 0 enables it again.
			    	  startTestBtn.setEnabled(false);
			    	  if (i == 0) {
			    		  startTestBtn.setEnabled(true);
			    		  // null shows the cannot-start message, 1 shows a problem and 0 shows
			    		  // success. Any other value leaves the last countdown text, " 1 c.", in
			    		  // black.
			    		  if (request.getBatteryTestResult() == null) {
			    			  testResult.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
			    			  testResult.setText(Application.getInstance().messages.DialogBatteryCantStartTest);
						  } else {
						  
							  if (request.getBatteryTestResult() == 1) {
								  testResult.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
								  setLabelValue(getTestResultLabel(), Application.getInstance().messages.DialogBatteryTestResultProblem);
							 }
						
							if (request.getBatteryTestResult() == 0) {
								testResult.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
								setLabelValue(getTestResultLabel(), Application.getInstance().messages.DialogBatteryTestResultOk);
							}
						  }
			    	  } else {
			    		  getTestResultLabel().setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			    		  // For example, tick 7 writes " 7 c." in black, which also overwrites any
			    		  // colour left from an earlier result.
			    		  setLabelValue(getTestResultLabel(), " " + String.valueOf(i) + " c.");	
			    	  }				    
			    	  // Packing the whole shell after each tick lets it grow or shrink to the new
			    	  // label width.
			    	  dialog.pack();
			      }
			 });
	}
	
	public Label getTestResultLabel() {
		return testResult;
	}
	
	public Label getStateLabel() {
		return state;
	}
	
	public 	void  setLabelValue(Label label, String value) {
		  // Packing the label resizes it to fit the new text, which can be longer than the
		  // countdown it replaces.
		  label.setText(value);
		  label.pack();
	}
	
}
