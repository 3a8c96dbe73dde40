/*
 * Shows a warning dialog that counts down and then runs a power action (shutdown or sleep) through
 * Pc unless the user stops it. The constructor only queues creation on the SWT UI thread; that
 * runnable builds the controls and then schedules an Eclipse Job. The Job loops about once per
 * second, posting label updates back to the UI thread and optionally beeping. OK, Cancel and
 * closing the window all call timerJobStop, which raises the shared timerJobStop flag that the Job
 * loop polls.
 */
package s.d.manager.dialogs;

import java.awt.Toolkit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Pc;
import s.d.manager.model.Settings;

public class DialogShutDown {

	private Job job;
	private Label label;
	/**
	 * Written by the Job thread in runTimer and read later by the UI runnable in syncWithUi.
	 */
	private int secondsLeft;
	private String dialogText;
	/**
	 * 0 calls Pc.shutdown, 1 calls Pc.sleep, and any other value does nothing.
	 */
	private int shutDownCase;
	private Boolean timerJobStop;
	public Shell dialog;
	private Gui gui = new Gui();
	/**
	 * 0 counts down from the configured period; 1 repeats until stopped and never reaches shutDown
	 * on its own.
	 */
	private int dialogType;
	private int offset;
	public Boolean isVisible;
	final Settings settings = new Settings();
	
	/**
	 * Returns before the dialog exists, because createAsyncDialog only queues the work, so dialog
	 * and isVisible stay null until the UI thread runs it.
	 */
	public DialogShutDown (String dialogText,int shutDown, int dialogType,int offset) {
		
		this.dialogText = dialogText;
		this.shutDownCase=shutDown;
		this.offset = offset;
		this.timerJobStop = false;
		this.dialogType = dialogType;
		createAsyncDialog();
	}
	
	/**
	 * If the queued creation has not run yet, dialog is still null and this call does nothing.
	 */
	public void close() {
		if(dialog!=null) {					
			Display.getDefault().asyncExec(new Runnable() {
			    public void run() {
					if(!dialog.isDisposed()) {	
						isVisible = false;
						dialog.close();
						dialog.dispose();
					}						
			    }
			});
		}		
	}
	private void createAsyncDialog() {

		if(dialog==null) {
			Display.getDefault().asyncExec(new Runnable() {
			    public void run() {
			    	createControls();
			    	timerJobRun();
			    }
			});
		}
	}
	
	
	private void createControls () {	
		isVisible = true;
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(370, 130);
		dialog.setText(Application.getInstance().messages.DialogTitleWarning);
	
	    FormData textData = new FormData();
	    // Sits at 1% of the dialog height plus 8 pixels.
	    textData.top = new FormAttachment(1, 8);
	    label = new Label(dialog, SWT.NONE);
	    label.setLayoutData(textData);
	    
		final Button okButton = new Button(dialog, SWT.PUSH);
		okButton.setText("&OK");
		final Button cancelButton = new Button(dialog, SWT.PUSH);
		cancelButton.setText("&Cancel");
		cancelButton.pack();
	    
		// Layout
	    FormLayout formLayout = new FormLayout();
	    formLayout.marginHeight =8;	    
	    formLayout.marginWidth =8;	    
	    dialog.setLayout(formLayout);
	    
	    FormData okData = new FormData();
	    // The OK button's top sits at 60% of the height plus 8 pixels, and its right edge at 75%
	    // of the width plus 8 pixels; Cancel is placed to its right.
	    okData.top =  new FormAttachment(60, 8);
	    okData.width = 70;
	    okData.right = new FormAttachment(75, 8);
	    okButton.setLayoutData(okData);    
	    
	    FormData cancelData = new FormData();
	    cancelData.left =  new FormAttachment(okButton,8);
	    cancelData.width = 70;
	    cancelData.top =  new FormAttachment(okButton, 0, SWT.TOP);
	    cancelButton.setLayoutData(cancelData);	    
	    cancelButton.setFocus();

	    cancelButton.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e){
            	timerJobStop();
            	dialog.close();
            	dialog.dispose();
            	isVisible = false;
            }
        });
	    
	    // Stops the timer first so the Job cannot also call shutDown, then runs the action at
	    // once.
	    okButton.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e){
            	timerJobStop();
            	shutDown(shutDownCase);
            	dialog.close();
            	dialog.dispose();
            	isVisible = false;
            }
        });

		dialog.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {		
				timerJobStop();
				dialog.dispose();
				isVisible = false;
			}
		});
		  
		
		dialog.pack();
		gui.centerShell(dialog,this.offset);
		dialog.open();
		
	}
	
	private void timerJobRun () {
		
		job = new Job("First1 Job") {
			  protected IStatus run(IProgressMonitor monitor) {
				  
				  runTimer();
				  if (monitor.isCanceled())
					  return Status.CANCEL_STATUS;
				  
				  return Status.OK_STATUS;
			  }			
	    };
	    
	    job.setUser(true);
	    job.schedule();		
	}
	
	/**
	 * Sets the flag before cancelling. cancel returns false while runTimer is running, so join
	 * waits until the loop sees the flag, which can take up to one beep interval. Any exception is
	 * swallowed, including when job is still null.
	 */
	private void timerJobStop () {
		
		try { 
			if(job.getState()!= Job.NONE) {				
				this.timerJobStop = true;
				job.cancel();
				if (!job.cancel()) {
					try {
						job.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * The seconds value is read when the runnable runs, so it may already have moved on. For
	 * example, the text "Shutting down in" with 30 seconds becomes "Shutting down in 30 c.".
	 */
	private void syncWithUi() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if(!dialog.isDisposed()) {
					switch (dialogType) {
						case 0:
							setLabelValue(getLabel(),dialogText+" "+secondsLeft+" c.");
							dialog.pack();
							break;
						case 1:
							setLabelValue(getLabel(),dialogText+" ");
							dialog.pack();
							break;
					}				
				}
			}
		});
	}
	
	/**
	 * A non-numeric or non-positive period falls back to 30. With period 30 and type 0, the loop
	 * runs 30 times, shows 30 down to 1, and takes about 30 seconds through the sleep in beep.
	 */
	private void runTimer() {
		
		int period;
		try {
			settings.read();		
			period = Integer.parseInt(settings.shutDownPeriod);
			if (period<=0) period = 30;
		} catch (Exception e) {
			period = 30;			
		}
		
		switch (dialogType) {
			case 0:								
				for (secondsLeft= period ; secondsLeft>0 ; secondsLeft--){
					// Once stopped, the remaining iterations skip beep and its sleep, so the loop
					// finishes almost at once.
					if(!timerJobStop) {	
						syncWithUi();											
						beep() ;
					}
				}
				break;
			case 1:								
				do{
					syncWithUi();											
					beep() ;
				}while(!timerJobStop);			
				break;
			default:
				break;
		}
		// Runs the action only when the loop ended without a stop request.
		if(!timerJobStop)	shutDown(this.shutDownCase);
	}
	/**
	 * Re-reads the settings on every tick, so a change to the sound setting takes effect within a
	 * second. The one-second sleep here sets the timer's pace.
	 */
	private void beep() {
		settings.read();
    	if (settings.soundSignalization.equals("1")){
    		Toolkit.getDefaultToolkit().beep();
    	}    	    
    	try {
			Thread.sleep(1000);
		} catch (Throwable e) {}	
	}
	private void shutDown(int value) {
		switch (value) {
			case 0:
				Pc.shutdown();
				break;
			case 1:			
				Pc.sleep();
				break;
			default:				
		}
	}	
    /**
     * Errors such as a disposed label are ignored.
     */
    public void setLabelValue(Label label, String value) {
        try {
          label.setText(value);
          label.pack();
        } catch (Exception e) {
//ignore
        }
    }
	public Label getLabel() {
		return label;
	}


}
