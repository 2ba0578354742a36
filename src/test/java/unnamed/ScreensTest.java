/*
 * Exercises the screen stack, dialogs, popups, focus keys, the touch stick and text input through
 * the canvas that Host.start() returns. Each test starts from screen 2 shown with flags 2. The
 * helpers tap and key send input and then run a few frames, and pixel paints every open screen
 * into an image to read back one colour. Screen ids 1, 2, 3 and 50 are used as the dialog, first
 * screen, HUD and popup.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class ScreensTest {
	/**
	 * Taps the widget's centre and runs four frames so the press is handled.
	 */
	private static void tap(MainCanvas c, Widget2 w) throws InterruptedException {
		c.pointerPressed(w.getCenterX(), w.getCenterY());
		c.pointerReleased(w.getCenterX(), w.getCenterY());
		Host.frames(4);
	}

	private static void key(MainCanvas c, int code) throws InterruptedException {
		c.keyPressed(code);
		c.keyReleased(code);
		Host.frames(3);
	}

	/**
	 * Paints the whole screen stack off screen and returns one pixel's RGB with alpha dropped.
	 */
	private static int pixel(int x, int y) {
		Image img = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		ScreenManager.paint(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** Each test starts on the first screen, as the program does. */
	@Before
	public void firstScreen() throws Exception {
		Host.start();
		ScreenManager.show(2, (byte) 2, new Screen(0, 0, 0, -1));
	}

	@Test
	public void screenStack() throws Exception {
		Host.start();
		assertEquals(2, ScreenManager.getTopId());
		Screen first = ScreenManager.findScreen(2);
		// the layout gives 2001 at (108, 140) against the base (100, 100)
		assertEquals(8 + first.x, first.getWidget(2001).x);
		assertEquals(40 + first.y, first.getWidget(2001).y);

		Screen popup = ScreenManager.showScreen(50);
		assertEquals(50, ScreenManager.getTopId());
		// A pixel near the popup's lower right corner tells its shown and hidden looks apart.
		int px = MainCanvas.screenWidth - 3, py = popup.y + popup.height - 3;
		assertEquals(0x2a3440, pixel(px, py));
		// flags 1: replaces the open copy, hidden
		assertSame(popup, ScreenManager.show(50, (byte) 1, new Screen(0, 0, 0, -1)));
		assertEquals(0x1c2a38, pixel(px, py));
		assertTrue(ScreenManager.closeScreen(50));
		assertFalse(ScreenManager.closeScreen(50));
		assertNull(ScreenManager.findScreen(50));

		Hud hud = Hud.getInstance();
		assertSame(hud, ScreenManager.show(3, (byte) 2, hud));
		assertNull(ScreenManager.findScreen(2));
		Panel panel = (Panel) hud.getWidget(3013);
		assertFalse(panel.isVisible());
		assertTrue(panel.getChild(1) instanceof ProgressBar);
		// sprites keep their 28 px gap below on a canvas taller than the 208 px layout
		int bottom = Math.max(208, MainCanvas.screenHeight) - 28;
		assertEquals(bottom - 30, hud.getWidget(3001).height);
		assertEquals(bottom - 148, hud.getWidget(3002).height);
		ScreenManager.showScreen(50);
		// closeAllExcept(0) closes popup 50 and leaves the HUD on top.
		ScreenManager.closeAllExcept(0);
		assertEquals(3, ScreenManager.getTopId());
		assertNull(ScreenManager.findScreen(50));

		ScreenManager.show(2, (byte) 2, new Screen(0, 0, 0, -1));
		assertNull(ScreenManager.findScreen(3));
		assertEquals(2, ScreenManager.getTopId());
	}

	@Test
	public void dialogs() throws Exception {
		MainCanvas c = Host.start();
		Screen d = ScreenManager.openDialog("Title", "Some content", 0, 1, false, null, new String[] {"A", "B"});
		assertSame(d, ScreenManager.findScreen(1));
		assertEquals("Title", d.title);
		// Widget 1001 holds the content and 1003 the second option, while 1004 is hidden.
		assertEquals("Some content", d.getWidget(1001).getLabel());
		assertEquals("B", d.getWidget(1003).getLabel());
		assertFalse(d.getWidget(1004).isVisible());
		// With the dialog made with 0, 1 still open this call gets null; below, a dialog made with
		// 0, 0 gives way to the next one.
		assertNull(ScreenManager.openDialog("Other", "x", 0, 0, false, null, new String[] {"C"}));
		ScreenManager.closeScreen(1);

		ScreenManager.openDialog("", "first", 0, 0, false, null, new String[] {"C"});
		d = ScreenManager.openDialog("", "second", 0, 0, false, null, new String[] {"D"});
		assertEquals("second", ScreenManager.findScreen(1).getWidget(1001).getLabel());
		ScreenManager.closeScreen(1);
		assertNull(ScreenManager.findScreen(1));

		// a tap on an option presses it and closes the dialog
		d = ScreenManager.openDialog("", "tap", 0, 1, false, null, new String[] {"E", "F"});
		tap(c, d.getWidget(1003));
		assertNull(ScreenManager.findScreen(1));
	}

	@Test
	public void popupsCloseAfterTheirTime() throws Exception {
		Host.start();
		String text = "a text long enough to wrap over more than one line of the popup";
		// The popup wraps its text and sits centred vertically, (height - p.height) / 2, and is
		// gone after 8 frames.
		Screen p = ScreenManager.openPopup("", text, 96, 300L);
		assertTrue(p.getWidget(50001).getLabel().indexOf('\n') > 0);
		assertEquals(MainCanvas.screenHeight - p.height >> 1, p.y);
		Host.frames(8);
		assertNull(ScreenManager.findScreen(50));

		long start = System.currentTimeMillis();
		// openPage shows popup 50 without the overlay; the popup stays at least 3.5 s, and the
		// overlay is visible once it closes.
		ScreenManager.openPage("page");
		assertFalse(Overlay.getInstance().visible);
		while (ScreenManager.findScreen(50) != null && System.currentTimeMillis() - start < 5000L)
			Thread.sleep(50L);
		assertTrue(System.currentTimeMillis() - start >= 3500L);
		assertTrue(Overlay.getInstance().visible);
	}

	@Test
	public void keysMoveTheFocusAndRunHints() throws Exception {
		MainCanvas c = Host.start();
		Screen first = ScreenManager.findScreen(2);
		assertTrue(first.getWidget(2001).isFocusable());
		// Key -2 moves focus from 2001 to 2002, and -1 moves it back.
		key(c, -2);
		assertTrue(first.getWidget(2002).isFocusable());
		assertFalse(first.getWidget(2001).isFocusable());
		key(c, -1);
		assertTrue(first.getWidget(2001).isFocusable());

		// digit 2 presses the second option; '#' closes a closable dialog
		ScreenManager.openDialog("", "hint", 0, 0, true, null, new String[] {"A", "B"});
		key(c, '2');
		assertNull(ScreenManager.findScreen(1));
		ScreenManager.openDialog("", "hint", 0, 0, true, null, new String[] {"A"});
		key(c, '#');
		assertNull(ScreenManager.findScreen(1));
	}

	@Test
	public void touchDrivesTheStickOnAModalScreen() throws Exception {
		MainCanvas c = Host.start();
		ScreenManager.openDialog("", "stick", 0, 0, false, null, new String[0]);
		// Presses at the first two sliderBounds values; while held, entry 6 must read 0 within 40
		// polls of 20 ms, and after release it reads -1.
		int x = GameUtil.sliderBounds[0], y = GameUtil.sliderBounds[1];
		c.pointerPressed(x, y);
		boolean centre = false;
		for (int i = 0; i < 40 && !centre; i++) {
			centre = GameUtil.sliderBounds[6] == 0;
			Thread.sleep(20L);
		}
		c.pointerReleased(x, y);
		Host.frames(3);
		assertTrue(centre);
		assertEquals(-1, GameUtil.sliderBounds[6]);
		ScreenManager.closeScreen(1);
	}

	@Test
	public void textFieldsEditThroughTheInputForm() throws Exception {
		MainCanvas c = Host.start();
		Screen first = ScreenManager.findScreen(2);
		TextWidget field = (TextWidget) first.getWidget(2001);
		String old = field.getText();
		byte[] oldBytes = InputState.connectionBytes;
		// The tap opens the InputForm on the display; dismiss(true) writes the text to field 2001
		// and to connectionBytes, and a frame later the canvas is current again.
		tap(c, field);
		assertSame(InputForm.current, Host.display().getCurrent());
		((TextField) InputForm.current.get(0)).setString("127.0.0.1:5000");
		InputForm.current.dismiss(true);
		assertEquals("127.0.0.1:5000", field.getText());
		assertEquals("127.0.0.1:5000", new String(InputState.connectionBytes));
		Host.frames(1);
		assertSame(c, Host.display().getCurrent());

		InputForm.showFieldInput("", -1, 0, 2001, first);
		((TextField) InputForm.current.get(0)).setString("x");
		// dismiss(false) leaves the field's text as it was.
		InputForm.current.dismiss(false);
		assertEquals("127.0.0.1:5000", field.getText());

		// the two-field form writes each text into its own field, cut to that field's limit
		Screen two = new Screen(0, 0, 0, -1);
		TextWidget name = new TextWidget(), code = new TextWidget();
		name.id = 5001;
		name.maxLength = 8;
		code.id = 5002;
		code.maxLength = 3;
		two.addWidget(name);
		two.addWidget(code);
		InputForm.showNumberInput("", -1, 0, 5001, 5002, two);
		// The first box takes the first field's limit of 8, and the second text is cut to code's
		// limit of 3, so "second" becomes "sec".
		assertEquals(8, ((TextField) InputForm.current.get(0)).getMaxSize());
		((TextField) InputForm.current.get(0)).setString("first");
		((TextField) InputForm.current.get(1)).setString("second");
		InputForm.current.dismiss(true);
		assertEquals("first", name.getText());
		assertEquals("sec", code.getText());
		// a second text longer than the form's limit is cut to it
		code.label = "123456789";
		InputForm.showNumberInput("", -1, 0, 5001, 5002, two);
		// With nine digits in code, the second box shows only the first eight.
		assertEquals("12345678", ((TextField) InputForm.current.get(1)).getString());
		InputForm.current.dismiss(false);

		StringBuffer sb = new StringBuffer();
		while (sb.length() < 100)
			sb.append("0123456789");
		InputForm.showTextInput("", 100, 0, "", first);
		((TextField) InputForm.current.get(0)).setString(sb.toString());
		InputForm.current.dismiss(true);
		// After a 100-character entry, the field's value must equal the length of its text.
		assertEquals(field.getValue(), field.getText().length());

		// Puts back the field text and connection address that other tests rely on.
		field.label = old;
		InputState.connectionBytes = oldBytes;
	}
}
