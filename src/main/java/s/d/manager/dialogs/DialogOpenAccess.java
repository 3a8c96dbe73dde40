/*
 * Asks for the UPS password and opens access on the device, in two forms. openToGetAccess builds a
 * window that runs its own event loop until the shell is disposed. It records the outcome in
 * accessIsOpened, noConnection and isClosed, which the caller reads once the call returns.
 * openToSetControlContacts and openToSetClimaticSettings build a window that returns at once; on
 * success it opens the matching settings dialog with the entered password and closes itself. Both
 * forms limit the password field through Gui and let Enter act as the OK button.
 */
package s.d.manager.dialogs;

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

public class DialogOpenAccess {

    private Shell dialog;

    /**
     * These flags are set only by the modal form's handlers, and none is reset to its default, so
     * one instance keeps its earlier values if it is reused.
     */
    private boolean accessIsOpened;
    private boolean noConnection;
    private boolean isClosed;

    private Gui gui = new Gui();

    /**
     * Returns only after the dialog is disposed; see createControlsOpenAccess.
     */
    public void openToGetAccess() {
        createControlsOpenAccess();
    }

    /**
     * Both of these return as soon as the window is shown; the follow-on dialog is opened from the
     * OK handler.
     */
    public void openToSetControlContacts() {
        createControls(0);
    }

    public void openToSetClimaticSettings() {
        createControls(1);
    }

    /**
     * type 0 leads to the control contacts dialog and type 1 to climatic settings; any other value
     * opens access but no follow-on dialog.
     */
    protected void createControls(final int type) {

        dialog = gui.createOsSpecificDialog();
        dialog.setSize(370, 130);

        dialog.setText(Application.getInstance().messages.DialogOpenAccessName);

        dialog.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
                dialog.dispose();
            }
        });

        // Escape disposes the window, and clearing detail and doit stops the traversal from being
        // handled any further.
        dialog.addListener(SWT.Traverse, new Listener() {
            @Override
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

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;

        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        gridData.horizontalSpan = 1;
        gridData.minimumWidth = 50;

        dialog.setLayout(gridLayout);

        final Label state = new Label(dialog, SWT.NONE);
        state.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label password = new Label(dialog, SWT.NONE);
        password.setText(Application.getInstance().messages.DialogOpenAccessEnterPwdLbl);

        final Text passwordText = new Text(dialog, SWT.BORDER);

        passwordText.setLayoutData(gridData);
        // ограничение на ввод пароля
        passwordText.setTextLimit(gui.maxPswLength);
        passwordText.addListener(SWT.Verify, gui.getPswListener());

        final Button okButton = new Button(dialog, SWT.PUSH);
        okButton.setText("&OK");
        // The button gets its own GridData: the grid layout caches sizes in each one.
        okButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        okButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // A new Request is made on each click. It connects first, and openAccess is tried
                // only when the connection did not fail.
                Request request = new Request();

                request.setPasswordToWork(passwordText.getText());
                request.tryConnectToUps();

                if (!request.isFailed()) {
                    if (request.openAccess()) {
                        state.setText(Application.getInstance().messages.DialogOpenAccessIsOpened);
                        state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));

                        switch (type) {
                            case 0:

                                // The control contacts dialog is chosen from the os.name property:
                                // a name containing Linux opens the Linux variant and one
                                // containing Windows opens the other. On any other system no
                                // dialog opens, but this window still closes.
                                String operatingSystem = System.getProperty("os.name");

                                if (operatingSystem.contains("Linux")) {
                                    new DialogControlContactsLinux(passwordText.getText());
                                } else if (operatingSystem.contains("Windows")) {
                                    new DialogControlContacts(passwordText.getText());
                                }

                                break;
                            case 1:
                                new DialogClimaticSettings(passwordText.getText());
                                break;
                        }

                        // close() sends SWT.Close, and the listener above answers it by disposing
                        // the shell.
                        dialog.close();

                    } else {
                        // When openAccess fails, a null status counts as no connection and status
                        // 0 means a wrong password; any other value leaves the label as it was.
                        if (request.getStatusAccess() == null) {
                            state.setText(Application.getInstance().messages.DialogOpenAccessNoConnection);
                            state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
                            return;
                        }
                        if (request.getStatusAccess().intValue() == 0) {
                            state.setText(Application.getInstance().messages.DialogOpenAccessPwdIncorrect);
                            state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
                        }
                    }

                } else {
                    state.setText(Application.getInstance().messages.DialogOpenAccessNoConnection);
                    state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
                }
            }
        });

        // Enter in the password field fires the OK button's selection listeners with an empty
        // event, so both paths run the same handler.
        passwordText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.keyCode == SWT.CR)
                    okButton.notifyListeners(SWT.Selection, new Event());
            }
        });

        dialog.pack();
        gui.centerShell(dialog);
        dialog.open();
    }

    private void setIsClosed(boolean b) {
        isClosed = b;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * The modal form: unlike createControls it does not connect first, and it decides from
     * getStatusAccess() rather than from the return value of openAccess.
     */
    protected void createControlsOpenAccess() {

        dialog = gui.createOsSpecificDialog();
        dialog.setSize(370, 130);
        dialog.setText(Application.getInstance().messages.DialogOpenAccessName);

        // Only records the close; the shell then closes by default. Escape disposes the shell
        // directly, which does not send SWT.Close, so isClosed stays false on that path.
        dialog.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
                setIsClosed(true);
            }
        });

        dialog.addListener(SWT.Traverse, new Listener() {
            @Override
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

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;

        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        gridData.horizontalSpan = 1;
        gridData.minimumWidth = 50;

        dialog.setLayout(gridLayout);

        final Label state = new Label(dialog, SWT.NONE);
        state.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label password = new Label(dialog, SWT.NONE);
        password.setText(Application.getInstance().messages.DialogOpenAccessEnterPwdLbl);

        final Text passwordText = new Text(dialog, SWT.BORDER);
        // ограничение на ввод пароля
        passwordText.setTextLimit(gui.maxPswLength);
        passwordText.addListener(SWT.Verify, gui.getPswListener());

        passwordText.setLayoutData(gridData);

        final Button okButton = new Button(dialog, SWT.PUSH);
        okButton.setText("&OK");
        okButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        okButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                Request request = new Request();

                request.setPasswordToWork(passwordText.getText());

                request.openAccess();

                Integer statusAccess = request.getStatusAccess();

                // Status 1 opens access and ends the dialog. Status 0 keeps it open so the
                // password can be typed again. Null records no connection and also ends it, so the
                // caller checks noConnection(). Other values change nothing.
                if (statusAccess != null) {

                    if (statusAccess.intValue() == 0) {
                        state.setText(Application.getInstance().messages.DialogOpenAccessPwdIncorrect);
                        state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
                        setAccessIsOpened(false);
                    }

                    if (statusAccess.intValue() == 1) {
                        state.setText(Application.getInstance().messages.DialogOpenAccessIsOpened);
                        state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                        setAccessIsOpened(true);
                        dialog.dispose();
                    }

                } else {
                    // нет связи

                    setNoConnection(true);
                    state.setText(Application.getInstance().messages.DialogOpenAccessNoConnection);
                    state.setForeground(dialog.getDisplay().getSystemColor(SWT.COLOR_RED));
                    dialog.dispose();
                }
            }
        });

        passwordText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.keyCode == SWT.CR)
                    okButton.notifyListeners(SWT.Selection, new Event());
            }
        });

        dialog.pack();
        gui.centerShell(dialog);
        dialog.open();

        // Blocks the caller by dispatching events until the shell is disposed by OK, Escape or
        // closing, so the flags are final when openToGetAccess returns.
        while (!dialog.isDisposed()) {
            if (!dialog.getDisplay().readAndDispatch())
                dialog.getDisplay().sleep();
        }

        dialog.dispose();

    }

    private void setNoConnection(boolean b) {
        noConnection = b;

    }

    public boolean noConnection() {
        return noConnection;
    }

    public boolean accessIsOpened() {
        return accessIsOpened;
    }

    private void setAccessIsOpened(boolean accessIsOpened) {
        this.accessIsOpened = accessIsOpened;
    }

}
