/*
 * Reads and writes values on one SNMP agent through SNMP4J, using SNMPv1 community strings for
 * gets, table walks and sets, plus a v2c trap sender. The constructor resolves the name to an IP,
 * builds an "ip/port" host string and parses it into a UdpAddress that the read and write targets
 * point at. Every request method except sendTrap first checks whether name resolution failed and
 * returns early if so. Each request then opens a fresh Snmp session on a new listening UDP
 * transport, sends one request or walk, and closes the session. The errorConnection flag is shared
 * by these calls; callers read it after a call to tell a failed request from an empty result.
 */
package s.d.manager.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.PDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpShtyl {
	protected String address; // ip адрес или доменное имя
	protected String port; // порт, по умолчанию 161
	protected String communityRead; // snmp community фиксирована на этапе реализации протокола
	protected String communityWrite; // snmp community фиксирована на этапе реализации протокола
	protected String host; // адрес хоста - ip и портом
	/**
	 * Starts false; dispose sets it to null, so getErrorConnection can return null after dispose
	 * until a request sets it again.
	 */
	private Boolean errorConnection = false; // признак ошибки соединения
	private UdpAddress udpAddress;
	/**
	 * Starts true, so the request methods return early unless getIpByName has completed a lookup.
	 */
	private Boolean gettingIpByNameIsFailed = true; // признак неудачи получения IP адреса

	/**
	 * Конструктор класса
	 * 
	 * @param address
	 * @param port
	 */
	public SnmpShtyl(String address, String port, String communityRead, String communityWrite) {
		// Resolution runs first: when the name is unknown, address is stored as null and the
		// failure flag stays true, which makes every request method return early for the life of
		// the object.
		setAddress(getIpByName(address));
		setPort(port);
		setCommunityRead(communityRead);
		setCommunityWrite(communityWrite);
		setHost(getAddress(), getPort()); // setHost должен быть установлен после присваивования адреса и порта
		// The boolean result is ignored here; if parsing fails, udpAddress stays null and the
		// getTable methods re-parse before each walk.
		setUdpAddress();
	}

	/**
	 * замена имени домена на ip адрес
	 * 
	 * @param address
	 * @return
	 */

	public String getIpByName(String address) {
		String result = null;
		try {
			InetAddress ipAddress = InetAddress.getByName(address);
			result = ipAddress.getHostAddress();
		} catch (UnknownHostException e) {
			// Only UnknownHostException is caught here; the flag and the null result together mark
			// the lookup as failed.
			gettingIpByNameIsFailed = true;
			return result;
		}
		// Reached only after a lookup succeeds, which clears the flag that gates all request
		// methods.
		gettingIpByNameIsFailed = false;
		return result;
	}

	/**
	 * Освобожение структур в памяти
	 */
	public void dispose() {
		// обнуляем адрес, порт, типа удаляем объект для снпамп сообщений и самого
		// класса
		address = null;
		// communityWrite and the resolution flag are not reset here.
		port = null;
		communityRead = null;
		host = null;
		errorConnection = null;
		udpAddress = null;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	private void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	private void setPort(String port) {
		this.port = port;
	}

	/**
	 * @param community
	 *            the community to set
	 */
	private void setCommunityRead(String community) {
		this.communityRead = community;
	}

	/**
	 * @return the community
	 */
	public String getCommunityRead() {
		return communityRead;
	}

	/**
	 * @param community
	 *            the community to set
	 */
	private void setCommunityWrite(String community) {
		this.communityWrite = community;
	}

	/**
	 * @return the community
	 */
	public String getCommunityWrite() {
		return communityWrite;
	}

	/**
	 * @param address
	 *            the address of the host
	 * @param port
	 *            the port of the host
	 */
	private void setHost(String address, String port) {
		// String.valueOf turns a null address into "null", so a failed lookup yields "null/161"
		// for port "161" rather than a NullPointerException.
		this.host = new StringBuilder(String.valueOf(address)).append("/").append(port).toString();
	}

	/**
	 * @return the host
	 */
	private String getHost() {
		return host;
	}

	/**
	 * @return the errorConnection
	 */
	public Boolean getErrorConnection() {
		return errorConnection;
	}

	/**
	 * @param errorConnection
	 *            the errorConnection to set
	 */
	private void setErrorConnection(Boolean errorConnection) {
		this.errorConnection = errorConnection;
	}

	/**
	 * Проверка ip на валидность
	 * 
	 * @return
	 */
	public Boolean checkIp(String ip) {
		Boolean flag = false;
		try {
			// Builds the same "ip/port" text as setHost with the current port; the result is true
			// when the UdpAddress constructor completes and false on any exception, and nothing is
			// stored.
			new UdpAddress(new StringBuilder(String.valueOf(ip)).append("/").append(getPort()).toString());
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Присваивание udp адреса
	 * 
	 * @return
	 */
	public Boolean setUdpAddress() {
		Boolean flag = false;
		// Cleared first so that a failed parse leaves no stale address from an earlier call.
		udpAddress = null;
		try {
			udpAddress = new UdpAddress(getHost());
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Получаем udp адрес
	 * 
	 * @return
	 */
	private UdpAddress getUdpAddress() {
		return udpAddress;
	}

	/**
	 * получение цели для отправки запроса
	 * 
	 * @return
	 */
	private Target getTargetRead() {
		CommunityTarget comtarget = new CommunityTarget();
		try {
			comtarget.setCommunity(new OctetString(getCommunityRead()));
			comtarget.setVersion(SnmpConstants.version1);
			comtarget.setAddress(getUdpAddress());
			// Two retries with a 1000 ms timeout allow up to three attempts, so an unanswered read
			// takes about three seconds before the response comes back null.
			comtarget.setRetries(2);
			comtarget.setTimeout(1000);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return comtarget;
	}

	/**
	 * получение цели для отправки запроса
	 * 
	 * @return
	 */
	private Target getTargetWrite() {
		CommunityTarget comtarget = new CommunityTarget();
		try {
			// Uses the write community from the constructor; with two retries at 2000 ms an
			// unanswered set waits about six seconds.
			comtarget.setCommunity(new OctetString(getCommunityWrite()));
			comtarget.setVersion(SnmpConstants.version1);
			comtarget.setAddress(getUdpAddress());
			comtarget.setRetries(2);
			comtarget.setTimeout(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comtarget;
	}

	/**
	 * настройка объекта сообщения и его типа
	 * 
	 * @param pduType
	 * @param oidValue
	 * @return
	 */
	private PDU setPDU(int pduType, OID oidValue) {
		PDU pdu = new PDU();
		// The OID is copied into a binding with no value, as a GET carries only names.
		pdu.add(new VariableBinding(new OID(oidValue)));
		pdu.setType(pduType);
		// The request ID is fixed at 1 for every single-value get built here.
		pdu.setRequestID(new Integer32(1));
		return pdu;
	}

	/**
	 * инициализация соединения
	 * 
	 * @return
	 */
	private TransportMapping getTransport() {
		TransportMapping t = null;
		try {
			// Each call opens a new UDP socket; the caller's snmp.close releases it.
			t = new DefaultUdpTransportMapping();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// The transport must be listening before a request is sent, or responses are never
			// received.
			t.listen();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return t;
	}

	private PDUFactory getPDUFactory() {
		// GETNEXT PDUs let TableUtils step through the columns row by row, which the two getTable
		// methods rely on.
		return new DefaultPDUFactory(PDU.GETNEXT);
	}
	
	/**
	 * Метод получения значений таблицы в виде матрицы Stringов
	 * @param columns
	 * @return
	 */
	public List<List<String>> getTableAsStrings(String ...columns){
		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		// Column OIDs keep the argument order, so each inner result list follows it too.
		OID[] columnsOids = new OID[columns.length];
		for(int i=0;i<columns.length;i++){
			columnsOids[i] = new OID(columns[i]);
		}
		// Unlike the getTable methods, this walk neither re-parses the UDP address nor resets the
		// error flag, and it relies on the transport getTransport has already started.
		Snmp snmp = new Snmp(getTransport());
		TableUtils tUtils = new TableUtils(snmp, new DefaultPDUFactory());
		// Null lower and upper bounds walk the whole table.
		List<TableEvent> events = tUtils.getTable(getTargetRead(), columnsOids, null, null);
		List<List<String>> list = new ArrayList<List<String>>();
		for (final TableEvent event : events) {
			if (event.isError()) {
				// Failed rows are printed and skipped, so the result can have fewer rows than the
				// table. Each inner list holds one value per requested column, in column order, and
				// null where the row lacks that column.
				System.err.println(event);
			} else {
				List<String> strList = new ArrayList<String>();
				list.add(strList);
				for (final VariableBinding vb : event.getColumns()) {
					strList.add(vb == null ? null : vb.getVariable().toString());
				}
			}
			
		}
		try {
			snmp.close();
		} catch (IOException e) {

		}
		// An agent with no rows under these columns yields an empty list, not null; null comes
		// only from the failed-lookup check.
		return list;
	}

	public List<TableEvent> getTable(String tableOid) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		// The session is created before the address check, so its transport is opened even if the
		// walk is skipped.
		Snmp snmp = new Snmp(getTransport());
		OID[] columns = new OID[1];
		columns[0] = new OID(tableOid);

		List<TableEvent> snmpList = null;
		// Re-parses host into udpAddress before each walk; if parsing fails no request is sent and
		// the method returns null.
		if (setUdpAddress()) {
			try {
				snmp.listen();

				TableUtils tableUtils = new TableUtils(snmp, getPDUFactory());
				snmpList = tableUtils.getTable(getTargetRead(), columns, null, null);

				// Only the first event's status is checked, so a failure in a later row stays in
				// the list; an empty list makes get(0) throw, which the catch turns into null.
				if (snmpList.get(0).getStatus() != TableEvent.STATUS_OK) {
					snmpList = null;
				}
			}catch (Exception e) {
				snmpList = null;
			}
			try {
				snmp.close();
			} catch (IOException e) {
			}
		}
		// Null means a failed lookup, an unparsable address, a failed first row or an exception;
		// the error flag is set only in the first case.
		return snmpList;
	}

	/**
	 * @param columns
	 * @return
	 */
	public List<TableEvent> getTable(String... columns) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		Snmp snmp = new Snmp(getTransport());
		OID[] columnsOids = new OID[columns.length];
		for (int i = 0; i < columns.length; i++) {
			columnsOids[i] = new OID(columns[i]);
		}

		List<TableEvent> tableEvents = null;

		if (setUdpAddress()) {
			try {
				snmp.listen();

				TableUtils tableUtils = new TableUtils(snmp, getPDUFactory());
				// Same walk as the single-column overload, with several column OIDs fetched side
				// by side per row.
				tableEvents = tableUtils.getTable(getTargetRead(), columnsOids, null, null);
				if (tableEvents.get(0).getStatus() != TableEvent.STATUS_OK) {
					tableEvents = null;
				}
			} catch (Exception e) {
				tableEvents = null;
			}
			try {
				snmp.close();
			} catch (IOException e) {
			}
		}

		return tableEvents;
	}

	/**
	 * @param oidValue
	 *            - одно значение (oid) по которому получаем его состояние в
	 *            формате String
	 */
	public String getAsString(String oidValue) {
		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		Snmp snmp = new Snmp(getTransport());
		// Cleared before the request so the flag reports only this call's outcome.
		setErrorConnection(false); // по умолчанию ошибка соединения не установлена

		ResponseEvent response = null;
		PDU responsePDU = null;

		String value = null;

		try {
			// An IOException leaves response null and is handled below; a timeout instead returns
			// an event whose response PDU is null.
			response = snmp.get(setPDU(PDU.GET, new OID(oidValue)), getTargetRead());
		} catch (IOException e) {
		}

		if (response != null) {
			responsePDU = response.getResponse();
			if (responsePDU != null) {
				int errorStatus = responsePDU.getErrorStatus();
				// SNMPv1 reports a missing OID as an error status such as noSuchName rather than a
				// value, so that case sets the flag too.
				if (errorStatus == PDU.noError) {
					try {
						// Only the first binding is read, as setPDU puts exactly one OID in the
						// request.
						value = response.getResponse().get(0).getVariable().toString();
					} catch (Exception e) {
						// A failure here yields null without setting the flag, unlike the other
						// failure paths.
						value = null;
					}
				} else {
					value = null;
					setErrorConnection(true); // признак наличия ошибки соединения
				}
			} else {
				value = null;
				setErrorConnection(true); // признак наличия ошибки соединения
			}
		} else {
			value = null;
			setErrorConnection(true); // признак наличия ошибки соединения
		}

		try {
			snmp.close();
			if (responsePDU != null) {
				responsePDU.clear();
			}
		} catch (IOException e) {
		}
		return value;
	}

	/**
	 * @param oids
	 */
	public List<String> getAsString(String... oids) {
		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		Snmp snmp = new Snmp(getTransport());
		PDU pdu = new PDU();

		List<String> values = new ArrayList<String>();

		for (String oid : oids) {
			pdu.add(new VariableBinding(new OID(oid)));
		}
		pdu.setType(PDU.GET);

		ResponseEvent event = null;
		try {
			// With a null listener the send blocks until the response or timeout and returns the
			// event directly.
			event = snmp.send(pdu, getTargetRead(), null);
		} catch (IOException e) {
			event = null;
			setErrorConnection(true);
		}

		if (event != null) {
			// The flag is cleared only once the send itself has worked, then set again below if
			// the reply is missing or an error.
			setErrorConnection(false);
			if (event.getResponse() != null) {

				if (event.getResponse().getErrorStatus() == PDU.noError) {
					// Values come in response order, one per requested OID, as text from each
					// variable's toString.
					for (int i = 0; i < event.getResponse().size(); i++) {
						try {
							values.add(event.getResponse().get(i).getVariable().toString());
						} catch (Exception e) {
							values.clear();
							values = null;
							setErrorConnection(true);
						}
					}
				} else {
					values.clear();
					values = null;
					setErrorConnection(true);
				}
			} else {
				values.clear();
				values = null;
				setErrorConnection(true);
			}
		} else {
			// After an IOException the method returns the empty list with the flag set, so callers
			// must check the flag rather than null.
			setErrorConnection(true);
		}

		try {
			snmp.close();
			if (pdu != null) {
				pdu.clear();
			}

		} catch (IOException e) {
		}
		return values;
	}
	public void sendTrap(String trapOid, String valueOid, String value, String address,int port) {
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);

		// TimeTicks count hundredths of a second, so 3 * 10 * 1000 = 30000 ticks reports an uptime
		// of 300 seconds.
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(3 * 10 * 1000)));// связать время
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(trapOid)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapAddress,new IpAddress("")));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapAddress,new IpAddress(GenericAddress.parse("udp:"+address+"/"+port).toString().split("/")[0])));
		
		pdu.add(new VariableBinding(new OID(valueOid),new OctetString (value)));

		CommunityTarget cTarget = new CommunityTarget();// send to...
		// The trap uses the fixed "public" community and v2c, independent of the fields set in the
		// constructor, and uses the address and port passed in rather than the resolved agent
		// address.
		cTarget.setCommunity(new OctetString("public"));// community
		cTarget.setVersion(SnmpConstants.version2c);// версия
		cTarget.setAddress(GenericAddress.parse("udp:"+address+"/"+port));
		cTarget.setRetries(2);
		cTarget.setTimeout(5000);
		
		// This method does not check name resolution and never touches the error flag.
		Snmp snmp = new Snmp(getTransport());
		System.out.println("Sending V2 Trap");
		try {
			// No listener is given and no reply is expected for a trap, so the send returns
			// without waiting.
			snmp.send(pdu, cTarget);
		} catch (IOException e) {
			e.printStackTrace();
		}// send
		
		try {
			snmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * @param oids
	 */
	public List<Integer> getAsInt(List<String> oids) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		Snmp snmp = new Snmp(getTransport());
		List<Integer> values = new ArrayList<Integer>();
		PDU pdu = new PDU();

		for (String oid : oids) {
			pdu.add(new VariableBinding(new OID(oid)));
		}
		pdu.setType(PDU.GET);

		ResponseEvent event = null;
		try {
			// Blocks until the response or the read target's timeout.
			event = snmp.send(pdu, getTargetRead());
		} catch (IOException e) {
			setErrorConnection(true);
			event = null;
		}

		// After an IOException the empty list is returned with the flag set.
		if (event != null) {
			setErrorConnection(false);
			if (event.getResponse() != null) {
				if (event.getResponse().getErrorStatus() == PDU.noError) {
					for (int i = 0; i < event.getResponse().size(); i++) {
						try {
							// toInt works only for numeric variables; the first binding that
							// cannot convert drops the whole result to null, and break stops the
							// loop because values is no longer usable.
							values.add(event.getResponse().get(i).getVariable().toInt());
						} catch (Exception e) {
							values.clear();
							values = null;
							setErrorConnection(true);
							break;
						}
					}
				} else {
					values.clear();
					values = null;
					setErrorConnection(true);
				}
			} else {
				values.clear();
				values = null;
				setErrorConnection(true);
			}
		}

		try {
			snmp.close();
			if (pdu != null) {
				pdu.clear();
				pdu = null;
			}
		} catch (IOException e) {

		}
		
		return values;
	}
	
	/**
	 * Запрос списка объектов
	 * @param oids
	 * @return
	 */
	public List<Variable> getAsObjectList(List<String> oids){
		
		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		// Same request as the list getAsInt, but the Variable objects are returned as they are, so
		// callers can inspect each value's SNMP type.
		Snmp snmp = new Snmp(getTransport());
		List<Variable> values = new ArrayList<Variable>();
		PDU pdu = new PDU();

		for (String oid : oids) {
			pdu.add(new VariableBinding(new OID(oid)));
		}
		pdu.setType(PDU.GET);

		ResponseEvent event = null;
		try {
			event = snmp.send(pdu, getTargetRead());
		} catch (IOException e) {
			setErrorConnection(true);
			event = null;
		}

		if (event != null) {
			setErrorConnection(false);
			if (event.getResponse() != null) {
				if (event.getResponse().getErrorStatus() == PDU.noError) {
					for (int i = 0; i < event.getResponse().size(); i++) {
						try {
							values.add(event.getResponse().get(i).getVariable());
						} catch (Exception e) {
							values.clear();
							values = null;
							setErrorConnection(true);
						}
					}
				} else {
					values.clear();
					values = null;
					setErrorConnection(true);
				}
			} else {
				values.clear();
				values = null;
				setErrorConnection(true);
			}
		}

		try {
			snmp.close();
			if (pdu != null) {
				pdu.clear();
				pdu = null;
			}
		} catch (IOException e) {

		}
		
		return values;
	}

	/**
	 * @param oids
	 */
	public List<Integer> getAsInt(String... oids) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		// Same request and error handling as the List overload, taking the OIDs as varargs.
		Snmp snmp = new Snmp(getTransport());
		List<Integer> values = new ArrayList<Integer>();
		PDU pdu = new PDU();

		for (String oid : oids) {
			pdu.add(new VariableBinding(new OID(oid)));
		}
		pdu.setType(PDU.GET);

		ResponseEvent event = null;
		try {
			event = snmp.send(pdu, getTargetRead());
		} catch (IOException e) {
			setErrorConnection(true);
			event = null;
		}

		if (event != null) {
			setErrorConnection(false);
			if (event.getResponse() != null) {
				if (event.getResponse().getErrorStatus() == PDU.noError) {
					for (int i = 0; i < event.getResponse().size(); i++) {
						try {
							values.add(event.getResponse().get(i).getVariable().toInt());
						} catch (Exception e) {
							values.clear();
							values = null;
							setErrorConnection(true);
							break;
						}
					}
				} else {
					values.clear();
					values = null;
					setErrorConnection(true);
				}
			} else {
				values.clear();
				values = null;
				setErrorConnection(true);
			}
		}

		try {
			snmp.close();
			if (pdu != null) {
				pdu.clear();
				pdu = null;
			}
		} catch (IOException e) {
		}
		
		return values;
	}

	/***
	 * @param oidValue
	 *            - одно значение (oid) по которому получаем его состояние в
	 *            формате Integer
	 */
	public Integer getAsInt(String oidValue) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return null;
		}

		// Unlike getAsString, the flag is not cleared first, so a success leaves any earlier
		// failure flagged.
		Snmp snmp = new Snmp(getTransport());
		ResponseEvent response = null;
		PDU responsePDU = null;

		Integer value = null;

		try {
			response = snmp.get(setPDU(PDU.GET, new OID(oidValue)), getTargetRead());
		} catch (IOException e) {
			value = null;
		}

		if (response != null) {
			responsePDU = response.getResponse();

			if (responsePDU != null) {
				int errorStatus = responsePDU.getErrorStatus();

				if (errorStatus == PDU.noError) {

					try {
						// Only the first binding is read; a non-numeric value gives null here
						// without setting the flag.
						value = response.getResponse().get(0).getVariable().toInt();
					} catch (Exception e) {
						value = null;
					}
				} else {
					value = null;
					setErrorConnection(true);
				}
			} else {
				value = null;
				setErrorConnection(true);
			}
		} else {
			setErrorConnection(true);
			value = null;
		}

		try {
			snmp.close();
			if (responsePDU != null) {
				responsePDU.clear();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return value;

	}

	/***
	 * Возможный остановщик задач
	 */
	public void Stop() {

	}

	/**
	 * Запись вышленной переменной по oid
	 * 
	 * @param oidValue
	 * @param communityWrite
	 * @param value
	 */
	public void set(String oidValue, String communityWrite, String value) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return;
		}

		// A null value sends nothing. A write that the agent refuses or never answers sets the
		// error flag; a successful one leaves it as it was.
		if (value != null) {
			Snmp snmp = new Snmp(getTransport());
			PDU pdu = new PDU();

			// The value is sent as an OctetString; the target uses the write community stored by
			// the constructor.
			pdu.add(new VariableBinding(new OID(oidValue), new OctetString(value)));
			pdu.setType(PDU.SET);

			try {
				// The set blocks until the agent answers or the write target's retries run out, in
				// which case the response is null.
				PDU response = snmp.set(pdu, getTargetWrite()).getResponse();
				if (response == null || response.getErrorStatus() != PDU.noError)
					setErrorConnection(true);
			} catch (Exception e1) {
				setErrorConnection(true);
			}

			try {
				snmp.close();
				if (pdu != null) {
					pdu.clear();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Запись вышленной переменной по oid
	 * 
	 * @param oidValue
	 * @param communityWrite
	 * @param value
	 */
	public void set(String oidValue, String communityWrite, Integer value) {

		if (gettingIpByNameIsFailed) {
			setErrorConnection(true);
			return;
		}

		if (value != null) {
			Snmp snmp = new Snmp(getTransport());
			PDU pdu = new PDU();
			// The Integer is unboxed into an Integer32, so the agent receives an SNMP integer
			// rather than text.
			pdu.add(new VariableBinding(new OID(oidValue), new Integer32(value)));

			pdu.setType(PDU.SET);
			try {
				PDU response = snmp.set(pdu, getTargetWrite()).getResponse();
				if (response == null || response.getErrorStatus() != PDU.noError)
					setErrorConnection(true);
			} catch (Exception e1) {
				setErrorConnection(true);
			}

			try {
				snmp.close();
				if (pdu != null) {
					pdu.clear();
				}
			} catch (Exception e) {
			}
		}
	}
}
