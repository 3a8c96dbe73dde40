/*
 * Paints the Scheme into an off-screen image for several card states and samples one pixel each on
 * the input, bypass and battery lines, checking that each has the active or the inactive colour.
 * draw fills a Request from a UpsCard with the given overrides, or passes null when the overrides
 * are null, then reads the sampled colours through the image's palette.
 */
package s.d.manager.scheme;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import s.d.manager.UpsCard;
import s.d.manager.model.Colors;
import s.d.manager.model.Request;

/** The scheme's lines follow the UPS's operating mode, as SchemeView paints it. */
public class SchemeTest {

	private static final int W = 800, H = 600;
	private static final RGB ACTIVE = Colors.LIGHT_GREEN.getRGB(), INACTIVE = Colors.GRAY.getRGB();

	/** Draws the scheme of the card's state; returns the input, bypass and battery line colours. */
	private static RGB[] draw(String... overrides) throws Exception {
		UpsCard.messages();
		Request request = null;
		// Only a null array stands for no card: draw() with no arguments passes an empty array and
		// still polls a default card.
		if (overrides != null) {
			try (UpsCard card = new UpsCard(overrides)) {
				// The Request is filled while the card is open; the card is closed before drawing
				// starts.
				request = new Request();
				request.extractUpsParam();
				request.extractPhaseParams();
			}
		}
		Image image = new Image(Display.getDefault(), W, H);
		GC gc = new GC(image);
		Scheme scheme = new Scheme(gc, new Rectangle(0, 0, W, H));
		scheme.Create(3);
		scheme.redraw(request);
		scheme.dispose();
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// Sample points in the 800 by 600 image: input at (48, 210), bypass at (320, 90), battery
		// at x = ((200 + 60) + 440) / 2 = 350, y = 270; moving the scheme's lines breaks these
		// points.
		int y = H * 35 / 100;
		return new RGB[] { data.palette.getRGB(data.getPixel(W * 6 / 100, y)),
				data.palette.getRGB(data.getPixel(W * 40 / 100, H * 15 / 100)),
				data.palette.getRGB(data.getPixel(((W * 25 / 100 + 60) + W * 55 / 100) / 2, H * 45 / 100)) };
	}

	@Test
	public void linesShowOnLineBypassBatteryAndNoConnection() throws Exception {
		RGB[] onLine = draw();
		assertEquals(ACTIVE, onLine[0]);
		// On line, the input line is active and bypass inactive.
		assertEquals(INACTIVE, onLine[1]);

		RGB[] bypass = draw(UpsCard.E + ".2.3.1.5.0 i 1");
		assertEquals(ACTIVE, bypass[1]);

		RGB[] battery = draw(UpsCard.E + ".2.3.1.4.0 i 1");
		assertEquals(INACTIVE, battery[0]);
		assertEquals(ACTIVE, battery[2]);

		// The cast passes a null array rather than an array holding one null.
		RGB[] lost = draw((String[]) null);
		assertEquals(INACTIVE, lost[0]);
		assertEquals(INACTIVE, lost[1]);
		assertEquals(INACTIVE, lost[2]);
	}
}
