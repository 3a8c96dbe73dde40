/*
 * Shows a dialog for the UPS's two signal relays. It creates a Request, reads the relays and
 * builds two rows of combos, each with an assignment and a polarity. fillCombos selects items from
 * the relays' numeric values. The apply button turns the selected indices back into two Relay
 * objects, writes them through the Request with the saved password, then reads them again and
 * shows the result. One Request is created per dialog and shared by the close listener, the apply
 * handler and fillCombos; closing the window calls closeAccess before the shell is disposed.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import s.d.manager.model.Application;
import s.d.manager.model.Gui;
import s.d.manager.model.Request;
import s.d.manager.model.Settings;
import s.d.manager.model.ups.Relay;

public class DialogControlContactsLinux {

    private Shell dialog;
    final Settings settings = new Settings();

    /**
     * Kept from the constructor and given to the Request again on every apply click, because
     * access is closed after each write.
     */
    private String password;
    private Request request;

    private Gui gui = new Gui();

    private Combo assigmentCombo1;
    private Combo polarityCombo1;

    private Combo assigmentCombo2;
    private Combo polarityCombo2;

    /**
     * Also carries errors: fillCombos turns it red when the relays cannot be read, and
     * gui.openAccess receives it on each apply.
     */
    private Label currentState;// лейбл информации о текущем состояний

    private Button controlContactsButton;// кнопка применить

    /**
     * Builds and opens the window at once and returns without waiting for it to close; there is no
     * separate open call.
     */
    public DialogControlContactsLinux(final String password) {
        this.password = password;
        createControls();
    }

    public void createControls() {

        // The Request must exist and have read the relays before the combos are filled near the
        // end of the layout.
        setRequest();
        getRequest().extractRelays();

        dialog = gui.createOsSpecificDialog();

        dialog.setSize(500, 200);

        // Access is closed before the shell is disposed, however the window is closed.
        dialog.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
                getRequest().closeAccess();
                dialog.dispose();
            }
        });

        dialog.setText(Application.getInstance().messages.RelayButton);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.horizontalSpan = 2;
        gridData.verticalSpan = 1;

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        dialog.setLayout(gridLayout);

        this.currentState = new Label(dialog, SWT.NONE);
        this.currentState.setText(Application.getInstance().messages.DialogCCCurrentValues);
        this.currentState.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label assigment = new Label(dialog, SWT.NONE);
        assigment.setText(Application.getInstance().messages.DialogCCAssigment);
        assigment.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        Label polarity = new Label(dialog, SWT.NONE);
        polarity.setText(Application.getInstance().messages.DialogCCPolarity);
        polarity.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        assigmentCombo1 = new Combo(dialog, SWT.NONE);
        assigmentCombo1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        // An item's position is the numeric assignment code in both directions: fillCombos selects
        // by getAssigment() and apply stores getSelectionIndex(). So a stored value of 3 selects
        // the fourth item, and leaving it selected writes 3 back.
        assigmentCombo1.setItems(new String[]{
                Application.getInstance().messages.RelayCcAlarm,
                        Application.getInstance().messages.RelayCcNoInputVoltage,
                        Application.getInstance().messages.RelayCcLowBatteryDischarge,
                        Application.getInstance().messages.RelayCcBatteryProblem,
                        Application.getInstance().messages.RelayCcOnBypassSwitching,
                        Application.getInstance().messages.RelayCcOverload,
                        Application.getInstance().messages.RelayCcNormalMode,
                        Application.getInstance().messages.ePo,
                        Application.getInstance().messages.batteryDischarge});

        polarityCombo1 = new Combo(dialog, SWT.NONE);
        polarityCombo1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        // Open is index 0 and close is index 1; these are the polarity values read and written.
        polarityCombo1.setItems(new String[]{Application.getInstance().messages.RelayCcPolarityOpen,
                Application.getInstance().messages.RelayCcPolarityClose});

        assigmentCombo2 = new Combo(dialog, SWT.NONE);
        assigmentCombo2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        assigmentCombo2.setItems(new String[]{
                Application.getInstance().messages.RelayCcAlarm,
                        Application.getInstance().messages.RelayCcNoInputVoltage,
                        Application.getInstance().messages.RelayCcLowBatteryDischarge,
                        Application.getInstance().messages.RelayCcBatteryProblem,
                        Application.getInstance().messages.RelayCcOnBypassSwitching,
                        Application.getInstance().messages.RelayCcOverload,
                        Application.getInstance().messages.RelayCcNormalMode,
                        Application.getInstance().messages.ePo,
                        Application.getInstance().messages.batteryDischarge});

        polarityCombo2 = new Combo(dialog, SWT.NONE);
        polarityCombo2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        polarityCombo2.setItems(new String[]{Application.getInstance().messages.RelayCcPolarityOpen,
                Application.getInstance().messages.RelayCcPolarityClose});

        // The button has to exist before fillCombos runs, because a read failure there disables
        // it.
        controlContactsButton = new Button(dialog, SWT.PUSH);

        fillCombos(getRequest().getUps().getRelays());

        controlContactsButton.setText(Application.getInstance().messages.DialogCCApplyButton);
        controlContactsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // The list order is the relay order: element 0 comes from the first row of combos
                // and element 1 from the second, the same positions fillCombos reads. A combo with
                // nothing selected gives -1.
                List<Relay> relaysNew = new ArrayList<Relay>();

                Relay relay = new Relay();
                relay.setAssigment(assigmentCombo1.getSelectionIndex());
                relay.setPolarity(polarityCombo1.getSelectionIndex());

                relaysNew.add(relay);

                relay = new Relay();
                relay.setAssigment(assigmentCombo2.getSelectionIndex());
                relay.setPolarity(polarityCombo2.getSelectionIndex());

                relaysNew.add(relay);

                // The order is password, open, write, close; nothing is written when access does
                // not open. The relays are then read again so the combos show what the device now
                // holds.
                getRequest().setPasswordToWork(password);
                if (!gui.openAccess(getRequest(), currentState))
                    return;
                getRequest().setRelaysValues(relaysNew);
                getRequest().closeAccess();
                getRequest().extractRelays();
                fillCombos(getRequest().getUps().getRelays());
            }
        });

        dialog.pack();
        gui.centerShell(dialog);
        dialog.open();

    }

    private void setRequest() {
        this.request = new Request();
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Selects each row's items from the relays at positions 0 and 1; an empty list leaves the
     * combos as they are. Any exception is caught, for example a list holding only one relay. The
     * label then shows a red error text and the apply button is disabled for the rest of the
     * dialog's life, so nothing can be written.
     */
    private void fillCombos(List<Relay> relays) {
        try {

            if (!relays.isEmpty()) {
                assigmentCombo1.select(relays.get(0).getAssigment());
                polarityCombo1.select(relays.get(0).getPolarity());

                assigmentCombo2.select(relays.get(1).getAssigment());
                polarityCombo2.select(relays.get(1).getPolarity());

            }

        } catch (Exception e) {
            currentState.setText("Не удалось считать данные сигнальных реле");
            currentState.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
            currentState.pack();
            controlContactsButton.setEnabled(false);
        }
    }
}
