package s.d.manager.scheme;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import s.d.manager.model.Application;
import s.d.manager.model.Colors;
import s.d.manager.model.Request;
import s.d.manager.model.ups.PhaseParam;
import s.d.manager.model.ups.UpsParam;
import s.d.manager.views.Messages;

/**
 * Mimic diagram of the UPS drawn on a GC: input line, rectifier, inverter, output, the bypass line
 * and the battery, each line in the active or the inactive colour, with the operating mode, a
 * problem mark, the phase values and a legend.
 */
public class Scheme {

	private final GC gc;
	private final int width;
	private final int height;
	private int phaseCount = 1;
	private Font font;
	private final Color textColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	private final Color alarmColor = Display.getDefault().getSystemColor(SWT.COLOR_RED);

	public Scheme(GC gc, Rectangle clientArea) {
		this.gc = gc;
		this.width = clientArea.width;
		this.height = clientArea.height;
	}

	/** Sets the number of phases drawn on the input and output lines (1 or 3). */
	public void Create(int phaseCount) {
		this.phaseCount = phaseCount;
		FontData fontData = gc.getFont().getFontData()[0];
		font = new Font(gc.getDevice(), fontData.getName(), fontData.getHeight(), SWT.BOLD);
		gc.setFont(font);
		gc.setLineWidth(3);
	}

	/** A null or failed request, or one without UPS params, draws the no-connection state. */
	public void redraw(Request request) {
		Messages messages = Application.getInstance().messages;
		if (messages == null)
			return; // painted before the start add-on ran: nothing to label yet
		UpsParam p = null;
		if (request != null && !request.isFailed() && request.getUps() != null)
			p = request.getUps().getUpsParams();

		boolean connected = p != null && is(p.getUpsConnectedFlag(), 1) && !is(p.getUpsEmergencyFlag(), 1);
		boolean input = p != null && is(p.getUpsInVoltageFlag(), 0);
		boolean bypass = connected && is(p.getUpsBypassStatusFlag(), 1);
		boolean battery = connected && !input && !bypass;
		boolean batteryProblem = p != null && (is(p.getUpsBatteryAlarmFlag(), 1) || is(p.getUpsBatteryLowFlag(), 1));
		boolean problem = p != null && (is(p.getUpsAlarmFlag(), 1) || is(p.getUpsOverloadFlag(), 1)
				|| is(p.getUpsEmergencyFlag(), 1) || batteryProblem);

		int y = height * 35 / 100, yBypass = height * 15 / 100, yBattery = height * 55 / 100;
		int xIn = width * 4 / 100, xRect = width * 25 / 100, xInv = width * 55 / 100, xOut = width * 90 / 100;
		int box = Math.max(30, Math.min(width, height) / 10);

		// input line, rectifier, DC link, inverter, output
		line(input, xIn, y, xRect, y);
		phaseMarks(input, (xIn + xRect) / 2, y);
		line(input && !bypass, xRect + box, y, xInv, y);
		line(connected && !bypass, xInv + box, y, xOut, y);
		line(connected, xOut, y, width * 96 / 100, y);
		phaseMarks(connected, (xOut + width * 96 / 100) / 2, y);
		block(input && !bypass, xRect, y - box / 2, box, messages.SchemeRectifier);
		block(connected && !bypass, xInv, y - box / 2, box, messages.SchemeInvertor);

		// bypass line above the converters
		int xByIn = (xIn + xRect) / 2 - box / 2, xByOut = xOut;
		line(bypass, xByIn, y, xByIn, yBypass);
		line(bypass, xByIn, yBypass, xByOut, yBypass);
		line(bypass, xByOut, yBypass, xByOut, y);
		text(messages.SchemeBypass, (xRect + xInv) / 2, yBypass - gc.getFontMetrics().getHeight() - 4, textColor);

		// battery below the DC link
		int xBat = (xRect + box + xInv) / 2;
		line(battery || input && !bypass, xBat, y, xBat, yBattery);
		gc.setForeground(batteryProblem ? alarmColor : (battery ? Colors.LIGHT_GREEN : Colors.GRAY));
		gc.drawRectangle(xBat - box / 2, yBattery, box, box / 2);
		text(messages.SchemeBattery, xBat + box / 2 + 6, yBattery, textColor);

		// operating mode and problem mark
		int yText = height * 70 / 100;
		String mode;
		if (p == null)
			mode = messages.SchemeNoConnection;
		else if (bypass)
			mode = messages.SchemeModeBypass;
		else if (battery)
			mode = messages.SchemeModeBattery;
		else if (connected)
			mode = messages.SchemeModeOnLine;
		else
			mode = messages.AlarmUpsNotConnected;
		text(messages.SchemeOperatingMode + " " + mode, xIn, yText, p == null ? alarmColor : textColor);
		if (problem)
			text("! " + messages.SchemeProblem, xInv, yText, alarmColor);

		// phase values
		int lineHeight = gc.getFontMetrics().getHeight() + 2;
		List<PhaseParam> phases = p == null ? null : request.getUps().getPhaseParams();
		if (phases != null) {
			for (int i = 0; i < phases.size(); i++) {
				PhaseParam ph = phases.get(i);
				int x = xIn + i * width * 30 / 100, yy = yText + lineHeight * 2;
				text(messages.PhaseBorderLabel + " " + (i + 1), x, yy, textColor);
				text(messages.PhaseBorderUinput + " " + ph.getUpsPhaseInVoltage(), x, yy + lineHeight, textColor);
				text(messages.PhaseBorderFinput + " " + ph.getUpsPhaseFrequency(), x, yy + lineHeight * 2, textColor);
				text(messages.PhaseBorderUoutput + " " + ph.getUpsPhaseOutVoltage(), x, yy + lineHeight * 3, textColor);
				text(messages.PhaseBorderCurrentLoad + " " + ph.getUpsPhaseOutCurrent(), x, yy + lineHeight * 4, textColor);
			}
		}

		// legend
		int xLegend = width * 75 / 100, yLegend = yText;
		text(messages.SchemeNotation, xLegend, yLegend, textColor);
		line(true, xLegend, yLegend + lineHeight * 3 / 2, xLegend + 30, yLegend + lineHeight * 3 / 2);
		text(messages.SchemeLineIsActive, xLegend + 40, yLegend + lineHeight, textColor);
		line(false, xLegend, yLegend + lineHeight * 5 / 2, xLegend + 30, yLegend + lineHeight * 5 / 2);
		text(messages.SchemeLineIsInactive, xLegend + 40, yLegend + lineHeight * 2, textColor);
	}

	/** Frees the font that Create made; the shared colours stay. */
	public void dispose() {
		if (font != null)
			font.dispose();
	}

	private static boolean is(Integer flag, int value) {
		return flag != null && flag.intValue() == value;
	}

	private void line(boolean active, int x1, int y1, int x2, int y2) {
		gc.setForeground(active ? Colors.LIGHT_GREEN : Colors.GRAY);
		gc.drawLine(x1, y1, x2, y2);
	}

	/** One slash for each phase across the line, as single-line diagrams mark phases. */
	private void phaseMarks(boolean active, int x, int y) {
		gc.setForeground(active ? Colors.LIGHT_GREEN : Colors.GRAY);
		gc.setLineWidth(1);
		for (int i = 0; i < phaseCount; i++)
			gc.drawLine(x + i * 6 - 4, y + 7, x + i * 6 + 4, y - 7);
		gc.setLineWidth(3);
	}

	private void block(boolean active, int x, int y, int size, String name) {
		gc.setForeground(active ? Colors.LIGHT_GREEN : Colors.GRAY);
		gc.drawRectangle(x, y, size, size);
		gc.drawLine(x, y + size, x + size, y);
		text(name, x, y + size + 4, textColor);
	}

	private void text(String s, int x, int y, Color color) {
		gc.setForeground(color);
		gc.drawText(s == null ? "" : s, x, y, true);
	}
}
