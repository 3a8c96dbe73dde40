/*
 * Shows three password fields (current, new, confirm). On OK it checks the new value locally,
 * opens access through a Request with the current password and writes the new password. It then
 * reopens access with the new password to confirm that the change took effect. The constructor
 * builds and opens the shell and returns without running its own event loop, so the caller's loop
 * drives the dialog. All outcomes are reported only through message boxes.
 */
package s.d.manager.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Request;

public class DialogPassword {
	
	/**
	 * Created by gui; both the Close listener and the Escape handling dispose it.
	 */
	private Shell dialog;
	private Gui gui = new Gui();
			
	public DialogPassword() {
		createControls();
	}

	public void createControls() {
		dialog = gui.createOsSpecificDialog();
		dialog.setSize(370, 130);
		dialog.setText(Application.getInstance().messages.DialogPasswordName);
		dialog.setLayout(new GridLayout(2, false));
		
		dialog.addListener(SWT.Close, new Listener() {

			public void handleEvent(Event event) {
				
				dialog.dispose();
			}
		});
		
		// Escape disposes the shell directly; setting detail to TRAVERSE_NONE and doit to false
		// stops SWT from processing the traversal any further.
		dialog.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event event) {
				switch (event.detail) {
				case SWT.TRAVERSE_ESCAPE:
					dialog.dispose();
					event.detail = SWT.TRAVERSE_NONE;
					event.doit = false;
					break;
				}
			}
		});
		
		// passwords are exactly 4 characters long
		final Label currentPassword = new Label(dialog, SWT.NONE);
		currentPassword.setText(Application.getInstance().messages.DialogPasswordCurrentPasswordLbl);
		final Text currentPasswordText = new Text(dialog, SWT.BORDER);
		currentPasswordText.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		// The text limit stops typing past gui.maxPswLength, and the Verify listener from gui sees
		// each edit before it is applied and may veto it; all three fields get the same pair.
		currentPasswordText.setTextLimit(gui.maxPswLength);
		currentPasswordText.addListener(SWT.Verify, gui.getPswListener());
		
		final Label newPassword = new Label(dialog, SWT.NONE);
		newPassword.setText(Application.getInstance().messages.DialogPasswordNewPasswordLbl);
		final Text newPasswordText = new Text(dialog, SWT.BORDER);
		newPasswordText.setTextLimit(gui.maxPswLength);
		newPasswordText.addListener(SWT.Verify, gui.getPswListener());
		
		final Label confirmPassword = new Label(dialog, SWT.NONE);
		confirmPassword.setText(Application.getInstance().messages.DialogPasswordConfirmPasswordLbl);
		final Text confirmPasswordText = new Text(dialog, SWT.BORDER);
		confirmPasswordText.setTextLimit(gui.maxPswLength);
		confirmPasswordText.addListener(SWT.Verify, gui.getPswListener());
		
		final Button okButton = new Button(dialog, SWT.PUSH);
		okButton.setText("&OK");		
		okButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String newPasswordConfirm = confirmPasswordText.getText();
				String newPassword = newPasswordText.getText();
				// The checks run in order: the two new entries must match, then be non-empty, then
				// be exactly gui.maxPswLength long. With a limit of 4, entering "12" in both
				// fields passes the first two checks but fails the length check because 2 != 4.
				if (newPassword.equals(newPasswordConfirm)) {
					if(newPasswordConfirm.isEmpty()){
						MessageDialog.openInformation(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordCouldntBeEmpty);
					}else if(newPassword.length() != gui.maxPswLength){
						MessageDialog.openInformation(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordCannotBeLonger);
					}else{
	                	Request request = new Request();
	                	// Access is opened with the current password, not the new one; whether it
	                	// was correct is only known from the status after openAccess.
	                	request.setPasswordToWork(currentPasswordText.getText());
	                	request.openAccess();
	                	Integer statusAccess = request.getStatusAccess();
	                	// Null must be tested first, because the later comparisons unbox the
	                	// Integer and would throw NullPointerException on null. Null is treated as
	                	// a connection failure, 1 as accepted and 0 as a wrong password; any other
	                	// value shows no message.
	                	if(statusAccess == null){
		                	MessageDialog.openError(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogCantConnect + Application.getInstance().messages.DialogPasswordCheckSnmpSettings);
		                }else if(statusAccess == 1){
		                	// The new password is written within the session opened with the old
		                	// one, and that session is closed before the shell is.
		                	request.setNewPassword(newPassword);
		                	request.closeAccess();
		                	dialog.close();
		                	// reconnect with the new password to verify the change
		                	request.setPasswordToWork(newPassword);
		                	// Success is judged by whether a fresh openAccess with the new
		                	// password returns true, not by anything returned from setNewPassword.
		                	if(request.openAccess()){
		                		request.closeAccess();
		                		MessageDialog.openInformation(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordChangeSuccess);
		                	}else{
		                		MessageDialog.openError(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordChangeFailed);
		                	}
		                }else if(statusAccess == 0){
		                	MessageDialog.openError(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordIncorrect);
		                }
					}
				} else {
					MessageDialog.openError(dialog, Application.getInstance().messages.DialogTitleWarning, Application.getInstance().messages.DialogPasswordPswdAndConfirmDoesntMatch);
				}
			}
		});
		// Enter in the confirm field selects the OK button.
		confirmPasswordText.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
		        if (e.keyCode == SWT.CR) {        
		        	 // The OK listener reads only the text fields and never the event, so an empty
		        	 // Event is enough to run the same checks as a click.
		        	 okButton.notifyListeners(SWT.Selection, new Event());
		        }
		    }			
		});
		// pack recomputes the size from the controls, replacing the 370x130 set earlier, before
		// the shell is centred and shown.
		dialog.pack();
		gui.centerShell(dialog);
		dialog.open();
		}
	}
