/*
 * Declares the interface texts as fields that the Eclipse 4 NLS service fills from the translation
 * bundle of the active locale, so views and dialogs receive the strings by injecting a Messages
 * instance. Each public String field is looked up by its exact name as the bundle key. A field and
 * its key therefore have to be renamed together in every bundle, and fields have to stay public
 * and non-final so the service can assign them.
 */
package s.d.manager.views;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {
    /**
     * A Messages created with new keeps every field null; the texts are present only in the
     * instance that the NLS service creates and fills.
     */
    public String PortLabel;
    /**
     * The three AlarmEventCombo* fields are separate keys, so a bundle that lacks one leaves that
     * combo entry without its translated text.
     */
    public String AlarmEventComboHybernate;
    public String AlarmEventComboNone;
    public String AlarmEventComboShutdownPC;
    public String AlarmsLabel;
    public String OnBatteryLowLabel;
    public String OnInputLineFailLabel;
    public String AlarmsIsPresent;
    public String AlarmsNotPresent;
    public String AlarmLineInPresent;
    public String AlarmLineInNotPresent;
    public String AlarmUpsNotConnected;
    public String ApplyButton;
    public String AddressLabel;
    public String BatteryLowFlagLabel;
    public String BatteryCharge;
    public String BatteryStateLow;
    public String BatteryStateOk;
    public String BatteryStateDepleted;
    public String BatteryStateProblem;
    public String BatteriesLow;
    /**
     * Keys are matched case-sensitively, so lower-case names such as bypass, overload and ePo must
     * be written the same way in every bundle.
     */
    public String bypass;
    public String CloseDialogName;
    public String CloseDialogText;
    public String CommunityReadLabel;
    public String CommunityWriteLabel;
    public String ChangePasswordBtn;
    public String ControlContactsGroupName;
    public String ControlContact1Lbl;
    public String ControlContact2Lbl;
    public String ComboSoundSignalizationDisabled;
    public String ComboSoundSignalizationExternalSpeakers;
    /**
     * Several dialog texts come in pairs that differ only by a suffix, such as
     * DialogPasswordIncorrect and DialogPasswordIncorrectSaveLocally; each variant is its own
     * field and needs its own key.
     */
    public String DialogConnectionProblem;
    public String DialogConnection;
    public String DialogCantConnect;
    public String DialogSettingsWritten;
    public String DialogPasswordIncorrect;
    public String DialogPasswordIncorrectSaveLocally;
    public String DialogPasswordName;
    public String DialogPasswordCurrentPasswordLbl;
    public String DialogPasswordNewPasswordLbl;
    public String DialogPasswordConfirmPasswordLbl;
    public String DialogPasswordAccessOpen;
    public String DialogPasswordNoConnectionSaveLocally;
    public String DialogPasswordCouldntBeEmpty;
    public String DialogPasswordCannotBeLonger;
    public String DialogPasswordPswdAndConfirmDoesntMatch;
    public String DialogPasswordChangeSuccess;
    public String DialogPasswordChangeFailed;
    public String DialogPasswordCheckSnmpSettings;
    public String DialogNoConnectionDataWritten;
    public String DialogNoConnectionSaveLocally;
    public String DialogTitleError;
    public String DialogTitleSuccess;
    public String DialogTitleWarning;
    public String DialogWrongAddressFormat;
    public String DialogWrongNetworkSettings;
    public String DialogWrongTrapAddresses;
    public String DialogReturnDefaultSettings;
    public String DialogServiceParams;
    public String DialogBatteryTitle;
    public String DialogBatteryInputPassword;
    public String DialogBatteryAccessOpen;
    public String DialogBatteryRunTest;
    public String DialogBatteryCantStartTest;
    public String DialogBatteryWrongPassword;
    public String DialogBatteryNoConnection;
    public String DialogBatteryTestResultLbl;
    public String DialogBatteryTestResultOk;
    public String DialogBatteryTestResultProblem;
    public String DialogConfirmWrittenSettings;
    public String DialogCCCurrentValues;
    public String DialogCCNumber;
    public String DialogCCAssigment;
    public String DialogCCPolarity;
    public String DialogCCApplyButton;
    public String DialogSelectConnectionName;
    public String DialogSelectConnectionWriteToThisUPSBtn;
    public String DialogSelectConnectionConnectToNewUPSBtn;
    public String DialogOpenAccessName;
    public String DialogOpenAccessEnterPwdLbl;
    public String DialogOpenAccessIsOpened;
    public String DialogOpenAccessPwdIncorrect;
    public String DialogOpenAccessNoConnection;
    public String DialogConnectonFromOutsideOfNetwork;

    public String GatewayLabel;
    public String overload;
    public String PasswordLabel;
    public String PhaseBorderLabel;
    public String PhaseBorderUinput;
    public String PhaseBorderUoutput;
    public String PhaseBorderFinput;
    public String PhaseBorderCurrentLoad;
    /**
     * The three Pc*Event fields and their three LineInFail counterparts are six separate keys, and
     * each translation bundle needs all six.
     */
    public String PcShutDownEvent;
    public String PcSleepEvent;
    public String PcNoneEvent;
    public String PcShutDownEventLineInFail;
    public String PcSleepEventLineInFail;
    public String PcNoneEventLineInFail;
    /**
     * Each relay or contact choice and both polarity choices are separate fields, so adding a
     * choice means adding a field here and a key in every bundle.
     */
    public String RelayCcAlarm;
    public String RelayCcNoInputVoltage;
    public String RelayCcLowBatteryDischarge;
    public String RelayCcOnBypassSwitching;
    public String RelayCcBatteryProblem;
    public String RelayCcOverload;
    public String RelayCcNormalMode;
    public String RelayCcPolarityClose;
    public String RelayCcPolarityOpen;
    public String RelayButton;
    public String SystemSettingsGroup;
    public String systemLanguageCombo;
    public String soundSignalization;
    public String SnmpAccessGroup;
    public String SetToDefaultButton;
    public String SnmpSettingsGroup;
    public String SchemeBattery;
    public String SchemeBypass;
    public String SchemeInvertor;
    public String SchemeRectifier;
    public String SchemeOperatingMode;
    public String SchemeNotation;
    public String SchemeLineIsActive;
    public String SchemeLineIsInactive;
    public String SchemeNoConnection;
    public String SchemeModeOnLine;
    public String SchemeModeBypass;
    public String SchemeModeBattery;
    public String SchemeProblem;
    public String StartTestButtonText;
    public String ServiceParamsBtn;
    public String TrapSettingsGroup;
    public String ipAddressLabel;
    /**
     * There are exactly four trap-address fields; any additional receiver text needs a new field
     * and a matching key.
     */
    public String ipAddressTrap1;
    public String ipAddressTrap2;
    public String ipAddressTrap3;
    public String ipAddressTrap4;
    public String MaskLabel;
    public String UpsStatusGroup;
    public String UpsConnectionLost;
    public String UpsTrayConnected;
    public String UpsTrayBatteryLow;
    public String UpsTrayConnectionLost;
    public String upsPassportGroup;
    public String upsRatedACVoltageLabel;
    public String upsMaxACCurrentLabel;
    public String upsNominalBatVoltageLabel;
    public String upsRatedFrequencyLabel;
    public String ToolItemInquery;
    public String ToolItemInqueryStart;
    public String ToolItemInqueryStop;
    public String trapLanguage;
    public String trapRecievers;
    public String trapAddress;
    public String lineInAlarmLabel;
    public String ChkBoxConnectionFromLocalIp;
    public String ChkBoxConnectionFromLocalIpTooltip;
    public String ePo;
    public String batteryDischarge;
}
