/*
 * Exercises Request, the SNMP client SnmpShtyl and the battery log against one UpsCard shared by
 * the whole class, opened before the first test and closed after the last. Constructing another
 * UpsCard changes which card a new Request reaches, so each test that builds a Request against the
 * shared card calls pointSettings with its port first. Writes pass through the card's access rule:
 * openAccess succeeds only with the current password, and closeAccess returns the access status to
 * 0. The test that changes the password sets it back to 1234 before it ends, so the other tests
 * can still open access.
 */
package s.d.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import s.d.manager.UpsCard;
import s.d.manager.model.ups.ClimatControl;
import s.d.manager.model.ups.NetworkSettings;
import s.d.manager.model.ups.PhaseParam;
import s.d.manager.model.ups.Relay;
import s.d.manager.model.ups.UpsParam;
import s.d.manager.snmp.SnmpShtyl;
import s.d.manager.snmp.SnmpTable;

/** Request against the UPS card stand-in, as the poll and the dialogs use it. */
public class RequestTest {

	private static UpsCard card;

	@BeforeClass
	public static void startCard() throws Exception {
		card = new UpsCard();
	}

	@AfterClass
	public static void stopCard() {
		card.close();
	}

	/**
	 * Runs the extractions a poll uses; each one fills a part of the request's Ups, which the
	 * tests read back through getUps.
	 */
	private static Request poll() {
		UpsCard.pointSettings(card.port);
		Request request = new Request();
		request.extractClimatControl();
		request.extractUpsParam();
		request.extractPhaseParams();
		request.extractControlContacts();
		request.extractBatteryParamRFC1628();
		return request;
	}

	@Test
	public void pollReadsFlagsPhasesBatteryAndClimate() {
		Request request = poll();
		assertFalse(request.isFailed());
		UpsParam flags = request.getUps().getUpsParams();
		assertEquals(Integer.valueOf(1), flags.getUpsConnectedFlag());
		assertEquals(Integer.valueOf(0), flags.getUpsInVoltageFlag());

		List<PhaseParam> phases = request.getUps().getPhaseParams();
		assertEquals(3, phases.size());
		// Phase values come back as strings and battery values as Integers; index 1 is the second
		// of the three phases.
		assertEquals("221", phases.get(1).getUpsPhaseInVoltage());
		assertEquals("50", phases.get(1).getUpsPhaseFrequency());
		assertEquals("230", phases.get(1).getUpsPhaseOutVoltage());
		assertEquals("12", phases.get(1).getUpsPhaseOutCurrent());

		assertEquals(Integer.valueOf(2160), request.getUps().getBattery().getVoltage());
		assertEquals(Integer.valueOf(100), request.getUps().getBattery().getEstimateCharge());

		ClimatControl climat = request.getUps().getClimatControl();
		assertEquals(Integer.valueOf(235), climat.getCLIMAT_CONTROL_1_T1());
		assertEquals(Integer.valueOf(45), climat.getCLIMAT_CONTROL_1_H1());
		assertEquals(Integer.valueOf(75), climat.getCLIMAT_CONTROL_1_FAN_POWER());
		assertEquals(3, climat.getClimatControl_1_InputsTable().size());
		// Assignments are compared as text, so the card's Cyrillic names must come back intact.
		assertEquals("Дверь", climat.getClimatControl_1_InputsTable().get(0).getInputAssigment());
		assertEquals(Integer.valueOf(2), climat.getClimatControl_1_InputsTable().get(1).getInputDelay());
		assertEquals("Вентилятор", climat.getClimatControl_1_OutputsTable().get(1).getOutputAssigment());
		assertEquals("Кондиционер", climat.getClimatControl_2_OutputsTable().get(0).getOutputAssigment());
		// Climate alarms are keyed by their text, with the alarm's value as an Integer.
		assertEquals(Integer.valueOf(1), climat.getClimatControlAlarmsValues().get("Дверь открыта!"));
	}

	@Test
	public void clientReadsTextAsNoIntegersSparseTablesAndRefusesAnUnknownName() {
		SnmpShtyl client = new SnmpShtyl("127.0.0.1", "" + card.port, "public", "private");
		String text = UpsCard.E + ".2.3.8.1.4.1.1.4.1", number = UpsCard.E + ".2.3.1.1.0";
		// One OID holding text makes both the varargs and the list form of getAsInt return null
		// for the whole batch, and it sets the connection error flag even though the card
		// answered.
		assertNull(client.getAsInt(text, number));
		assertNull(client.getAsInt(Arrays.asList(text, number)));
		assertTrue(client.getErrorConnection());

		List<List<String>> rows = client.getTableAsStrings(UpsCard.E + ".2.3.2.1.2", UpsCard.E + ".2.3.6.1.1.2");
		// A row with no value in the second column gives null in that cell instead of being
		// dropped, so row 2 is "219" and null.
		assertEquals(Arrays.asList("219", null), rows.get(2));
		SnmpTable inputs = new SnmpTable(client.getTable(UpsCard.E + ".2.3.8.1.4.1"));
		// getItemsCount is read only after calculateSize; the inputs table counts 3 entries, as in
		// the poll test.
		inputs.calculateSize();
		assertEquals(3, inputs.getItemsCount());

		// An IPv6 address whose zone index names no interface cannot be used: the table read
		// returns null and the error flag is set.
		SnmpShtyl unknown = new SnmpShtyl("::1%nosuchif", "" + card.port, "public", "private");
		assertNull(unknown.getTableAsStrings(UpsCard.E + ".2.3.2.1.2"));
		assertTrue(unknown.getErrorConnection());
	}

	@Test
	public void wrongCommunityOrNoCardIsFailed() {
		// A wrong read community is written to the settings file, so the card does not answer
		// reads: the request is failed, with no UpsParam and no access status.
		Settings settings = new Settings();
		settings.read();
		settings.communityRead = "wrong";
		settings.write();
		Request request = new Request();
		request.extractUpsParam();
		assertTrue(request.isFailed());
		assertNull(request.getUps().getUpsParams());
		assertNull(request.getStatusAccess());
		// The file is set back to the card's port and the public community, so the tests that
		// follow find working settings.
		UpsCard.pointSettings(card.port);
		settings.read();
		settings.communityRead = "public";
		settings.write();
	}

	@Test
	public void accessRuleGuardsWritesAndPasswordChange() {
		UpsCard.pointSettings(card.port);
		Request request = new Request();
		List<Relay> relays = Arrays.asList(new Relay(4, 1), new Relay(6, 0));

		// With the wrong password openAccess returns false, and relay values sent while access is
		// closed do not take effect: the first relay keeps assignment 1.
		request.setPasswordToWork("9999");
		assertFalse(request.openAccess());
		request.setRelaysValues(relays);
		request.extractRelays();
		assertEquals(Integer.valueOf(1), request.getUps().getRelays().get(0).getAssigment());

		// With the right password the same relays are written, and setNewPassword is sent while
		// access is still open, before closeAccess brings the status back to 0.
		request.setPasswordToWork("1234");
		assertTrue(request.openAccess());
		request.setRelaysValues(relays);
		request.setNewPassword("4321");
		request.closeAccess();
		assertEquals(Integer.valueOf(0), request.getStatusAccess());
		request.extractRelays();
		// Read back as written: the first relay has the assignment 4 from Relay(4, 1), and the
		// second the polarity 0 from Relay(6, 0).
		assertEquals(Integer.valueOf(4), request.getUps().getRelays().get(0).getAssigment());
		assertEquals(Integer.valueOf(0), request.getUps().getRelays().get(1).getPolarity());

		// Once the password is 4321, opening access fails; switching back to 1234 keeps the shared
		// card usable for the other tests.
		assertFalse(request.openAccess());
		request.setPasswordToWork("4321");
		assertTrue(request.openAccess());
		request.setNewPassword("1234");
		request.closeAccess();
	}

	@Test
	public void networkTrapsPassportAndServiceParamsAreReadBack() {
		UpsCard.pointSettings(card.port);
		Request request = new Request();
		request.setPasswordToWork("1234");
		request.openAccess();
		// The port and communities passed are the ones in use, so this write does not cut the
		// request off from the card.
		request.setUpsNetworkSettings(new NetworkSettings("127.0.0.1", "127.0.0.9", "255.255.0.0", "127.0.0.8",
				"" + card.port, "public", "private"));
		request.closeAccess();
		request.extractNetworkSettings();
		request.extractSnmpTrapSettings();
		request.extractPassportSettings();
		request.extractServiceParams();
		assertFalse(request.isFailed());
		assertEquals("127.0.0.9", request.getUps().getNetworkSettings().getIpAddress());
		assertEquals("255.255.0.0", request.getUps().getNetworkSettings().getMask());
		assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), request.getUps().getSnmpTrapSettings().getTrapRecievers());
		// The trap language reads as 0 here; in SettingsTest a language of RU is stored as 1.
		assertEquals(0, request.getUps().getSnmpTrapSettings().getLanguageAsInt());
		assertEquals("50", request.getUps().getPassportParams().getUpsRatedFrequency());
		// Service parameters are checked as one formatted string of name = value entries.
		assertTrue(request.getUps().getServiceParamsAsString().contains("deviceName = UPS-3000"));
	}

	@Test
	public void batteryTestStartsAndReportsItsResult() throws Exception {
		UpsCard.pointSettings(card.port);
		Request request = new Request();
		request.setPasswordToWork("1234");
		request.openAccess();
		// The test result is 0 on the default card right after the start, and 1 on a card with one
		// value overridden, read by a new Request without opening access.
		assertTrue(request.startBatteryTest());
		assertEquals(Integer.valueOf(0), request.getBatteryTestResult());
		request.closeAccess();
		// Opening a second card makes a new Request reach it instead of the shared card, as the
		// result 1 shows.
		try (UpsCard onBypass = new UpsCard(UpsCard.E + ".2.3.1.5.0 i 1")) {
			assertEquals(Integer.valueOf(1), new Request().getBatteryTestResult());
		}
	}

	@Test
	public void batteryLogGetsTheVoltageOrTheFailure() throws Exception {
		java.io.File log = new java.io.File("batteryLog.txt");
		// The log is deleted first so that the two polls below write its first and second lines.
		log.delete();
		UpsCard.pointSettings(card.port);
		RequestJobLog.getInstance().getRealTimeValues();
		// A card created and closed at once leaves nothing to answer, so the second poll fails.
		new UpsCard().close();
		RequestJobLog.getInstance().getRealTimeValues();
		List<String> lines = java.nio.file.Files.readAllLines(log.toPath());
		// The first line is a number, a time as hh:mm:ss and the voltage 2160 from the poll test;
		// the failed poll writes a line ending in Request is failed.
		assertTrue(lines.get(0).matches("\\d+ \\d\\d:\\d\\d:\\d\\d 2160"));
		assertTrue(lines.get(1).endsWith("Request is failed"));
	}
}
