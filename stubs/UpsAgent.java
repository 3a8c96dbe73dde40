// STAND-IN for the UPS's SNMP v1 network card, which cannot be had here. Not part of the program.
// A small SNMP v1 agent on loopback, built on snmp4j: its values come from a data file (one
// "OID TYPE VALUE" line each: i integer, s text, x hex octets) and from what was SET since.
// Reads are answered only under the read community, writes only under the write community, both
// taken from the agent's own community OIDs. The card's access rule: writing the password while
// access is closed opens it (status 1) only if it matches; while access is open the same write
// sets a new password; writing 0 to the status closes access; other writes need open access.
// Run: java -cp target/classes/lib/snmp4j.jar stubs/UpsAgent.java [port] [data file]
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class UpsAgent implements CommandResponder {

	static final OID PASSWORD = new OID("1.3.6.1.4.1.34498.99.1.1.0");
	static final OID ACCESS = new OID("1.3.6.1.4.1.34498.99.1.2.0");
	static final OID READ_COMMUNITY = new OID("1.3.6.1.4.1.34498.100.2.1.3.0");
	static final OID WRITE_COMMUNITY = new OID("1.3.6.1.4.1.34498.100.2.1.4.0");

	private final TreeMap<OID, Variable> mib = new TreeMap<>();

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1161;
		String data = args.length > 1 ? args[1] : "stubs/ups.data";
		UpsAgent agent = new UpsAgent();
		for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+", 3);
			if (f.length < 3 || f[0].startsWith("#"))
				continue;
			Variable value = f[1].equals("i") ? new Integer32(Integer.parseInt(f[2]))
					: f[1].equals("x") ? OctetString.fromHexString(f[2]) : new OctetString(f[2]);
			agent.mib.put(new OID(f[0]), value);
		}
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
		snmp.addCommandResponder(agent);
		snmp.listen();
		System.out.println("UPS agent stand-in on 127.0.0.1/" + port + ", " + agent.mib.size() + " values");
		Thread.currentThread().join(); // the transport's threads are daemons: stay until killed
	}

	@Override
	public synchronized <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event) {
		PDU pdu = event.getPDU();
		String community = new String(event.getSecurityName(), StandardCharsets.UTF_8);
		boolean set = pdu.getType() == PDU.SET;
		OID needed = set ? WRITE_COMMUNITY : READ_COMMUNITY;
		if (pdu.getType() != PDU.GET && pdu.getType() != PDU.GETNEXT && !set
				|| !community.equals(String.valueOf(mib.get(needed))))
			return; // wrong community: no answer, as a card does
		PDU response = new PDU(pdu);
		response.setType(PDU.RESPONSE);
		for (int i = 0; i < response.size(); i++) {
			VariableBinding vb = response.get(i);
			int error = set ? set(vb) : get(vb, pdu.getType() == PDU.GETNEXT);
			if (error != PDU.noError) {
				response.setErrorStatus(error);
				response.setErrorIndex(i + 1);
				response.setVariableBindings(pdu.getVariableBindings());
				break;
			}
		}
		event.setProcessed(true);
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
					event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
					event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int get(VariableBinding vb, boolean next) {
		Map.Entry<OID, Variable> entry = next ? mib.higherEntry(vb.getOid()) : null;
		Variable value = next ? (entry == null ? null : entry.getValue()) : mib.get(vb.getOid());
		if (value == null)
			return PDU.noSuchName;
		if (next)
			vb.setOid(entry.getKey());
		vb.setVariable(value);
		return PDU.noError;
	}

	private int set(VariableBinding vb) {
		OID oid = vb.getOid();
		boolean open = mib.get(ACCESS).toInt() == 1;
		if (!mib.containsKey(oid))
			return PDU.noSuchName;
		if (oid.equals(PASSWORD) && !open) {
			if (!vb.getVariable().toString().equals(mib.get(PASSWORD).toString()))
				return PDU.badValue;
			mib.put(ACCESS, new Integer32(1));
			return PDU.noError;
		}
		if (oid.equals(ACCESS)) {
			if (vb.getVariable().toInt() != 0)
				return PDU.badValue;
		} else if (!open) {
			return PDU.readOnly;
		}
		mib.put(oid, vb.getVariable());
		return PDU.noError;
	}
}
