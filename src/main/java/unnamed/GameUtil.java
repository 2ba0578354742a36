/*
 * Static helpers for a MIDP game screen. They cover clipped fills, frames, bevels, textured bars,
 * stretched buttons, a title bar, a touch joystick and an 80-pixel radar panel. They also build
 * RGB images, pack big-endian bytes, compute CRC-32, load length-prefixed resources with optional
 * 0x0f masking, and split, expand, format and check strings. State is shared through static
 * fields: sliderBounds carries the joystick geometry between handleSliderTouch, resetSlider and
 * drawJoystick, and buttons must be filled by initButtons before any helper that indexes it. One
 * saved clip rectangle serves every saveClip/restoreClip pair, so those pairs cannot nest, and
 * several drawing helpers end by resetting the clip to the whole screen rather than restoring the
 * caller's.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameUtil
{
    /**
     * Radar mode read by drawRadar and drawMarker: 0 draws only the header row, 3 plots the given
     * item list with 2x2 dots, other values scroll backgroundImage with 3x3 dots, and 1 also hides
     * marker types -6 to -4.
     */
    public static byte viewMode;
    /**
     * Added to the title's vertical offset in drawTitleBar; it starts equal to
     * GameConfig.fontHeight, which puts the text 12 pixels below the top of the 24-pixel bar.
     */
    public static int lineHeight;
    public static long startTime;
    /**
     * Icons drawn by drawHeaderRow, the left one before the turn count and the right one before
     * the start tick.
     */
    private static ButtonImage headerLeft;
    private static Random random;
    /**
     * Quarter-disc image cached by drawGlowButton and rebuilt whenever the requested length
     * differs from its width.
     */
    public static Image cornerImage;
    /**
     * One ScrollBar, reconfigured on every drawPanel call.
     */
    private static ScrollBar scrollPanel;
    /**
     * Rectangle written by saveClip and reapplied by restoreClip; the values are cast to short
     * when saved.
     */
    private static short clipX;
    /**
     * When false, drawTexturedBar paints plain black instead of tiling a cached strip.
     */
    private static boolean fillEnabled;
    /**
     * Joystick state: [0],[1] ring center, [2] ring radius, [3] offset from knob center to knob
     * top-left, [4],[5] knob top-left, [6] direction (-1 idle, 0 held at center, 2 left, 3 right,
     * 4 up, 5 down).
     */
    public static int sliderBounds[];
    /**
     * Fixed-slot button images; initButtons fills slots 0 to 14 and 16, so slot 15 stays null.
     */
    public static ButtonImage buttons[];
    public static int hudMargin;
    private static ButtonImage headerRight;
    /**
     * Map image built by createBitMask at two pixels per cell, scrolled under the radar window
     * when viewMode is neither 0 nor 3.
     */
    public static Image backgroundImage;
    private static short clipY;
    public static int crcTable[];
    public static int rowHeight;
    /**
     * Strip cached by drawTexturedBar for its default color; cachedBarAlt holds the strip for the
     * selected color.
     */
    private static Image cachedBar;
    private static short clipWidth;
    /**
     * Screen width relative to a 176-pixel layout, in units of 1/10000. A 240-pixel screen gives
     * 240 * 10000 / 176 = 13636, and scaleY does the same against 208 pixels of height.
     */
    public static final int scaleX;
    private static Image cachedBarAlt;
    private static short clipHeight;
    public static final int scaleY;
    /**
     * Left x of the scrolling title in the radar panel.
     */
    private static int scrollOffset;
    /**
     * Counts draws of the blinking -2 marker. Every such marker shares it, so several on screen
     * advance it several times per frame.
     */
    private static int blinkCounter;

    static {
        startTime = System.currentTimeMillis();
        lineHeight = GameConfig.fontHeight;
        hudMargin = 60;
        rowHeight = 70;
        cachedBar = null;
        cachedBarAlt = null;
        fillEnabled = true;
        cornerImage = null;
        backgroundImage = null;
        // The joystick starts centered at (60, half the screen height) with ring radius 60 and
        // knob offset 26. The knob's top-left starts at the center minus 26 on each axis, and
        // there is no direction. initButtons later replaces the center x and radius with a
        // button's cap width.
        sliderBounds = new int[] {
            hudMargin
            , MainCanvas.screenHeight >> 1
            , hudMargin
            , 26
            , 34
            , (MainCanvas.screenHeight >> 1) - 26
            , -1
        };
        crcTable = null;
        random = new Random();
        scrollPanel = new ScrollBar(16, 7, 2, 8, 0);
        scrollOffset = 5;
        viewMode = 2;
        headerLeft = new ButtonImage(6000);
        headerRight = new ButtonImage(6001);
        blinkCounter = 0;
        scaleX = MainCanvas.screenWidth * 10000 / 176;
        scaleY = MainCanvas.screenHeight * 10000 / 208;
    }

    /**
     * Moves the knob back to center minus offset and marks the joystick idle; when it is already
     * idle nothing changes.
     */
    public static void resetSlider()
    {
        if(sliderBounds[6] != -1)
        {
            sliderBounds[4] = sliderBounds[0] - sliderBounds[3];
            sliderBounds[5] = sliderBounds[1] - sliderBounds[3];
            sliderBounds[6] = -1;
        }
    }

    /**
     * True only for the four codes stored in keyCodes[2] to keyCodes[5].
     */
    public static boolean isDirectionKey(int key)
    {
        return key == GameConfig.keyCodes[2] || key == GameConfig.keyCodes[3] || key == GameConfig.keyCodes[4] || key == GameConfig.keyCodes[5];
    }

    /**
     * The screen is selected on the shared Game.screen object before painting, and that selection
     * stays in effect after the call.
     */
    public static void drawTarget(int screen, int x, int y, Graphics g)
    {
        Game.screen.setScreen(screen);
        Game.screen.paint(x, y, g);
    }

    /**
     * Writes one record, event|key|value|0|0|detail|tag, to two logs: under loginRecordName with
     * 1, and under loginScreenName keyed by key. A null or empty tag is written as "test", and
     * exceptions are swallowed.
     */
    public static void reportEvent(int eventId, String key, String value, String detail, String tag)
    {
        String tagText;
        try {
            if(tag == null)
                tagText = "test";
            else
                tagText = tag.equals("") ? "test" : tag;
            String record = eventId + "|" + key + "|" + value + "|0|0|" + detail + "|" + tagText;
            Logger.log(GameConfig.loginRecordName, 1, record);
            Logger.log(GameConfig.loginScreenName, key, record);
        } catch(Exception ignored) { }
    }

    private static void drawButtonRow(Graphics g, int base, int x, int y, int width, int height) {
        // The left cap is drawn clipped to the left half. The right cap is drawn mirrored
        // and placed so its right edge meets x + 2 * half.
        int half = width / 2 + 1;
        saveClip(g);
        g.setClip(x, y, half, height);
        buttons[base].draw(g, x, y, 0);
        g.setClip(x + half, y, half, height);
        buttons[base].draw(g, x + half + half - buttons[base].getCapWidth(), y, Sprite.TRANS_MIRROR);

        int cap = buttons[base].getCapWidth();
        int mid = width - cap * 2;
        if(mid > 0) {
            int h = buttons[base].getHeight();
            g.setClip(x + cap, y, mid + 5, height);
            // fill the middle with the stretchable part of the button
            int seg = cap - 11;
            for(int i = 0; i < mid; i += seg)
                buttons[base].drawRegion(g, 11, 0, seg, h, 0, x + cap + i, y);
        }
        // The method ends with the full-screen clip, not the one saved at its start.
        resetClip(g);
    }

    public static void drawButton(ButtonImage button, int frame, int x, int y, Graphics g)
    {
        // A frame of -1 keeps the button's current frame.
        if(frame != -1)
            button.setFrame(frame);
        button.draw(g, x, y, 0);
    }

   public static int randomInt(int bound)
   {
       // The left and unsigned right shift clear the sign bit, so the result lies in 0 to bound -
       // 1. A bound of 0 throws ArithmeticException.
       return (random.nextInt() << 1 >>> 1) % bound;
   }

    /**
     * Undoes byte sign extension, so -1 becomes 255; non-negative input passes through.
     */
    public static int unsignedByte(int x) {
        if(x < 0)
            x += 256;
        return x;
    }
    public static void drawWidget(Widget widget, int frame, int x, int y, Graphics g)
    {
        // A frame of -1 keeps the widget's current frame.
        if(frame != -1)
            widget.setFrame(frame);
        widget.draw(x, y, g);
        widget.setHighlight(-1);
    }

    /**
     * value is clamped to max and scaled to width: width 50, value 30 and max 120 give a 12-pixel
     * fill, and a max of 0 counts as 1. The background and the black border one pixel around the
     * bar appear only when drawBorder is set.
     */
    public static void drawGaugeBar(Graphics g, int x, int y, int width, int height, int value, int max, int fillColor, int bgColor, boolean drawBorder) {
        if(drawBorder)
            fillRectClip(g, x + 1, y + 1, width, height - 1, bgColor);

        if(max == 0)
            max = 1;

        int fillWidth = value >= max ? max : value;
        fillWidth = width * fillWidth / max;

        fillRectClip(g, x + 1, y + 1, fillWidth, height - 1, fillColor);
        if(drawBorder) {
            g.setColor(0);
            g.drawRect(x, y, width + 1, height);
        }
    }

    /**
     * Each call sets the shared scrollPanel's range (start 0), places it 7 pixels above y, sets
     * its length, then draws it.
     */
    public static void drawPanel(Graphics g, int x, int y, int range, int length)
    {
        scrollPanel.setRange(range, 0);
        scrollPanel.setPosition(x, y - 7);
        scrollPanel.setLength(length);
        scrollPanel.draw(g);
    }

    /**
     * Java uses only the low five bits of x, so 32 gives 1 and 31 gives a negative number.
     */
    public static int powerOfTwo(int x) {
        return 1 << x;
    }

    /**
     * width is unused, and the label is laid out for the full screen width. drawHeaderRow reads
     * the result as a new y, or -1 for none.
     */
    private static int drawStatusBar(Graphics g, int width, int curY) {
        return Renderer.getInstance().drawLabel(g, MainCanvas.screenWidth, curY);
    }

    /**
     * Resets the clip and moves the row down when the label reports a y. It then draws two
     * icon-and-number pairs, the turn count at x and the start tick half the width to the right,
     * each number 15 pixels past its icon. Returns the y just below the 14-pixel row.
     */
    private static int drawHeaderRow(Graphics g, int width, int x, int y) {
        resetClip(g);
        int curY = y;
        int h = drawStatusBar(g, width, curY);
        if(h != -1)
            curY = h;

        headerLeft.draw(g, x, curY, 0);
        drawShadowText(g, String.valueOf(MapScreen.turnCount), x + 15, curY, GameConfig.colorPalette[2], 0);
        headerRight.draw(g, x + (width >> 1), curY, 0);
        drawShadowText(g, String.valueOf(MapScreen.startTick), x + 15 + (width >> 1), curY, GameConfig.colorPalette[8], 0);
        return curY + 14;
    }

    /**
     * Big-endian, with data[offset] most significant. Each byte is masked with 0xff so sign
     * extension cannot reach higher bits.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    /**
     * Consumes s from the left, copying the text before each match and then newStr, and finally
     * the unmatched tail. ("a-b-c", "-", "+") gives "a+b+c"; matches don't overlap and inserted
     * text is not rescanned.
     */
    public static String replaceAll(String s, String oldStr, String newStr) {
        int pos = 0;
        StringBuffer buffer = appendString(null, "");
        do {
            pos = s.indexOf(oldStr);
            if(pos == -1) {
                if(s.length() > 0)
                    appendString(buffer, s);
                return buffer.toString();
            }
            appendString(buffer, s.substring(0, pos));
            appendString(buffer, newStr);
            s = s.substring(pos + oldStr.length(), s.length());
        } while(true);
    }

    /**
     * Draws the 80-pixel panel at the right screen edge and returns the y below what it drew. Mode
     * 0, or a null or empty list, draws only the header row at the top.
     */
    public static int drawRadar(Graphics g, Vector items) {
        if(viewMode == 0 || items == null || items.size() == 0)
            return drawHeaderRow(g, 80, MainCanvas.screenWidth - 80, 0);

        // Clears any translation left by the caller, then moves the origin to the panel's left
        // edge. Coordinates stay panel-relative until the translation is cleared again before the
        // header row.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(MainCanvas.screenWidth - 80, 0);

        int size = items.size();
        // Mode 3 plots the list on a plain 73x64 box at (3, 16), walking it from the last element.
        // Each entry is an Item array with x at [1], y at [2] and type at [3], shifted by -2.
        // Points outside 3..76 by 16..80 are skipped.
        if(viewMode == 3) {
            drawTexturedBar(g, 3, 16, 73, 64, 73, 0);
            size--;
            for(; size >= 0; size--) {
                Item item[];
                int x;
                int y;
                item = (Item[])items.elementAt(size);
                x = item[1].getValue() + 3 - 2;
                y = item[2].getValue() + 16 - 2;
                if(x < 3 || x > 76 || y < 16 || y > 80)
                    continue;
                drawMarker(g, item[3].getValue(), x, y);
            }

        } else
        if(viewMode != 0) {
            Enumeration entries;
            Item item[];
            int x;
            int y;
            int maxX;
            int maxY;
            MapState state = MapState.getInstance();
            // Scroll is two image pixels per tile, matching createBitMask, and clamped so the
            // 73x64 window stays within the image's right and bottom edges. A 200x150 image allows
            // at most x 127 and y 86. Markers from Storage.entries take their type from [0] and
            // move with the scroll.
            x = state.mapX / MapState.tileWidth * 2;
            y = state.mapY / MapState.tileHeight * 2;
            maxX = backgroundImage.getWidth() - 73;
            maxY = backgroundImage.getHeight() - 64;
            if(x > maxX)
                x = maxX;
            if(y > maxY)
                y = maxY;
            g.setClip(3, 16, 73, 64);
            g.drawImage(backgroundImage, 3 - x, 16 - y, 0);
            entries = Storage.entries.elements();
            while(entries.hasMoreElements()) {
                item = (Item[])entries.nextElement();
                int mx = item[1].getValue() + 3 - x;
                int my = item[2].getValue() + 16 - y;
                if(mx >= 3 && mx <= 76 && my >= 16 && my <= 80)
                    drawMarker(g, item[0].getValue(), mx, my);
            }
        }
        // Both plotting modes finish by drawing the HUD status bar with a full clip, which in
        // translated coordinates begins at the panel's left edge.
        if(viewMode != 0) {
            GameUtil.resetClip(g);
            GameScreen.getHud().statusBar.draw(g, 0, 0, 0);
        }
        String title = MapState.getInstance().title;
        drawTexturedBar(g, 3, 86, 73, 18, 73, 0);
        int titleWidth = GameConfig.font.stringWidth(title);
        // Each call moves the title 2 pixels left, and once the offset drops below 5 minus the
        // title width it restarts at 53. A 60-pixel title runs 5, 3, …, -55, -57, then jumps to
        // 53.
        scrollOffset -= 2;
        if(scrollOffset < 5 - titleWidth)
            scrollOffset = 53;
        g.setClip(3, 86, 73, 18);
        drawShadowText(g, title, scrollOffset, 86, 0xffffff, 0);
        GameScreen.radar.draw(g);
        GameScreen.minimap.draw(g);
        // The header row is drawn in screen coordinates at y 120, below the panel.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        return drawHeaderRow(g, 80, MainCanvas.screenWidth - 80, 120);
    }

    private static void drawMarker(Graphics g, int type, int x, int y) {
        // The 8x9 clip around (x, y) makes strip-based types show only one slice. Types -6, -5,
        // -4, -3 and 0 fall through to a dot, 2x2 in mode 3 and 3x3 otherwise. -1 and -2 draw 4x4
        // squares, and any type not listed draws nothing.
        g.setClip(x - 3, y - 4, 8, 9);
        switch(type) {
        case -6:
            if(viewMode == 1)
                return;
            g.setColor(GameConfig.colorPalette[2]);
            break;
        case -5:
            if(viewMode == 1)
                return;
            g.setColor(GameConfig.colorPalette[7]);
            break;
        case -4:
            if(viewMode == 1)
                return;
            g.setColor(GameConfig.colorPalette[4]);
            break;
        case -3:
            g.setColor(GameConfig.colorPalette[3]);
            break;
        case -2:
            // blinking marker, hidden every fourth frame
            blinkCounter++;
            // Wraps to 0 after 999999, far below int overflow.
            if(blinkCounter > 999999)
                blinkCounter = 0;
            if(blinkCounter % 4 != 0) {
                g.setColor(GameConfig.colorPalette[3]);
                g.fillRect(x, y, 4, 4);
            }
            return;
        case -1:
            g.setColor(GameConfig.colorPalette[6]);
            g.fillRect(x, y, 4, 4);
            return;
        case 0:
            g.setColor(GameConfig.colorPalette[0]);
            break;
        case 2:
            // Shifting markerIcons[1] left by 105 makes the clip expose its columns 105 to 112;
            // types 3, 4 and 7 use offsets 91, 98 and 112 the same way.
            ScrollBar.markerIcons[1].draw(g, x - 105 - 3, y - 4, 0);
            return;
        case 3:
            ScrollBar.markerIcons[1].draw(g, x - 91 - 3, y - 4, 0);
            return;
        case 4:
            ScrollBar.markerIcons[1].draw(g, x - 98 - 3, y - 4, 0);
            return;
        case 7:
            ScrollBar.markerIcons[1].draw(g, x - 112 - 3, y - 4, 0);
            return;
        default:
            return;
        }
        if(viewMode == 3)
            g.fillRect(x, y, 2, 2);
        else
            g.fillRect(x, y, 3, 3);
    }

    /**
     * getResourceAsStream returns null for a missing resource, and exceptions also give null, so
     * callers must check the result.
     */
    public static InputStream openResource(String path)
    {
        InputStream stream = null;
        try
        {
            stream = (new Object()).getClass().getResourceAsStream(path);
        }
        catch(Exception ignored) { }
        return stream;
    }

    /**
     * A non-positive length gives "". Otherwise one read of up to length bytes is decoded as
     * UTF-8, and any exception, such as a null stream, returns null.
     */
    public static String readString(InputStream stream, int length)
    {
        String s;
        if(length <= 0)
        {
            s = "";
        } else
        {
            try
            {
                byte data[] = new byte[length];
                stream.read(data, 0, length);
                s = new String(data, "UTF-8");
            }
            catch(Exception exception)
            {
                return null;
            }
        }
        return s;
    }

    /**
     * Handles three $ forms. "$n" becomes Game.settings.getCount(). "$s<a,b>" becomes a when the
     * flag from setting 3 is 1, else b. "$m<x,y,type[,label]>" adds no text but, when items is
     * non-null, appends a four-Item entry. A $ followed by anything else is kept, and with a count
     * of 5, "Hi $n!" gives "Hi 5!".
     */
    public static String expandTemplate(String s, Vector items) {
        StringBuffer buffer = new StringBuffer();
        int curPos = 0;
        int startPos = 0;
        do {
            if(curPos >= s.length())
                break;
            // Text since startPos is flushed at the next $, or from the last character to the end
            // of s.
            if(s.charAt(curPos) == '$') {
                buffer.append(s.substring(startPos, curPos));
                if(s.charAt(curPos + 1) == 'n') {
                    buffer.append(Game.settings.getCount());
                    startPos = curPos + 2;
                    curPos++;
                } else
                if(s.charAt(curPos + 1) == 's' || s.charAt(curPos + 1) == 'm') {
                    int endPos;
                    String str[];
                    // The argument list runs from three characters after the $, past the letter
                    // and the '<', up to the first '>', and is split on commas.
                    for(endPos = curPos; s.charAt(endPos) != '>'; endPos++);
                    str = split(s.substring(curPos + 3, endPos), ",");
                    if(s.charAt(curPos + 1) == 's') {
                        if(Storage.flagValue(Game.settings.getValue(3)) == 1)
                            buffer.append(str[0]);
                        else
                            buffer.append(str[1]);
                    } else
                    if(items != null) {
                        // Three NumberItems from the first three parts, then a TextItem holding
                        // the fourth part, or "ABC" when there are only three.
                        Item mapEntry[] = new Item[4];
                        for(int i = 0; i < 3; i++)
                            mapEntry[i] = new NumberItem(Integer.parseInt(str[i]));

                        if(str.length < 4)
                            mapEntry[3] = new TextItem("ABC");
                        else
                            mapEntry[3] = new TextItem(str[3]);
                        items.addElement(mapEntry);
                    }
                    // curPos lands on the '>', and the increment below steps past it.
                    startPos = endPos + 1;
                    curPos = endPos;
                } else
                    startPos = curPos;
            } else if(curPos == s.length() - 1)
                buffer.append(s.substring(startPos, s.length()));
            curPos++;
        } while(true);
        return buffer.toString();
    }

    /**
     * Both append helpers create a buffer when given null and return it, so a chain can start from
     * null.
     */
    public static StringBuffer appendLong(StringBuffer buffer, long value) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.append(value);
        return buffer;
    }

    /**
     * Big-endian. The cast makes values from 0x8000 up negative, so readResource masks with 0xffff
     * to get 0..65535.
     */
    public static short readShort(byte[] data, int offset) {
        return (short)((data[offset] & 0xff) << 8 | data[offset + 1] & 0xff);
    }

    public static StringBuffer appendString(StringBuffer buffer, String value) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.append(value);
        return buffer;
    }

    /**
     * Builds count arrays of step items taken consecutively from src, starting at offset. Count 2,
     * step 3 and offset 1 give src[1..3] and src[4..6]; dest is appended to and returned.
     */
    public static Vector collectPages(int count, int step, int offset, Vector src, Vector dest) {
        for(int i = 0; i < count; i++)
            dest.addElement(toItemArray(step, i * step + offset, src));

        return dest;
    }

    /**
     * Appends src[offset] through src[offset + count - 1] to dest; a range past the end of src
     * throws.
     */
    public static Vector copyRange(int count, int offset, Vector src, Vector dest) {
        for(int i = 0; i < count; i++)
            dest.addElement(src.elementAt(i + offset));

        return dest;
    }

    /**
     * alpha is a level clamped to 0..10 and mapped to 0..255, so 7 gives 178. A pixel is filled
     * when it lies within diameter of the bottom-right corner, which makes a quarter disc curving
     * toward the top-left. Other pixels are fully transparent, and color's own alpha byte is
     * replaced.
     */
    public static Image createRoundImage(int diameter, int alpha, int color) {
        int level;
        if(alpha < 0)
            level = 0;
        else
            level = alpha > 10 ? 10 : alpha;
        int pixels[] = new int[diameter * diameter];
        alpha = (level * 255) / 10;
        for(int y = diameter - 1; y >= 0; y--) {
            for(int x = diameter - 1; x >= 0; x--)
                if((diameter - x) * (diameter - x) + (diameter - y) * (diameter - y) <= diameter * diameter)
                    pixels[x + y * diameter] = alpha << 24 | 0xffffff & color;
                else
                    pixels[x + y * diameter] = 0;
        }
        return Image.createRGBImage(pixels, diameter, diameter, true);
    }

   /**
    * Fills the whole strip with one value. The 0..10 level becomes the alpha byte; color -1 keeps
    * white RGB, and any other color supplies the RGB bits under that alpha.
    */
   private static final Image createBarImage(int width, int height, int alpha, int color) {
        if(alpha < 0)
            alpha = 0;
        else
        if(alpha > 10)
            alpha = 10;
        int pixels[] = new int[width * height];
        alpha = ((alpha * 255) / 10) << 24 | 0xffffff;
        int mask = alpha;
        if(color != -1)
            mask = alpha & (0xff000000 | color);
        for(int i = 0; i < pixels.length; i++) {
            pixels[i] = mask;
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Nearest-neighbour resize; an image already at the target size is returned unchanged. Row and
     * column tables come from integer accumulators stepped max(source, target) + 1 times, so no
     * per-pixel division is needed. Scaling a height of 4 to 8 gives rows 0,0,1,1,2,2,3,3.
     */
    public static Image scaleImage(Image image, int targetWidth, int targetHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        if(width != targetWidth || height != targetHeight) {
            int buf[] = new int[width * height];
            image.getRGB(buf, 0, width, 0, 0, width, height);
            // source row and column for each target row and column
            int rows[] = new int[targetHeight];
            int cols[] = new int[targetWidth];
            int rowBound = height <= targetHeight ? targetHeight : height;
            int srcAcc = 0;
            int dstAcc = 0;
            int dstIndex = 0;
            int srcIndex = 0;
            // Source and target indices advance at rates height / rowBound and targetHeight /
            // rowBound. While the target index stalls, later steps overwrite its entry, so the
            // last source row seen for it wins.
            for(int i = 0; i <= rowBound; i++) {
                rows[dstIndex] = srcIndex;
                srcAcc += height;
                dstAcc += targetHeight;
                if(srcAcc > rowBound) {
                    srcAcc -= rowBound;
                    srcIndex++;
                }
                if(dstAcc > rowBound) {
                    dstAcc -= rowBound;
                    dstIndex++;
                }
            }

            int colBound = width <= targetWidth ? targetWidth : width;
            srcAcc = 0;
            dstAcc = 0;
            dstIndex = 0;
            srcIndex = 0;
            for(int i = 0; i <= colBound; i++) {
                cols[dstIndex] = (short)srcIndex;
                srcAcc += width;
                dstAcc += targetWidth;
                if(srcAcc > colBound) {
                    srcAcc -= colBound;
                    srcIndex++;
                }
                if(dstAcc > colBound) {
                    dstAcc -= colBound;
                    dstIndex++;
                }
            }

            int pixels[] = new int[targetWidth * targetHeight];
            int prevRow = -1;
            int srcOffset = 0;
            int dstOffset = 0;
            for(int y = 0; y < targetHeight; y++) {
                if(prevRow == rows[y]) {
                    // same source row as before: repeat the previous target row
                    System.arraycopy(pixels, dstOffset - targetWidth, pixels, dstOffset, targetWidth);
                } else {
                    srcOffset = rows[y] * width;
                    for(int x = 0; x < targetWidth; x++)
                        pixels[dstOffset + x] = buf[cols[x] + srcOffset];
                }
                prevRow = rows[y];
                dstOffset += targetWidth;
            }

            System.gc();
            image = Image.createRGBImage(pixels, targetWidth, targetHeight, true);
        }
        return image;
    }

    /**
     * Uses divisors 3600, 60 and 1, zero-padding each part to two digits: 3725 gives "01:02:05".
     * Zero or negative input gives "00:00:00", and hours above 99 print in full.
     */
    public static String formatSeconds(long seconds) {
        String s;
        if(seconds <= 0L) {
            s = "00:00:00";
        } else {
            StringBuffer buf = appendString(null, "");
            int divisor = 3600;
            for(int j = 0; j < 3; j++) {
                int number = (int)seconds / divisor;
                seconds %= divisor;
                divisor /= 60;
                if(number < 10)
                    appendString(buf, "0");
                appendLong(buf, number);
                if(j != 2)
                    appendString(buf, ":");
            }
            s = buf.toString();
        }
        return s;
    }

    /**
     * Same layout from an int, so 59 gives "00:00:59". Negative input is not special-cased here.
     */
    public static String formatClock(int time) {
        StringBuffer buf = new StringBuffer();
        int hours = time / 3600;
        int minutes = time % 3600 / 60;
        int seconds = time % 3600 % 60;
        if(hours < 10)
            buf.append(0);
        buf.append(hours);
        buf.append(":");
        if(minutes < 10)
            buf.append(0);
        buf.append(minutes);
        buf.append(":");
        if(seconds < 10)
            buf.append(0);
        buf.append(seconds);
        return buf.toString();
    }

    /**
     * Picks a tag from the ten-thousands digit of the TimeTable value: 1234567 gives digit 3 and
     * "*1". Digit 9 gives "*5", or "*6" when level is at least 15. digitColor applies the same
     * digit and level rule to palette colors.
     */
    public static String getDigitTag(long timeStamp, int level) {
        long value = TimeTable.getTimeValue((int)timeStamp);
        int digitVal = (int)(value / 10000L % 10L);
        String tagCode;
        if(digitVal == 9) {
            tagCode = "*5";
            if(level >= 15)
                tagCode = "*6";
        } else
        if(digitVal == 8)
            tagCode = "*7";
        else
        if(digitVal == 7)
            tagCode = "*4";
        else
        if(digitVal == 6)
            tagCode = "*3";
        else
        if(digitVal == 5)
            tagCode = "*0";
        else
            tagCode = "*1";
        return tagCode;
    }

    /**
     * Alpha grows with distance from the bottom-right corner and is capped at 255 from about 10/13
     * of the diagonal. In a 10x10 image maxDist is 14: pixel (9, 9) is 1 away and gets 23, while
     * (0, 0) is 14 away and is capped at 255. Any exception, such as a zero diagonal or negative
     * size, returns null.
     */
    public static final Image createGlowImage(int width, int height, int color) {
        int pixels[];
        int maxDist;
        try
        {
            pixels = new int[width * height];
            maxDist = (int)Math.sqrt(width * width + height * height);
        }
        catch(Exception exception)
        {
            return null;
        }
        for(int y = height - 1; y >= 0; y--) {
            for(int x = width - 1; x >= 0; x--) {
                int alpha;
                try
                {
                    int dist = (int)Math.sqrt((x - width) * (x - width) + (y - height) * (y - height));
                    if(dist > maxDist)
                        dist = maxDist;
                    alpha = ((dist * 255) * 13) / (maxDist * 10);
                }
                catch(Exception exception)
                {
                    return null;
                }
                if(alpha > 255)
                    alpha = 255;
                pixels[x + y * width] = alpha << 24 | color & 0xffffff;
            }

        }
        try
        {
            return Image.createRGBImage(pixels, width, height, true);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Draws nothing unless total exceeds pageSize. Both arrows are buttons[3], centered
     * horizontally: the up arrow whenever current is above 0, and the down arrow, turned 180
     * degrees, while barLen + current < pageSize. pageSize 100 and total 400 give barLen 25, so
     * the down arrow shows for current below 75.
     */
    public static void drawScrollbar(Graphics g, int current, int pageSize, int total) {
        if(pageSize < total) {
            int barLen = pageSize * pageSize / total;
            g.setColor(0xffffff);
            if(current > 0)
                buttons[3].draw(g, (MainCanvas.screenWidth - 18) / 2, pageSize + 27, 0);
            if(barLen + current < pageSize)
                buttons[3].draw(g, (MainCanvas.screenWidth - 18) / 2, pageSize + 39, Sprite.TRANS_ROT180);
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        }
    }

    /**
     * Linear blend per channel at step / steps: step 0 or less returns fromColor, and step at or
     * past steps returns toColor. Masking after the division keeps the scaled red and green deltas
     * on their own channel bits. Blending 0x000000 to 0xff8040 at step 1 of 2 gives 0x7f4020.
     */
    public static int blendColor(int fromColor, int toColor, int step, int steps) {
        if(step < steps) {
            if(step <= 0)
                toColor = fromColor;
            else {
                int red = fromColor & 0xff0000;
                int green = fromColor & 0xff00;
                int blue = fromColor & 0xff;
                toColor = red + (((toColor & 0xff0000) - red) * step / steps & 0xff0000) | green + (((toColor & 0xff00) - green) * step / steps & 0xff00) | blue + ((toColor & 0xff) - blue) * step / steps;
            }
        }
        return toColor;
    }

    /**
     * Digit 9 maps to palette entry 5, or 6 at level 15 and up; 8, 7, 6 and 5 map to 7, 4, 3 and
     * 0; every other digit maps to 10.
     */
    public static int digitColor(long timeStamp, int level) {
        long value = TimeTable.getTimeValue((int)timeStamp);
        int digitVal = (int)(value / 10000L % 10L);
        int color;
        if(digitVal == 9) {
            color = GameConfig.colorPalette[5];
            if(level >= 15)
                color = GameConfig.colorPalette[6];
        } else
        if(digitVal == 8)
            color = GameConfig.colorPalette[7];
        else
        if(digitVal == 7)
            color = GameConfig.colorPalette[4];
        else
        if(digitVal == 6)
            color = GameConfig.colorPalette[3];
        else
        if(digitVal == 5)
            color = GameConfig.colorPalette[0];
        else
            color = GameConfig.colorPalette[10];
        return color;
    }

    /**
     * Draws the text black on a white offscreen image sized from font, then reads the pixels back.
     * Pixel indices divided by width become rows: textInkHeight gets the ink's row span, and the
     * result is blank rows below the ink minus blank rows above it. With width 10, height 12,
     * first ink at 25 and last at 95, textInkHeight is 7 and the result is 2 - 2 = 0.
     */
    public static int measureTextOffset(Font font, String text) {
        int first = 0;
        int width = font.stringWidth(text);
        int height = font.getHeight();
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setFont(GameConfig.font);
        fillRectClip(g, 0, 0, width, height, 0xffffff);
        g.setColor(0);
        g.drawString(text, 0, 0, 0);
        int pixels[] = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        int length = pixels.length;
        // first and last pixels that are not white background
        while(first < length && pixels[first] == -1)
            first++;
        int last = length - 1;
        for(; last > 0 && last < length && pixels[last] == -1; last--);
        System.gc();
        GameConfig.textInkHeight = (last - first) / width;
        return (length - last) / width - first / width;
    }

    /**
     * One shared slot: a second saveClip before restoreClip overwrites the first.
     */
    public static void saveClip(Graphics g)
    {
        clipX = (short)g.getClipX();
        clipY = (short)g.getClipY();
        clipWidth = (short)g.getClipWidth();
        clipHeight = (short)g.getClipHeight();
    }

    /**
     * The full-screen clip is set in the current translated coordinates.
     */
    public static void resetClip(Graphics g)
    {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    public static void restoreClip(Graphics g)
    {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * The clip is one pixel larger than the fill, and the method ends with the full-screen clip,
     * not the caller's.
     */
    public static void fillRectClip(Graphics g, int x, int y, int width, int height, int color)
    {
        g.setClip(x, y, width + 1, height + 1);
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /**
     * drawRect covers width + 1 by height + 1 pixels, one pixel beyond a fill of the same size.
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height, int color)
    {
        g.setColor(color);
        g.drawRect(x, y, width, height);
    }

    public static void drawWhiteFrame(Graphics g, int x, int y, int width, int height) {
        // The clip is reset to the full screen afterwards.
        g.setClip(x, y, width + 1, height + 1);
        drawFrame(g, x, y, width, height, 0xffffff);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /**
     * Three nested outlines spanning x - 2 to x + width + 1, the outer and inner in one color and
     * the middle in another. flag is unused, and the clip is left at the box grown by 2 on each
     * side.
     */
    public static void drawOutlineBox(Graphics g, int x, int y, int width, int height, int flag) {
        g.setClip(x - 2, y - 2, width + 4, height + 4);
        g.setColor(7385022);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(11655903);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
    }

    /**
     * Fills the interior, then draws light lines along the top and left and dark lines along the
     * right and bottom.
     */
    public static void drawEdgeLines(Graphics g, int x, int y, int width, int height, int fillColor, int lightColor, int darkColor) {
        fillRectClip(g, x + 1, y + 1, width - 2, height - 2, fillColor);
        g.setColor(lightColor);
        g.drawLine(x, y, x + width - 2, y);
        g.drawLine(x, y + 1, x, y + height - 2);
        g.setColor(darkColor);
        g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
        g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
    }

    /**
     * When visible, fills the box, darkens a 2-pixel strip along its inner left and top edges, and
     * outlines it one pixel out; otherwise nothing is drawn.
     */
    public static void drawHighlight(Graphics g, int x, int y, int width, int height, boolean visible)
    {
        if(visible)
        {
            g.setColor(3234384);
            g.fillRect(x + 1, y + 1, width - 1, height - 1);
            g.setColor(1913133);
            g.fillRect(x + 1, y + 1, 2, height - 1);
            g.fillRect(x + 1, y + 1, width - 1, 2);
            g.setColor(4356718);
            g.drawRect(x, y, width, height);
        }
    }

    /**
     * Bit b sits at row b / width and column b % width, both doubled in the output: with width 4,
     * bit 5 fills indices 18, 19, 26 and 27 of the 8-pixel-wide image. Each bit is tested on byte
     * b / 8 with GameTile.bitMasks[b % 8]. The image also becomes backgroundImage, which drawRadar
     * scrolls.
     */
    public static final Image createBitMask(byte bits[], int width, int height, int color)
    {
        int pixels[] = new int[2 * width * (height * 2)];
        // every bit becomes a 2x2 block
        for(int bit = width * height - 1; bit >= 0; bit--)
        {
            int index = (bit / width * 2) * (2 * width) + (bit % width) * 2;
            int pixel;
            if((bits[bit / 8] & GameTile.bitMasks[bit % 8]) == 0)
                pixel = -5592406;
            else
                pixel = 0xff000000;
            pixels[index] = pixel;
            pixels[index + 1] = pixel;
            pixels[index + width * 2] = pixel;
            pixels[index + width * 2 + 1] = pixel;
        }

        return GameUtil.backgroundImage = Image.createRGBImage(pixels, width * 2, height * 2, true);
    }

    /**
     * Comparisons are strict, so a point on any edge counts as outside.
     */
    public static boolean inRect(int x, int y, int left, int right, int top, int bottom)
    {
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * Covers the right arrow that drawArrows draws when given the screen center: 10 pixels right
     * of center, buttons[7] wide, in the bottom 25 pixels.
     */
    public static boolean hitRightButton(int pointerX, int pointerY) {
        int center = MainCanvas.screenWidth >> 1;
        return inRect(pointerX, pointerY, center + 10, center + 10 + buttons[7].getWidth(), MainCanvas.screenHeight - 25, MainCanvas.screenHeight);
    }

    /**
     * Region 60 pixels from the right edge and 200 from the bottom, where drawSideButtons puts
     * buttons[8]; the caller supplies the size.
     */
    public static boolean hitCenterButton(int pointerX, int pointerY, int width, int height) {
        return inRect(pointerX, pointerY, MainCanvas.screenWidth - 60, MainCanvas.screenWidth - 60 + width, MainCanvas.screenHeight - 200, MainCanvas.screenHeight - 200 + height);
    }

    /**
     * Mirror of hitRightButton, ending 10 pixels left of center.
     */
    public static boolean hitLeftButton(int pointerX, int pointerY) {
        int center = MainCanvas.screenWidth >> 1;
        return inRect(pointerX, pointerY, center - buttons[7].getWidth() - 10, center - 10, MainCanvas.screenHeight - 25, MainCanvas.screenHeight);
    }

    /**
     * Same column as hitCenterButton but 120 pixels from the bottom, where drawSideButtons puts
     * buttons[9].
     */
    public static boolean hitBottomButton(int pointerX, int pointerY, int width, int height) {
        return inRect(pointerX, pointerY, MainCanvas.screenWidth - 60, MainCanvas.screenWidth - 60 + width, MainCanvas.screenHeight - 120, MainCanvas.screenHeight - 120 + height);
    }

    /**
     * Returns true when the joystick uses the touch. Within half the knob offset of the center,
     * the knob recenters with direction 0. Beyond the ring radius while not already steering
     * (direction outside 2..5), the joystick resets and the touch is not used. Otherwise the
     * dominant axis sets the direction, with ties going vertical, and the knob follows the
     * pointer.
     */
    public static boolean handleSliderTouch(int pointerX, int pointerY) {
        boolean consumed = false;
        int diffX = Math.abs(pointerX - sliderBounds[0]);
        int diffY = Math.abs(pointerY - sliderBounds[1]);
        int distance = diffX * diffX + diffY * diffY;
        // With knob offset 26 the dead zone radius is 13, a squared distance of 169.
        if(distance <= (sliderBounds[3] >> 1) * (sliderBounds[3] >> 1)) {
            if(sliderBounds[6] != 0) {
                sliderBounds[4] = sliderBounds[0] - sliderBounds[3];
                sliderBounds[5] = sliderBounds[1] - sliderBounds[3];
                sliderBounds[6] = 0;
            }
            consumed = true;
        } else
        if((sliderBounds[6] < 2 || sliderBounds[6] > 5) && distance > sliderBounds[2] * sliderBounds[2])
            resetSlider();
        else {
            if(diffX <= diffY) {
                if(pointerY < sliderBounds[1])
                    sliderBounds[6] = 4;
                else
                    sliderBounds[6] = 5;
            } else
            if(pointerX < sliderBounds[0])
                sliderBounds[6] = 2;
            else
                sliderBounds[6] = 3;
            // keep the knob inside the ring
            int allowed = sliderBounds[2] - sliderBounds[3];
            // Beyond radius minus knob offset, the pointer is pulled toward the center onto that
            // circle, keeping its direction. With center (60, 100), radius 60 and offset 26,
            // allowed is 34; a touch at (120, 100) becomes (94, 100), giving a knob top-left of
            // (68, 74) and direction 3.
            if(distance > allowed * allowed) {
                int adjustedX = (int)Math.sqrt((diffX * diffX * allowed * allowed) / distance);
                int adjustedY = (int)Math.sqrt((diffY * diffY * allowed * allowed) / distance);
                if(pointerX < sliderBounds[0])
                    pointerX = sliderBounds[0] - adjustedX;
                else
                    pointerX = sliderBounds[0] + adjustedX;
                if(pointerY < sliderBounds[1])
                    pointerY = sliderBounds[1] - adjustedY;
                else
                    pointerY = sliderBounds[1] + adjustedY;
            }
            sliderBounds[4] = pointerX - sliderBounds[3];
            sliderBounds[5] = pointerY - sliderBounds[3];
            consumed = true;
        }
        return consumed;
    }

    /**
     * Runs once; later calls do nothing while buttons is set. Slot 6's cap width becomes both the
     * joystick center x and its radius, so the ring is drawn from the left screen edge. The knob x
     * is recomputed to match, and the knob y keeps its initial value.
     */
    public static void initButtons()
    {
        if(buttons == null)
        {
            buttons = new ButtonImage[17];
            buttons[1] = new ButtonImage(4610912, 0);
            buttons[2] = new ButtonImage(6300000);
            buttons[3] = new ButtonImage(4411910);
            buttons[4] = new ButtonImage(6120000);
            buttons[5] = new ButtonImage(6110000);
            buttons[0] = new ButtonImage(40019);
            buttons[6] = new ButtonImage(40015);
            buttons[7] = new ButtonImage(4656625, 0);
            buttons[8] = new ButtonImage(40017);
            buttons[9] = new ButtonImage(40018);
            GameUtil.sliderBounds[0] = GameUtil.sliderBounds[2] = GameUtil.buttons[6].getCapWidth();
            GameUtil.sliderBounds[4] = GameUtil.sliderBounds[0] - GameUtil.sliderBounds[3];
            buttons[10] = new ButtonImage(5058806);
            buttons[11] = new ButtonImage(5068806);
            buttons[12] = new ButtonImage(5048812);
            buttons[13] = new ButtonImage(5088806);
            buttons[14] = new ButtonImage(5078806);
            buttons[16] = new ButtonImage(40026);
        }
    }

    /**
     * Frame 1 when state is true, 0 otherwise, then draws a stretched row 26 pixels high.
     */
    public static void drawToggle(Graphics g, int x, int y, int length, int buttonIndex, boolean state)
    {
        if(state)
            buttons[buttonIndex].setFrame(1);
        else
            buttons[buttonIndex].setFrame(0);
        drawButtonRow(g, buttonIndex, x, y, length, 26);
    }

    /**
     * Default-color textured fill; unless plain, four outlines step inward one pixel at a time.
     */
    public static void drawBevelBox(Graphics g, int x, int y, int width, int height, boolean plain) {
        drawTexturedBar(g, x, y, width, height, width, 0);
        if(!plain) {
            g.setColor(4865084);
            g.drawRect(x, y, width, height);
            g.setColor(2367511);
            g.drawRect(x + 1, y + 1, width - 2, height - 2);
            g.setColor(8215100);
            g.drawRect(x + 2, y + 2, width - 4, height - 4);
            g.setColor(0);
            g.drawRect(x + 3, y + 3, width - 6, height - 6);
        }
    }

    /**
     * Big-endian inverse of readInt. The shifts may sign-extend, but the byte cast keeps only the
     * low 8 bits.
     */
    public static void writeInt(byte data[], int pos, int value) {
        data[pos] = (byte)((value & 0xff000000) >> 24);
        data[pos + 1] = (byte)((value & 0xff0000) >> 16);
        data[pos + 2] = (byte)((value & 0xff00) >> 8);
        data[pos + 3] = (byte)(value & 0xff);
    }

    /**
     * Big-endian inverse of readShort.
     */
    public static void writeShort(byte data[], int pos, short value) {
        data[pos] = (byte)((0xff00 & value) >> 8);
        data[pos + 1] = (byte)(value & 0xff);
    }

    public static void drawText(Graphics g, String text, int x, int y, int color)
    {
        g.setColor(color);
        g.drawString(text, x, y, 0);
    }

    /**
     * The shadow sits one pixel right and down and is skipped when it matches the text color.
     */
    public static void drawShadowText(Graphics g, String text, int x, int y, int color, int shadowColor) {
        if(shadowColor != color) {
            g.setColor(shadowColor);
            g.drawString(text, x + 1, y + 1, 0);
        }
        g.setColor(color);
        g.drawString(text, x, y, 0);
    }

    /**
     * selected switches the background between the two colors drawTexturedBar accepts; the four
     * outlines are the same either way.
     */
    public static void drawCard(Graphics g, int x, int y, int width, int height, boolean selected) {
        if(selected)
            drawTexturedBar(g, x, y, width, height, width, 11318711);
        else
            drawTexturedBar(g, x, y, width, height, width, 3948871);
        g.setColor(3101011);
        g.drawRect(x, y, width, height);
        g.setColor(9413278);
        g.drawRect(x + 1, y + 1, width - 2, height - 2);
        g.setColor(3623243);
        g.drawRect(x + 2, y + 2, width - 4, height - 4);
        g.setColor(9145227);
        g.drawRect(x + 3, y + 3, width - 6, height - 6);
    }

    /**
     * Undoes short sign extension, so -1 becomes 65535.
     */
    public static int unsignedShort(int value)
    {
        if(value < 0)
            value += 65536;
        return value;
    }

    /**
     * Table-driven reflected CRC with polynomial 0xedb88320, covering offset to offset + length -
     * 1. The register starts at -1 and is returned without a final complement, so it is the
     * bitwise NOT of the usual CRC-32 of those bytes.
     */
    public static int crc32(byte data[], int offset, int length)
    {
        int crc = -1;
        if(crcTable == null)
        {
            // standard CRC-32 lookup table
            crcTable = new int[256];
            for(int n = 0; n < crcTable.length; n++)
            {
                int c = n;
                for(int bit = 0; bit < 8; bit++)
                    if((c & 1) == 1)
                        c = c >>> 1 ^ 0xedb88320;
                    else
                        c >>>= 1;

                crcTable[n] = c;
            }

        }
        // Sign extension of data[i] only touches bits above the low 8, which the & 0xff drops.
        for(int i = offset; i < offset + length; i++)
            crc = crc >>> 8 ^ crcTable[(crc ^ data[i]) & 0xff];

        return crc;
    }

    /**
     * Each byte is XORed in place with one key, so a second call with the same key restores the
     * data.
     */
    public static void xorBytes(byte data[], int offset, int length, byte key)
    {
        for(int i = 0; i < length; i++)
            data[i + offset] ^= key;

    }

    /**
     * Issues a single read; any exception, such as a null stream or negative length, returns null.
     */
    public static byte[] readBytes(InputStream stream, int length)
    {
        byte data[];
        try
        {
            data = new byte[length];
            stream.read(data, 0, length);
        }
        catch(Exception ignored)
        {
            return null;
        }
        return data;
    }

    /**
     * Logs key|value under registerName with 1 and swallows exceptions.
     */
    public static void reportSimple(String key, String value)
    {
        try
        {
            String record = key + "|" + value;
            Logger.log(GameConfig.registerName, 1, record);
        }
        catch(Exception ignored) { }
    }

    /**
     * With a stream, data is a big-endian header of 1, 2 or 4 bytes giving the length of the block
     * that follows; when data is null it is read from the stream as size bytes. The block is read
     * byte by byte, unmasked when decrypt is set, the stream is closed and the block returned.
     * Without a stream, a copy of data is returned, unmasked when decrypt is set. Both null gives
     * null.
     */
    public static byte[] readResource(InputStream stream, boolean decrypt, int size, byte data[])
    {
        if(stream != null || data != null)
        {
            if(data == null)
                try
                {
                    data = new byte[size];
                    try
                    {
                        stream.read(data);
                    }
                    catch(IOException ignored) { }
                }
                catch(Exception ignored)
                {
                    return null;
                }
            // resources are masked with 0x0f
            if(decrypt && stream != null)
            {
                // The header is unmasked in place, so a caller-supplied array changes too.
                for(int j = 0; j < data.length; j++)
                    data[j] = (byte)(data[j] ^ 0xf);

            }
            if(stream == null)
            {
                if(data != null)
                {
                    byte copy[] = new byte[data.length];
                    for(int k = 0; k < copy.length; k++)
                    {
                        copy[k] = data[k];
                        if(decrypt)
                            copy[k] = (byte)(copy[k] ^ 0xf);
                    }

                    return copy;
                }
                return null;
            }
            try
            {
                // the header bytes hold the length of the following block
                int length = 0;
                // Any other header size leaves length 0 and returns an empty block. A 2-byte
                // header reading 0x01 0x00 after unmasking asks for 256 bytes.
                switch(data.length)
                {
                case 1:
                    length = data[0] & 0xff;
                    break;

                case 2:
                    length = readShort(data, 0) & 0xffff;
                    break;

                case 4:
                    length = readInt(data, 0);
                    break;
                }
                byte block[] = new byte[length];
                for(int i = 0; i < block.length; i++)
                {
                    block[i] = (byte)stream.read();
                    if(decrypt)
                        block[i] = (byte)(block[i] ^ 0xf);
                }

                stream.close();
                return block;
            }
            catch(Exception ignored)
            {
                return null;
            }
        } else
        {
            return null;
        }
    }

    /**
     * Prefixes separators[0] to the name. size is the header width readResource expects, so the
     * result is the block after the header, and any failure gives null.
     */
    public static byte[] loadResourceBytes(String name, boolean decrypt, int size)
    {
        String path = GameConfig.separators[0] + name;
        try
        {
            return readResource(openResource(path), decrypt, size, null);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Copies count consecutive elements from offset, each cast to Item; an element of another type
     * throws ClassCastException.
     */
    public static Item[] toItemArray(int count, int offset, Vector source) {
        Item items[] = new Item[count];
        for(int i = 0; i < items.length; i++)
            items[i] = (Item)source.elementAt(i + offset);

        return items;
    }

    /**
     * Same copy, reading from page.entries starting at start.
     */
    public static Item[] toPageArray(int count, int start, Page page) {
        Item items[] = new Item[count];
        for(int i = 0; i < items.length; i++)
            items[i] = (Item)page.entries.elementAt(i + start);

        return items;
    }

    /**
     * Strips one leading token, keeps empty pieces between adjacent tokens and drops a trailing
     * empty piece: split(",a,,b,", ",") gives "a", "", "b". An empty s gives a one-element array
     * holding "".
     */
    public static String[] split(String s, String token) {
        if(!s.equals("")) {
            int tokenLen = token.length();
            Vector parts = new Vector();
            if(s.length() >= tokenLen && s.substring(0, tokenLen).equals(token))
                s = s.substring(tokenLen, s.length());
            do {
                int pos = s.indexOf(token);
                if(pos == -1)
                    break;
                parts.addElement(s.substring(0, pos));
                s = s.substring(pos + tokenLen, s.length());
            } while(true);
            if(s.length() != 0)
                parts.addElement(s);
            String tokens[] = new String[parts.size()];
            for(int i = 0; i < tokens.length; i++) {
                tokens[i] = (String)parts.elementAt(i);
            }

            parts.removeAllElements();
            return tokens;
        } else {
            String tokens[] = new String[1];
            tokens[0] = s;
            return tokens;
        }
    }

    public static boolean isEmailAddress(String email) {
        boolean valid = false;
        try {
            int pos = email.indexOf("@");
            if(pos == -1)
                return valid;
            String userPart = email.substring(0, pos);
            if(isAlphanumeric(userPart)) {
                String domain;
                if(email.endsWith(".com"))
                    domain = email.substring(pos + 1, email.length() - 4);
                else
                    if(email.endsWith(".cn"))
                        domain = email.substring(pos + 1, email.length() - 3);
                    else
                        return valid;
                if(!isAlphanumeric(domain))
                    return valid;
                valid = true;
            }
        }
        catch(Exception e) {
            return valid;
        }
        return valid;
    }

    /**
     * Accepts only ASCII digits, letters and spaces; the empty string passes and null gives false.
     */
    public static boolean isAlphanumeric(String s) {
        boolean result = false;
        try {
            int length = s.length();
            for(int i = 0; i < length; i++) {
                char c = s.charAt(i);
                if(c == ' ')
                    continue;
                if(c >= '0' && c <= '9')
                    continue;
                if(c >= 'A' && c <= 'Z')
                    continue;
                if(c >= 'a') {
                    if(c <= 'z')
                        continue;
                    return result;
                }
                return result;
            }

        }
        catch(Exception e) {
            return result;
        }
        result = true;
        return result;
    }

    /**
     * Up to 18 characters must parse as one long. Longer text is parsed as the first 17 characters
     * and, separately, everything from index 18, so the character at index 17 is not parsed. Empty
     * or null gives false.
     */
    public static boolean isNumericId(String id) {
        boolean result = false;
        try {
            if(id.length() == 0)
                return result;
            if(id.length() > 18) {
                Long.parseLong(id.substring(0, 17));
                Long.parseLong(id.substring(18, id.length()));
            } else {
                Long.parseLong(id);
            }
        }
        catch(Exception e) {
            return result;
        }
        result = true;
        return result;
    }

    /**
     * The left arrow (frame 0) ends 10 pixels left of x and the right arrow (frame 1) starts 10
     * pixels right of it; buttons[7] is left on frame 1.
     */
    public static void drawArrows(Graphics g, int x, int y) {
        buttons[7].setFrame(0);
        buttons[7].draw(g, x - buttons[7].getWidth() - 10, y, 0);
        buttons[7].setFrame(1);
        buttons[7].draw(g, x + 10, y, 0);
    }

    /**
     * The ring is four copies of buttons[6], mirrored and rotated to meet at the center within a
     * square twice the radius across. The knob, buttons[0], goes at the top-left stored in
     * sliderBounds[4] and [5].
     */
    public static void drawJoystick(Graphics g)
    {
        int radius = GameUtil.sliderBounds[2];
        int centerX = GameUtil.sliderBounds[0];
        int centerY = GameUtil.sliderBounds[1];
        GameUtil.buttons[6].draw(g, centerX - radius, centerY - radius, 0);
        GameUtil.buttons[6].draw(g, centerX - radius, centerY, Sprite.TRANS_MIRROR_ROT180);
        GameUtil.buttons[6].draw(g, centerX, centerY, Sprite.TRANS_ROT180);
        GameUtil.buttons[6].draw(g, centerX, centerY - radius, Sprite.TRANS_MIRROR);
        GameUtil.buttons[0].draw(g, GameUtil.sliderBounds[4], GameUtil.sliderBounds[5], 0);
    }


    /**
     * The parameters are unused; the positions match hitCenterButton and hitBottomButton.
     */
    public static void drawSideButtons(Graphics g, int x, int y, int width, int height)
    {
        GameUtil.buttons[8].draw(g, MainCanvas.screenWidth - 60, MainCanvas.screenHeight - 200, 0);
        GameUtil.buttons[9].draw(g, MainCanvas.screenWidth - 60, MainCanvas.screenHeight - 120, 0);
    }

    /**
     * Builds a disc of diameter 2 * length from one cached quarter image at alpha level 7 in
     * black, centered at (x + length, y + length). It draws within the given clip and then
     * restores the clip saved on entry; exceptions are ignored.
     */
    public static void drawGlowButton(Graphics g, int x, int y, int clipX, int clipY, int clipW, int clipH, int length)
    {
        try
        {
            if(cornerImage == null || length != cornerImage.getWidth())
                cornerImage = createRoundImage(length, 7, 0);
            saveClip(g);
            g.setClip(clipX, clipY, clipW, clipH);
            g.drawImage(cornerImage, x, y, 0);
            // The other three quadrants are drawn from the same quarter image, mirrored and turned,
            // to complete the shape.
            Widget.drawRegion(g, cornerImage, 0, 0, length, length, Sprite.TRANS_MIRROR, x + length, y, 0);
            Widget.drawRegion(g, cornerImage, 0, 0, length, length, Sprite.TRANS_MIRROR_ROT180, x, y + length, 0);
            Widget.drawRegion(g, cornerImage, 0, 0, length, length, Sprite.TRANS_ROT180, x + length, y + length, 0);
            restoreClip(g);
        }
        catch(Exception ignored) { }
    }

   /**
    * A null or empty title draws nothing. Otherwise fills a 24-pixel bar, puts buttons[5] at the
    * left end and mirrored 77 pixels from the right end, and centers buttons[4] as if 118 pixels
    * wide. The title is centered horizontally with a black shadow, style and anchor are unused,
    * and the entry clip is restored.
    */
   public static void drawTitleBar(Graphics g, String title, int x, int y, int width, int style, int anchor) {
        if(title != null && !title.equals("")) {
            int titleX;
            saveClip(g);
            g.setColor(6724497);
            g.fillRect(x, y, width, 24);
            buttons[5].draw(g, x, y, 0);
            buttons[5].draw(g, x + width - 77, y, Sprite.TRANS_MIRROR);
            buttons[4].draw(g, x + (width - 118 >> 1), y, 0);
            titleX = x + (width - GameConfig.font.stringWidth(title)) / 2;
            drawShadowText(g, title, titleX, y + (24 - GameConfig.fontHeight + lineHeight) / 2, 0xffffff, 0);
            restoreClip(g);
        }
    }

    /**
     * Only color 0, treated as 3948871, and 11318711 draw; any other color draws nothing. The
     * 5-pixel strip at alpha level 7 is tiled downward every 5 pixels inside a clip of the bar:
     * height 18 draws rows at 0, 5, 10 and 15, the last cut to 3 pixels.
     */
    public static void drawTexturedBar(Graphics g, int x, int y, int width, int height, int barWidth, int color) {
        if(!fillEnabled) {
            fillRectClip(g, x, y, width, height, 0);
            return;
        }
        saveClip(g);
        g.setClip(x, y, width, height);
        Image img;
        if(color == 3948871 || color == 0) {
            color = 3948871;
            img = cachedBar;
        } else if(color == 11318711) {
            img = cachedBarAlt;
        } else {
            return;
        }
        // The cache is rebuilt only when missing or narrower than barWidth; a wider strip is
        // reused.
        if(img == null || img.getWidth() < barWidth) {
            img = createBarImage(barWidth, 5, 7, color);
            if(color == 3948871)
                cachedBar = img;
            else if(color == 11318711)
                cachedBarAlt = img;
        }
        for(int offsetY = 0; offsetY < height; offsetY += 5) {
            try {
                Widget.drawRegion(g, img, 0, 0, width, img.getHeight(), 0, x, y + offsetY, Graphics.TOP | Graphics.LEFT);
            }
            catch(Exception ignored) {}
        }

        restoreClip(g);
    }

    /**
     * Splits at half = height >> 1 into a 2-pixel top edge, the rest of the upper half, a line at
     * y + half, and the lower half. Height 18 gives rows 0-1, 2-8, 9 and 10-17.
     */
    public static void drawGradientBar(Graphics g, int x, int y, int width, int height) {
        int half = height >> 1;
        g.setColor(6005396);
        g.fillRect(x, y, width, 2);
        g.setColor(5149571);
        g.fillRect(x, y + 2, width, half - 2);
        g.setColor(4622201);
        g.drawLine(x, y + half, x + width, y + half);
        g.setColor(3502174);
        g.fillRect(x, y + half + 1, width, half - 1);
    }
}
