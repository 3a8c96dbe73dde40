/*
 * An Eclipse e4 part that builds a scrollable SWT form of UPS settings. The form has groups for
 * system actions, language and sound, SNMP access (address, port, communities), UPS network (IP,
 * mask, gateway) and trap receivers, plus a row of action buttons. Values move from the shared
 * Settings object into the widgets through fillTextValuesFromSettings, and back through
 * loadValuesFromTextToSettings or the Settings write methods. Apply validates the IP fields and
 * then either pulls a new UPS's parameters into settings or writes the form to the current UPS
 * through a Request, stopping the RequestJobS job before the exchange and running it again
 * afterwards. Event-topic handlers switch the connection-dependent buttons on or off and refill
 * the fields, and translate relabels every widget.
 */
package s.d.manager.views;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import s.d.manager.dialogs.DialogBatteryTest;
import s.d.manager.dialogs.DialogOpenAccess;
import s.d.manager.dialogs.DialogPassword;
import s.d.manager.dialogs.DialogSelectConnection;
import s.d.manager.dialogs.DialogServiceParams;
import s.d.manager.model.Application;
import s.d.manager.model.EventConstants;
import s.d.manager.model.Request;
import s.d.manager.model.RequestJobS;
import s.d.manager.model.Settings;
import s.d.manager.model.ups.NetworkSettings;
import s.d.manager.model.ups.Ups;
import s.d.manager.model.ups.UpsParam;

public class SettingsView  {

  private Label ipAddressUPS;
  /**
   * One of the three texts (with maskText and gatewayText) collected into networkSettingsTextList
   * and checked as IP addresses before Apply does anything.
   */
  private Text ipAddressUPSText;
  private Label mask;
  private Text maskText;
  private Label gateway;
  private Text gatewayText;
  private Label communityWrite;
  private Text communityWriteText;
  private Label port;
  private Text portText;
  private Label communityRead;
  private Text communityReadText;
  @Inject
  Display display;
  @Inject
  MTrimmedWindow window;
  @Inject
  MApplication application;
  /**
   * Parent shell for every message dialog this view opens.
   */
  @Inject
  Shell shell;
  /**
   * Single Settings instance shared by all handlers: every fill reads from it and every save
   * writes through it, so widgets and settings meet only here.
   */
  final Settings settings = new Settings();
  
  @Inject EPartService ps;

  private Button ApplyParamsButton;
  private Button SetToDefaultValuesButton;
  private Label onBatteryLow;
  private Label onInputLineFail;
  private Combo alarmEventBatteryLow;
  private Combo alarmEventInputLineFail;
  private Label ipAddressTrap1;
  private Text ipAddressTrap1Text;
  private Label ipAddressTrap2;
  private Text ipAddressTrap2Text;
  private Label ipAddressTrap3;
  private Text ipAddressTrap3Text;
  private Label ipAddressTrap4;
  private Text ipAddressTrap4Text;

  /**
   * Replaced by each createAndSetRequest call, so getRequest always returns the latest one; stays
   * null until Apply first builds one.
   */
  private Request request;
  /**
   * Holds the four trap texts in receiver order 1 to 4; showConfirmDialog writes receiver i into
   * element i, so the order of the adds in createTrapSettingsGroup matters.
   */
  private List<Text> ipAddressTrapTextList = new ArrayList<>();
  /**
   * UPS IP, mask and gateway texts; validated before the trap list when Apply is pressed.
   */
  private List<Text> networkSettingsTextList = new ArrayList<>();
  private Label trapLanguage;
  private Combo trapLanguageCombo;
  private int partHeight = 0;
  private Button relayButton;
  private Button startTestButton;
  private Button changePassword;
  private Button serviceInformation;
  private Label ipAddressWanLbl;
  private Text ipAddressWanText;
 
  @Inject
  @Translation
  Messages messages; 
  
  @Inject
  ILocaleChangeService lcs;
  private Group SystemSettingsgroup;
  private Group connectionSettingsgroup;
  private Group UpsSettingsGroup;
  private Group TrapSettingsGroup;
  private Label systemLanguage;
  private Combo systemLanguageCombo;
  private Label soundSignalization;
  private Combo soundSignalizationCombo;
    
  /**
   * Builds the groups top to bottom in one column. The UPS group must be created before the trap
   * group, because the trap group fills networkSettingsTextList with the UPS texts. The fill from
   * settings needs every widget to exist. The connection buttons start disabled until a
   * CONNECTION_OK event enables them.
   */
  @PostConstruct
  public void createControls(Composite parent1) {
    // Create the controls
    ScrolledComposite sc = new ScrolledComposite(parent1, SWT.V_SCROLL);
    // The real form lives in this inner composite; the ScrolledComposite only shows a vertically
    // scrollable window onto it.
    Composite parent = new Composite(sc, SWT.NONE);
    sc.setContent(parent);   
    sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    // Only the width follows the scroller; the height stays at the packed size from the end of
    // this method, so the vertical scrollbar covers the whole form.
    sc.setExpandHorizontal(true);
    
    parent.setLayout(new GridLayout(1, false));
    parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));  
    
    //levels of groups 
    createSystemSettingsGroup(parent);
    createConnectionSettingsGroup(parent);
    createUpsSettingsGroup(parent);
    createTrapSettingsGroup(parent);
    //buttons group
    createButtonsGroup(parent);
    //fill from settings file
    fillTextValuesFromSettings();
    //disable buttons
    setButtons(false);
    
    // Packing after the fill sizes the content to its preferred height with the loaded values in
    // place.
    parent.pack();
  }

  /**
   * Each group sits in its own wrapper composite that reuses the parent's one-column GridLayout
   * instance, takes full width and keeps its natural height.
   */
  private void createSystemSettingsGroup(final Composite parent){
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(parent.getLayout());
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));   
    
    SystemSettingsgroup = new Group(composite, SWT.NONE);
    SystemSettingsgroup.setText(messages.SystemSettingsGroup); 
    // Two columns put each label and its control on one row.
    SystemSettingsgroup.setLayout(getGridLayout());
    SystemSettingsgroup.setLayoutData(getGridData());
  
    onBatteryLow = new Label(SystemSettingsgroup, SWT.NONE);
    onBatteryLow.setText(messages.OnBatteryLowLabel);
    onBatteryLow.setLayoutData(getGridDataText());
    
    alarmEventBatteryLow = new Combo(SystemSettingsgroup, SWT.NONE);
    // Item order is meaningful: index 0 shutdown, 1 hibernate, 2 none. The selection index is
    // stored as a decimal string and selected back by parseInt, so reordering these items changes
    // what stored values mean.
    alarmEventBatteryLow.setItems(new String[]{messages.AlarmEventComboShutdownPC, messages.AlarmEventComboHybernate, messages.AlarmEventComboNone});
    alarmEventBatteryLow.setLayout(getGridLayout());
    alarmEventBatteryLow.setLayoutData(getGridDataText());
    
    onInputLineFail = new Label(SystemSettingsgroup, SWT.NONE);
    onInputLineFail.setText(messages.OnInputLineFailLabel);
  
    alarmEventInputLineFail = new Combo(SystemSettingsgroup, SWT.NONE);
    alarmEventInputLineFail.setItems(new String[]{messages.AlarmEventComboShutdownPC, messages.AlarmEventComboHybernate, messages.AlarmEventComboNone});
    alarmEventInputLineFail.setLayout(getGridLayout());
    alarmEventInputLineFail.setLayoutData(getGridDataText());
    
    systemLanguage = new Label(SystemSettingsgroup, SWT.NONE);
    systemLanguage.setText(messages.systemLanguageCombo);    
    
    systemLanguageCombo = new Combo(SystemSettingsgroup, SWT.NONE); 
    systemLanguageCombo.setLayoutData(getGridDataText());
    // Index 0 is EN and 1 is RU; fillTextValuesFromSettings selects by the stored index, so this
    // order must match what writeSystemLanguageValue stores.
    systemLanguageCombo.setItems(new String[]{"EN","RU"});
    
    systemLanguageCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        if(systemLanguageCombo.getText().equals("EN")){
          lcs.changeApplicationLocale("en");         
        }
        if(systemLanguageCombo.getText().equals("RU")){
          lcs.changeApplicationLocale("ru");
        }
        // Stored before the refill below, so the refill reads the new language back instead of the
        // old one.
        settings.writeSystemLanguageValue(systemLanguageCombo);
        translate(messages);
        fillTextValuesFromSettings();       
        Application.getInstance().messages = messages;
      }
    });
    
    soundSignalization = new Label(SystemSettingsgroup, SWT.NONE);
    soundSignalization.setText(messages.soundSignalization);    
    
    soundSignalizationCombo = new Combo(SystemSettingsgroup, SWT.NONE); 
    soundSignalizationCombo.setLayoutData(getGridDataText());
    // Index 0 is disabled and 1 is external speakers, the index form used by
    // settings.soundSignalization.
    soundSignalizationCombo.setItems(new String[]{messages.ComboSoundSignalizationDisabled,messages.ComboSoundSignalizationExternalSpeakers});
    
    soundSignalizationCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Saves the selection at once, without Apply; the refill that follows also replaces
        // unapplied edits elsewhere in the form with stored values.
        settings.writeSoundSignalizationCombo(soundSignalizationCombo);
        fillTextValuesFromSettings();
      } });
    
    
    
    
    composite.pack(); 
    // Adds this wrapper's packed height to partHeight; each group builder does the same.
    partHeight+= composite.getBounds().height;
    
  }
  

  /**
   * SNMP access group: WAN address, port, read and write communities, and the password button.
   * None of these texts is checked by validateData on Apply.
   */
  private void createConnectionSettingsGroup(final Composite parent){
    
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(parent.getLayout());
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));    
       
    connectionSettingsgroup = new Group(composite, SWT.NONE);
    connectionSettingsgroup.setText(messages.SnmpAccessGroup); 
    connectionSettingsgroup.setLayoutData(getGridData());
    connectionSettingsgroup.setLayout(getGridLayout());
    
    ipAddressWanLbl = new Label(connectionSettingsgroup, SWT.NONE);
    ipAddressWanLbl.setText(messages.AddressLabel);
    
    ipAddressWanText = new Text(connectionSettingsgroup, SWT.BORDER);
    ipAddressWanText.setLayoutData(getGridDataText());
    
    port = new Label(connectionSettingsgroup, SWT.NONE);

    portText = new Text(connectionSettingsgroup, SWT.BORDER);
    
    portText.setLayoutData(getGridDataText());
    
    // e.text is the text about to be inserted. If any character in it is not a digit, the whole
    // insertion is rejected. Deletions carry empty text, so the loop does not run and they pass.
    // Typing "8" is accepted; pasting "80a" is rejected entirely. Length and numeric range are not
    // limited, so "99999" can still be entered.
    portText.addListener(SWT.Verify, new Listener() {
        @Override
        public void handleEvent(Event e) {
            String text = e.text;
              char[] chars = new char[text.length()];
            text.getChars(0, chars.length, chars, 0);
            for (int i = 0; i < chars.length; i++) {
                if (!('0' <= chars[i] && chars[i] <= '9')) {
                e.doit = false;
                return;
                }
            }
        }
    });
    
    
    communityRead = new Label(connectionSettingsgroup, SWT.NONE);
   

    communityReadText = new Text(connectionSettingsgroup, SWT.BORDER);
    communityReadText.setLayoutData(getGridDataText());

    communityWrite = new Label(connectionSettingsgroup, SWT.NONE);
    communityWrite.setText(messages.CommunityWriteLabel);
    
    communityWriteText = new Text(connectionSettingsgroup, SWT.BORDER);
    communityWriteText.setLayoutData(getGridDataText());
   
    // One of the four buttons setButtons enables or disables with the connection state.
    changePassword = new Button(connectionSettingsgroup, SWT.NONE);
    changePassword.setText(messages.ChangePasswordBtn);
    
    port.setText(messages.PortLabel);
 
    communityRead.setText(messages.CommunityReadLabel);
    
    changePassword.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          new DialogPassword();                    
        }
    }); 
    
    composite.pack();
    partHeight+= composite.getBounds().height;
    
  }

  /**
   * UPS network group. Apply compares these three texts with the UPS's current values to decide
   * whether to warn about a remote address change.
   */
  private void createUpsSettingsGroup(final Composite parent){
    
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayout(parent.getLayout());
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    
    UpsSettingsGroup = new Group(composite, SWT.NONE);
    UpsSettingsGroup.setText(messages.SnmpSettingsGroup); 
    UpsSettingsGroup.setLayoutData(getGridData());
    UpsSettingsGroup.setLayout(getGridLayout());
    
    ipAddressUPS = new Label(UpsSettingsGroup, SWT.NONE);
    ipAddressUPS.setText(messages.ipAddressLabel);
   
    ipAddressUPSText = new Text(UpsSettingsGroup, SWT.BORDER);
    ipAddressUPSText.setLayoutData(getGridDataText());
    
    mask = new Label(UpsSettingsGroup, SWT.NONE);

    maskText = new Text(UpsSettingsGroup, SWT.BORDER);
    maskText.setLayoutData(getGridDataText());

    gateway = new Label(UpsSettingsGroup, SWT.NONE);

    gatewayText = new Text(UpsSettingsGroup, SWT.BORDER);
    gatewayText.setLayoutData(getGridDataText());
        
    mask.setText(messages.MaskLabel);
   
    gateway.setText(messages.GatewayLabel);
  
    composite.pack();
    partHeight+= composite.getBounds().height;
    
  }
  
  /**
   * Trap group with four receiver rows and a nested two-column composite for the trap language. It
   * also registers both text lists used for validation, so it must run after the UPS group.
   */
  private void createTrapSettingsGroup(final Composite parent){    
       
    Composite composite1 = new Composite(parent, SWT.NONE);
    composite1.setLayout(parent.getLayout());
    composite1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    
    TrapSettingsGroup = new Group(composite1, SWT.NONE);
    TrapSettingsGroup.setText(messages.TrapSettingsGroup); 
    TrapSettingsGroup.setLayout(new GridLayout(2,false));
    TrapSettingsGroup.setLayoutData(getGridData());
    
    ipAddressTrap1 = new Label(TrapSettingsGroup, SWT.NONE);
    ipAddressTrap1.setText(messages.ipAddressTrap1);
    ipAddressTrap1.pack();
    ipAddressTrap1Text = new Text(TrapSettingsGroup, SWT.BORDER);
    ipAddressTrap1Text.setLayoutData(getGridDataText());
    ipAddressTrap1Text.pack();

    ipAddressTrap2 = new Label(TrapSettingsGroup, SWT.NONE);
    ipAddressTrap2.setText(messages.ipAddressTrap2);

    ipAddressTrap2Text = new Text(TrapSettingsGroup, SWT.BORDER);
    ipAddressTrap2Text.setLayoutData(getGridDataText());
    
    ipAddressTrap3 = new Label(TrapSettingsGroup, SWT.NONE);
    ipAddressTrap3.setText(messages.ipAddressTrap3);

    ipAddressTrap3Text = new Text(TrapSettingsGroup, SWT.BORDER);
    ipAddressTrap3Text.setLayoutData(getGridDataText());


    ipAddressTrap4 = new Label(TrapSettingsGroup, SWT.NONE);
    ipAddressTrap4.setText(messages.ipAddressTrap4);

    ipAddressTrap4Text = new Text(TrapSettingsGroup, SWT.BORDER);
    ipAddressTrap4Text.setLayoutData(getGridDataText());
    
    // Spans both columns through getGridData and lays out the language label and combo in its own
    // two columns.
    Composite composite = new Composite(TrapSettingsGroup, SWT.NONE);
    composite.setLayoutData(getGridData());
    composite.setLayout(new GridLayout(2,false));
    

    trapLanguage = new Label(composite, SWT.NONE);
    trapLanguage.setText(messages.trapLanguage);
    trapLanguageCombo = new Combo(composite, SWT.NONE);
    // Index 0 is EN and 1 is RU; selectTrapLanguageCombo and settings.trapLanguage both rely on
    // this order.
    trapLanguageCombo.setItems(new String[]{"EN","RU"});
    
    ipAddressTrapTextList.add(ipAddressTrap1Text);
    ipAddressTrapTextList.add(ipAddressTrap2Text);
    ipAddressTrapTextList.add(ipAddressTrap3Text);
    ipAddressTrapTextList.add(ipAddressTrap4Text);
    
    networkSettingsTextList.add(ipAddressUPSText);
    networkSettingsTextList.add(maskText);
    networkSettingsTextList.add(gatewayText);
    
    composite1.pack();
    composite.pack();
    // Counts both the outer wrapper and the nested language composite.
    partHeight+= composite1.getBounds().height + composite.getBounds().height;
  }

  
  private void createButtonsGroup(final Composite parent){    
        
    Composite composite = new Composite(parent, SWT.NONE);   
    // Three columns: Apply spans two and the defaults button takes one; the service, test and
    // relay buttons wrap onto the next row.
    composite.setLayout(new GridLayout(3, false));
    composite.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM, true, true));   
    //Flow, first row
    ApplyParamsButton = new Button(composite, SWT.PUSH);   
    ApplyParamsButton.setText(messages.ApplyButton);   
    ApplyParamsButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
    
    SetToDefaultValuesButton = new Button(composite, SWT.PUSH);
    SetToDefaultValuesButton.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false, 1, 1));
    SetToDefaultValuesButton.setText(messages.SetToDefaultButton);

    ApplyParamsButton.addSelectionListener(new SelectionAdapter() {
        @Override  //Apply 
        public void widgetSelected(SelectionEvent e) {
          // validateData has already replaced the network and trap texts with stored values when
          // it returns false, so the warning shows over restored fields.
          if(!validateData(networkSettingsTextList)){
            MessageDialog.openInformation(
                shell, messages.DialogTitleWarning, 
                messages.DialogWrongNetworkSettings);
          }          
          else if(!validateData(ipAddressTrapTextList)){            
             MessageDialog.openInformation(
                   shell, messages.DialogTitleWarning, 
                   messages.DialogWrongTrapAddresses);
            }             
          else{           
          DialogSelectConnection selectConnection = new DialogSelectConnection();
          
          // New-UPS path. The background job is stopped, and a fresh Request is pointed at the
          // form's network settings. Trap, UPS, network, phase and (when the UPS reports itself
          // connected) passport data are then read into settings.
          if(selectConnection.connectToNewUps()){//connect to new ups                         
            RequestJobS.getInstance().Stop();
            createAndSetRequest();
            getRequest().setNetworkSettingsToConnectToNewUps(getNetworkSettingsFromTexts());
            getRequest().tryConnectToUps();
            if(!getRequest().isFailed()){
              getRequest().extractSnmpTrapSettings();
              getRequest().extractUpsParam();
              // When the UPS parameters are null, nothing is loaded into settings, yet the
              // request's network settings are still saved below.
              if(getRequest().getUps().getUpsParams() != null){
                if(getRequest().getUps().getUpsParams().getUpsConnectedFlag()!= null &&
                    getRequest().getUps().getUpsParams().getUpsConnectedFlag() == 1){              
                  getRequest().extractPassportSettings();
                }
                getRequest().extractNetworkSettings();
                getRequest().extractPhaseNumber();
                settings.loadValuesFromUps(getRequest().getUps());            
              }
            }
            else{
              // When connecting fails, default trap and passport values are written in place of
              // the UPS's values.
              settings.writeDefaultTrapAddr();//to load default param, i.e. to reconnect
              settings.writeDefaultPassportParams();
            }            
            // Runs on success and on failure alike, followed by the two combo groups, a refill and
            // the job restart.
            settings.writeWorkingNetworkSettings(getRequest().getUps().getNetworkSettings()); //write net settings        
            settings.writeActionComboValues(alarmEventBatteryLow, alarmEventInputLineFail);     
            settings.writeSoundSignalizationCombo(soundSignalizationCombo);
            fillTextValuesFromSettings();
            RequestJobS.getInstance().Run();  
          }
          else{
            // Write-to-this-UPS path.
            if(selectConnection.writeToThisUps()){//Write to this ups              
              createAndSetRequest();              
              // Set later when the UPS needs time before it can be reached again after the write.
              boolean makeDelay = false;
              //is connected not to local ip and network setting arent equal to written, show message, to prevent from connection outside of network
              if(!selectConnection.isConnectToLocalIp() && 
                  (!getRequest().getUps().getNetworkSettings().getIpAddress().equals(ipAddressUPSText.getText()) |
                  !getRequest().getUps().getNetworkSettings().getMask().equals(maskText.getText()) | 
                  !getRequest().getUps().getNetworkSettings().getGateway().equals(gatewayText.getText()))){

                boolean result = MessageDialog.openQuestion(
                    shell, messages.DialogTitleWarning, 
                    messages.DialogConnectonFromOutsideOfNetwork);
                // Declining restores the stored values and leaves before the background job is
                // stopped, so no Run is needed here.
                if(result==false){
                  fillTextValuesFromSettings();
                  return; 
                }
              }
              // The action and sound combos are stored at this point, so they stay saved even if
              // opening access fails afterwards.
              settings.read();
              settings.writeActionComboValues(alarmEventBatteryLow, alarmEventInputLineFail); 
              settings.writeSoundSignalizationCombo(soundSignalizationCombo);
              createAndSetRequest();
              // Stopped before the access dialog; every branch below ends in Run, either directly
              // or through switchDialogOpenConfirm.
              RequestJobS.getInstance().Stop();
              DialogOpenAccess dialogOpenAccess = new DialogOpenAccess();
              dialogOpenAccess.openToGetAccess();
              // The access dialog has four outcomes: no connection, closed by the user, access
              // opened, or otherwise a wrong password.
              if(dialogOpenAccess.noConnection() == true){        
                // Trap texts are emptied before the question. A Yes then stores the emptied texts
                // and writes default trap values; a No refills them from settings.
                clearTrapText();
                boolean result = MessageDialog.openQuestion(
                    shell, messages.DialogTitleWarning, 
                    messages.DialogNoConnectionSaveLocally);                
                switchDialogOpenConfirm(result);
                return;
              }       
              else{
                  if(dialogOpenAccess.isClosed()){
                    fillTextValuesFromSettings();
                    RequestJobS.getInstance().Run();  
                  }
                  else{
                    if(dialogOpenAccess.accessIsOpened()){
                      // The form's network settings become the working settings before anything is
                      // sent to the UPS.
                      NetworkSettings networkSettings = getNetworkSettingsFromTexts(); 
                      settings.writeWorkingNetworkSettings(networkSettings);
                            
                      // A delay is needed when the UPS keeps its address or the connection is
                      // remote. A local connection that changes the IP skips the delay.
                      if(getRequest().getUps().getNetworkSettings().getIpAddress().equals(networkSettings.getIpAddress()) | 
                          !selectConnection.isConnectToLocalIp()){
                        makeDelay = true;
                      }
                      // Sends the network settings, the trap receivers with the language text, and
                      // the communities, then closes access, in that order.
                      getRequest().setUpsNetworkSettings(networkSettings);                 
                      getRequest().setSnmpTrapSettings(ipAddressTrapTextList,trapLanguageCombo.getText());
                      getRequest().setSnmpCommunities(networkSettings);
                      getRequest().closeAccess(); 
                      
                      if(makeDelay){
                        // Pauses the calling thread for 3000 ms before reconnecting; an
                        // interruption is only printed and the flow continues.
                        try {
                          Thread.sleep(3000);
                        } catch (InterruptedException e1) {
                          e1.printStackTrace();
                        }
                      }
    
                      if(selectConnection.isConnectToLocalIp()){                        
                        // Over a local connection the new IP is also stored as the WAN address, so
                        // later connections use it.
                        networkSettings.setIpAddressWan(networkSettings.getIpAddress());
                        settings.writeWorkingNetworkSettings(networkSettings);
                      }
    
                      // Reconnects with a fresh Request and reads the written values back. The
                      // confirmation dialog and settings then show what the UPS actually holds.
                      createAndSetRequest(); 
                      getRequest().tryConnectToUps(); 
                      getRequest().extractNetworkSettings();
                      if(!getRequest().isFailed()){
                        getRequest().extractNetworkSettings();
                        getRequest().extractSnmpTrapSettings();
                        getRequest().extractPassportSettings();
                        getRequest().extractPhaseNumber();
                        selectTrapLanguageCombo();                   
                        showConfirmDialog(getRequest().getUps());
                        settings.loadValuesFromUps(getRequest().getUps()); //after communicities and trap addresses writing                               
                        fillTextValuesFromSettings();
                        RequestJobS.getInstance().Run();                 
                      }
                      else{
                        // When the read-back fails, the form is still saved locally so the entered
                        // values are kept.
                        MessageDialog.openInformation(
                            shell, messages.DialogTitleWarning, 
                            messages.DialogNoConnectionDataWritten);
                        loadValuesFromTextToSettings();
                        fillTextValuesFromSettings();                               
                        RequestJobS.getInstance().Run(); 
                      }
                    }
                    else{//password incorrect
                      // Offers the same local-save choice as the no-connection case, but the trap
                      // texts are not cleared first.
                      boolean result = MessageDialog.openQuestion(
                          shell, messages.DialogTitleWarning, 
                          messages.DialogPasswordIncorrectSaveLocally);    
                      switchDialogOpenConfirm(result);  
                      return;                    
                    }
                  }                  
              }
            }  
           }
          
          }
        }
    }); 
    
    SetToDefaultValuesButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // On confirmation the job is stopped, defaults are written and re-read, the form is
        // refilled and the job restarts; declining changes nothing.
        boolean result = MessageDialog.openQuestion(
            shell, messages.DialogTitleWarning, 
            messages.DialogReturnDefaultSettings);
        if(result){
          RequestJobS.getInstance().Stop();
          settings.writeDefault();
          settings.read();
          fillTextValuesFromSettings();
          RequestJobS.getInstance().Run();
        }
      }
    });
    
    serviceInformation = new Button(composite, SWT.PUSH);   
    serviceInformation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    serviceInformation.setText(messages.ServiceParamsBtn);
    
    serviceInformation.addSelectionListener(new SelectionAdapter(){
      @Override
      public void widgetSelected(SelectionEvent e) { 
        // Uses its own Request, separate from the request field, so opening service information
        // does not replace the Apply request.
        Request request = new Request();
        request.extractServiceParams();
        new DialogServiceParams(request.getUps().getServiceParamsAsString());
      }
    });
    
    //testButton
    startTestButton = new Button(composite, SWT.PUSH);   
    startTestButton.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false, 1, 1));
    startTestButton.setText(messages.StartTestButtonText);
    
    
    startTestButton.addSelectionListener(new SelectionAdapter() {
      @Override 
      public void widgetSelected(SelectionEvent e) {
        new DialogBatteryTest();                    
      }
    });
    
    //relay button
    relayButton = new Button(composite, SWT.PUSH);   
    relayButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    relayButton.setText(messages.RelayButton);
    
    relayButton.addSelectionListener(new SelectionAdapter() {
      @Override 
      public void widgetSelected(SelectionEvent e) {
     
        // Opens the access dialog in its control-contacts mode rather than the settings-write mode
        // used by Apply.
        DialogOpenAccess dialogAccess = new DialogOpenAccess();
        dialogAccess.openToSetControlContacts();

      }
    });
    
    composite.pack();
    partHeight+= composite.getBounds().height;
  }
 
  /**
   * Builds a multi-line summary of the values read back from the UPS. While doing so it also
   * copies each trap receiver into the matching trap text. It assumes at most four receivers, the
   * size of ipAddressTrapTextList.
   */
  private void showConfirmDialog(Ups ups) {
    String string = messages.DialogConfirmWrittenSettings+"\n";
    string+="\n";
    string+=messages.ipAddressLabel+" "+ups.getNetworkSettings().getIpAddress()+"\n";
    string+=messages.MaskLabel+" "+ups.getNetworkSettings().getMask()+"\n";
    string+=messages.GatewayLabel+" "+ups.getNetworkSettings().getGateway()+"\n";
    string+="\n";
    string+="Community read: "+ups.getNetworkSettings().getCommunityRead()+"\n";
    string+="Community write: "+ups.getNetworkSettings().getCommunityWrite()+"\n";
    string+="\n";
    string+=messages.trapRecievers+"\n";
    for(int i=0; i<ups.getSnmpTrapSettings().getTrapRecievers().size(); i++){
      string+=messages.trapAddress+""+(i+1)+" : "+ups.getSnmpTrapSettings().getTrapRecievers().get(i)+"\n";
      ipAddressTrapTextList.get(i).setText(ups.getSnmpTrapSettings().getTrapRecievers().get(i));
    }
    string+="\n";
    string+=messages.trapLanguage+ups.getSnmpTrapSettings().getLanguage();
    
    MessageDialog.openInformation(shell, messages.DialogTitleWarning, string);
    
  }

  /**
   * Snapshot of the seven connection and network texts; trap texts and combos are not included.
   */
  private NetworkSettings getNetworkSettingsFromTexts(){
    NetworkSettings networkSettings = new NetworkSettings();
    networkSettings.setIpAddress(ipAddressUPSText.getText());
    networkSettings.setIpAddressWan(ipAddressWanText.getText());
    networkSettings.setMask(maskText.getText());
    networkSettings.setGateway(gatewayText.getText());
    networkSettings.setPort(portText.getText());
    networkSettings.setCommunityRead(communityReadText.getText());
    networkSettings.setCommunityWrite(communityWriteText.getText());
    return networkSettings;
  }

  /**
   * Each call discards the previous Request, so any state kept in it is lost.
   */
  private void createAndSetRequest(){
    request = new Request();
  }
   
  private void createAndSetRequest(NetworkSettings networkSettings){
    request = new Request(networkSettings);
  }
  
  private Request getRequest() {
    return request;
  }
  
/**
 *  Handles the answer to the question whether to write settings locally.
 *  In case of Yes, saves the texts and writes default trap and passport params.
 *  Then fills text values from settings and restarts the request job.
 * 
 * @param result answer of the question (Yes or No)
 */
  private void switchDialogOpenConfirm(Boolean result) {
    if(result){
      loadValuesFromTextToSettings(); 
      // Runs after the texts are saved, so what it writes for traps comes last.
      settings.writeDefaultTrapAddr();
      settings.writeDefaultPassportParams();
      fillTextValuesFromSettings();
    }
    else{
      fillTextValuesFromSettings();
    }
    // Runs on both answers, matching the Stop done before the access dialog.
    RequestJobS.getInstance().Run();  
  }

/**
 * saves all text values from text to settings file   
 */
  private void loadValuesFromTextToSettings() {
    // Copies every text and combo into the public Settings fields, then writes and re-reads them.
    settings.ipAddressUPS = ipAddressUPSText.getText();
    settings.ipAddressUPSWan = ipAddressWanText.getText();
    settings.mask = maskText.getText();
    settings.gateway = gatewayText.getText();
    settings.port = portText.getText();
    settings.communityRead = communityReadText.getText();
    settings.communityWrite = communityWriteText.getText();
    
    // Combo indices are stored as decimal strings. No selection gives "-1", which the later
    // select(-1) ignores because SWT skips out-of-range indices.
    settings.onBatteryLowEvent = Integer.toString(alarmEventBatteryLow.getSelectionIndex());
    settings.onInputLineFailEvent = Integer.toString(alarmEventInputLineFail.getSelectionIndex());
    
    settings.ipAddressTrap1 = ipAddressTrap1Text.getText();
    settings.ipAddressTrap2 = ipAddressTrap2Text.getText();
    settings.ipAddressTrap3 = ipAddressTrap3Text.getText();
    settings.ipAddressTrap4 = ipAddressTrap4Text.getText();
    
    settings.trapLanguage = Integer.toString(trapLanguageCombo.getSelectionIndex());  
    // Reading right after writing makes the Settings fields hold what was actually stored.
    settings.write();
    settings.read();
    
  }

/**
 *  clears trap text address components
 */  
  private void clearTrapText() {
    for(int i = 0; i<ipAddressTrapTextList.size(); i++){
      ipAddressTrapTextList.get(i).setText("");
    }    
  }

  /**
   * Maps the UPS trap language "EN" to index 0 and "RU" to index 1; any other value keeps the
   * current selection. Any exception, such as a request not yet built, is swallowed.
   */
  public void selectTrapLanguageCombo(){
    try{
      if(getRequest().getUps().getSnmpTrapSettings() != null){
        String language = getRequest().getUps().getSnmpTrapSettings().getLanguage();
        if (language != null){    
          if(language.equals("EN")){
            trapLanguageCombo.select(0);    
          }
          if(language.equals("RU")){
            trapLanguageCombo.select(1);    
          }
        }
      }
    }
    catch(Exception e){
    }
    
  }
  

  
/**
 * Reads settings file
 * Fill only network fields from settings file  
 */  
  public void fillNetworkTextValuesFromSettings(){
    // Touches only the four address texts; port and communities keep their current text.
    settings.read();  
    ipAddressUPSText.setText(settings.ipAddressUPS);
    ipAddressWanText.setText(settings.ipAddressUPSWan);
    maskText.setText(settings.mask);
    gatewayText.setText(settings.gateway); 
  }
  
  /**
   * Reads settings file
   * Fill only trap fields from settings file  
   */  
    public void fillTrapTextValuesFromSettings(){
      settings.read();  
      ipAddressTrap1Text.setText(settings.ipAddressTrap1);
      ipAddressTrap2Text.setText(settings.ipAddressTrap2);
      ipAddressTrap3Text.setText(settings.ipAddressTrap3);
      ipAddressTrap4Text.setText(settings.ipAddressTrap4);
    }
/**
 * Reads settings file
 * Fill text values from settings file
 */  
  public void fillTextValuesFromSettings() {
    
    // A single outer try covers the whole fill. A failure part way, such as parseInt on an empty
    // onBatteryLowEvent or a null value passed to setText, silently leaves the remaining widgets
    // unchanged. The system language and sound selections have inner tries, so only they can fail
    // alone.
    try{
      settings.read();  
      ipAddressUPSText.setText(settings.ipAddressUPS);
      ipAddressWanText.setText(settings.ipAddressUPSWan);
      maskText.setText(settings.mask);
      gatewayText.setText(settings.gateway);
      communityWriteText.setText(settings.communityWrite);
      portText.setText(settings.port);
      communityReadText.setText(settings.communityRead);
      communityWriteText.setText(settings.communityWrite);
      
      alarmEventBatteryLow.select(Integer.parseInt(settings.onBatteryLowEvent));
      alarmEventInputLineFail.select(Integer.parseInt(settings.onInputLineFailEvent));
      
      ipAddressTrap1Text.setText(settings.ipAddressTrap1);
      ipAddressTrap2Text.setText(settings.ipAddressTrap2);
      ipAddressTrap3Text.setText(settings.ipAddressTrap3);
      ipAddressTrap4Text.setText(settings.ipAddressTrap4);
      
      trapLanguageCombo.select(Integer.parseInt(settings.trapLanguage));
      try{
        systemLanguageCombo.select(Integer.parseInt(settings.systemLanguage));   
      }
      catch(Exception e){       
      }
      try{
        soundSignalizationCombo.select(Integer.parseInt(settings.soundSignalization));   
      }
      catch(Exception e){       
      }
    }
    catch(Exception e){       
    }
    
  }
  
  /**
   * Full-width layout data spanning both columns with a 450-pixel minimum width. A new object is
   * returned on each call because SWT layout data must not be shared between controls.
   */
  private GridData getGridData() {
    GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false); 
    gridData.horizontalSpan = 2;
    gridData.minimumWidth = 450;
    return gridData;
  }

  /**
   * Lets a control fill its column and take the spare width, so texts and combos stretch beside
   * their labels.
   */
  private GridData getGridDataText() {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = SWT.FILL;
    gridData.grabExcessHorizontalSpace = true;
    return gridData;
  }
  
  private GridLayout getGridLayout() {
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;   
    return gridLayout;
  }
  
  @PreDestroy
  public void dispose() {      
  }
   
  /**
   * Refills from settings whenever the part gains focus, which also discards unapplied edits.
   */
  @Focus
  private void setFocus() {
  // refresh the texts from settings file
    try{                     
      fillTextValuesFromSettings();
   }
  catch(Exception e){       
  }
  }
 
  private static final String PATTERN = 
        "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

  /**
   * "n/a" and the empty string pass without matching; ip must be non-null. The pattern is compiled
   * anew on each call.
   */
  public static boolean validate(final String ip) {
    Boolean result = false;
    Pattern pattern = Pattern.compile(PATTERN);
    if(ip.equals("n/a")|ip.equals("")){
      result = true;
    }
    else{
      Matcher matcher = pattern.matcher(ip);
      result = matcher.matches();
    }    
    return result;
  }
  
  /**
   * Checks that every text of the list holds an IP address ("n/a" and empty texts pass).
   * 
   * @param list texts to check
   * @return false, after reloading network and trap texts from settings file, if a text is no IP address or the list is null
   */
  public boolean validateData(List<Text> list){
    Boolean result = true;
    if(list != null){
      // The loop does not stop at the first failure. After a reload, later entries hold stored
      // values, but the result stays false.
      for(int i = 0; i<list.size(); i++){
        if(validate(list.get(i).getText()) == false){
          fillNetworkTextValuesFromSettings();
          fillTrapTextValuesFromSettings();
          result = false;
        }
      }
    }
    else{
      result = false;
      fillNetworkTextValuesFromSettings();
      fillTrapTextValuesFromSettings();
    }
    return result;
  }
   
/**
 * buttons are disabled if connection fails 
 */
  private void setButtons(Boolean flag) {
    // Only these four buttons follow the connection state; Apply and the defaults button stay
    // enabled.
    getRelayButton().setEnabled(flag);
    getStartTestButton().setEnabled(flag);
    getChangePasswordBtn().setEnabled(flag);
    getServiceInformationBtn().setEnabled(flag);
  }
  
  @Inject  @Optional
  public void SetButtonsDisabled(@EventTopic(EventConstants.NO_CONNECTION) UpsParam upsParams){
    setButtons(false);
  }
  
  @Inject @Optional
  public void SetButtonsEnabled(@EventTopic(EventConstants.CONNECTION_OK) UpsParam upsParams){  
    // A null payload or flag enables the buttons; only a connected flag of 0 keeps them disabled.
    if(upsParams!= null && Integer.valueOf(0).equals(upsParams.getUpsConnectedFlag()))
      setButtons(false);
    else
      setButtons(true);
  }
  
  @Inject @Optional
  public void HandlerRefreshLabels(@UIEventTopic(EventConstants.SETTINGS_VIEW_REFRESH_LABELS) String go) {
     // The payload is ignored; the topic only triggers a refill from settings.
     fillTextValuesFromSettings();
  }  
 
  @Inject @Optional
  public void HandlerGetTrapAndPassportParam(@UIEventTopic(EventConstants.GET_TRAP_AND_PASSPORT_PARAMS) Request request) {
     // Loads the UPS values carried by the request into settings, then refills the form from them.
     settings.loadValuesFromUps(request.getUps());
     fillTextValuesFromSettings();
  } 
    
  public Button getRelayButton() {
    return relayButton;
  }
  
  public Button getStartTestButton() {
    return startTestButton;
  }
  
  public Button getChangePasswordBtn() {
    return changePassword;
  }
  
  public Button getServiceInformationBtn() {
    return serviceInformation;
  }
  
  @Inject
  public void translate(@Translation Messages messages) {
   try{
    SystemSettingsgroup.setText(messages.SystemSettingsGroup); 
    onBatteryLow.setText(messages.OnBatteryLowLabel);
    // setItems clears the current selection, so callers refill from settings afterwards to restore
    // it.
    alarmEventBatteryLow.setItems(new String[]{messages.AlarmEventComboShutdownPC, messages.AlarmEventComboHybernate, messages.AlarmEventComboNone});
    onInputLineFail.setText(messages.OnInputLineFailLabel);
    alarmEventInputLineFail.setItems(new String[]{messages.AlarmEventComboShutdownPC, messages.AlarmEventComboHybernate, messages.AlarmEventComboNone});
    systemLanguage.setText(messages.systemLanguageCombo);
    
    connectionSettingsgroup.setText(messages.SnmpAccessGroup); 
    ipAddressWanLbl.setText(messages.AddressLabel);
    port.setText(messages.PortLabel);
    communityWrite.setText(messages.CommunityWriteLabel);
    changePassword.setText(messages.ChangePasswordBtn);
    communityRead.setText(messages.CommunityReadLabel);   
    UpsSettingsGroup.setText(messages.SnmpSettingsGroup);    
    ipAddressUPS.setText(messages.ipAddressLabel);   
    mask.setText(messages.MaskLabel);
    gateway.setText(messages.GatewayLabel);    
    
    TrapSettingsGroup.setText(messages.TrapSettingsGroup); 
    ipAddressTrap1.setText(messages.ipAddressTrap1);
    ipAddressTrap2.setText(messages.ipAddressTrap2);
    ipAddressTrap3.setText(messages.ipAddressTrap3);
    ipAddressTrap4.setText(messages.ipAddressTrap4);
    trapLanguage.setText(messages.trapLanguage);
    
    //buttons group
    ApplyParamsButton.setText(messages.ApplyButton);
    SetToDefaultValuesButton.setText(messages.SetToDefaultButton); 
    serviceInformation.setText(messages.ServiceParamsBtn);
    startTestButton.setText(messages.StartTestButtonText);
    relayButton.setText(messages.RelayButton);
    
    soundSignalization.setText(messages.soundSignalization);
    soundSignalizationCombo.setItems(new String[]{messages.ComboSoundSignalizationDisabled,
                  messages.ComboSoundSignalizationExternalSpeakers});
  }
  catch(Exception e){       
  }
  }
}
