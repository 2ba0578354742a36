/*
 * Runs the game's full-screen canvas and its main loop. getInstance builds the single instance,
 * links the page loader, engine and renderer to one another, starts input and then the frame
 * thread. Key and pointer callbacks only write static fields (screenState, activeKey, mappedKey,
 * pointerX/Y). Each frame run() passes those fields to ScreenManager.handlePointer and then moves
 * the input state on. screenState keeps the key phase in its ones digit (1 pressed, 2 released, 4
 * held) and the touch phase in the rest (16 pressed, 64 long press, 32 tapped, 128 vertical drag,
 * 352 horizontal drag). While startConnectWait flags are set, input is ignored and the state is
 * reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {
   public static short screenWidth = 176;
   public static short screenHeight = 208;
   public static byte tag;
   public Graphics canvasGraphics;
   private ButtonImage logoSprite;
   private ButtonImage progressBar;
   private ButtonImage progressBarLeft;
   private ButtonImage progressBarRight;
   private Thread mainThread;
   private Thread loaderThread;
   /**
    * Time of the last pointer press. pointerReleased moves it 500 ms back, so the 200 ms touch
    * delay in run() and the 500 ms drag window in pointerDragged are both already over.
    */
   private long pressTime = 0L;
   /**
    * Where the current press began; drag distances and the drag deltas are measured from here.
    */
   public static int pressX = -1;
   public static int pressY = -1;
   public static int dragDeltaY = 0;
   public static int dragDeltaX = 0;
   /**
    * Touch phase times 10 plus the key phase, e.g. 161 means a pointer press together with a
    * freshly pressed key.
    */
   public static int screenState = 0;
   public static short lastKeyCode = 0;
   public static short activeKey = 0;
   public static short mappedKey = 0;
   /**
    * Pointer position restored whenever touch state resets; -1 means no pointer.
    */
   public static short defaultX = -1;
   public static short defaultY = -1;
   private static int heldKey = 0;
   private static int pointerX = 0;
   private static int pointerY = 0;
   /**
    * While either flag is set the spinner overlay shows and every key and pointer event is
    * dropped. Pending clears itself after 4 s and waiting after 60 s.
    */
   private static boolean connectWaiting = false;
   private static boolean connectPending = false;
   private static long connectStartTime = 0L;
   public static boolean dirtyFlag = false;
   public static boolean repaintPending = false;
   public static int loadProgress = 0;
   private long lastTickTime;
   /**
    * Sample count, report counter and summed frame time used by run() to keep a running average
    * frame time.
    */
   long frameSampleCount;
   long sampleCounter;
   long totalFrameTime;
   private static MainCanvas instance = null;
   /**
    * Raw key codes per slot; run() replaces this with loadKeyMap() before the first frame, and
    * mapKey searches it.
    */
   private short[] keyMap = new short[45];
   /**
    * Horizontal scroll offsets of the three messages; each frame lowers them by 3 before drawing.
    */
   private int messageOffsetTop;
   private int messageOffsetMid;
   private int messageOffsetBottom;
   private boolean introReady;

   public MainCanvas() {
      // Passing false keeps key events flowing to keyPressed and keyReleased.
      super(false);
      this.messageOffsetTop = this.messageOffsetMid = this.messageOffsetBottom = 0;
      this.lastTickTime = 0L;
      this.frameSampleCount = 0L;
      this.sampleCounter = 0L;
      this.totalFrameTime = 0L;
      this.introReady = false;
      this.loaderThread = null;
      this.setFullScreenMode(true);
      // The size is read after switching to full screen, so it covers the whole display.
      screenWidth = (short)this.getWidth();
      screenHeight = (short)this.getHeight();
      this.canvasGraphics = this.getGraphics();
      this.canvasGraphics.setFont(GameConfig.font);
      // The top message starts a full screen width further right than the others, so it enters the
      // screen later.
      this.messageOffsetTop = screenWidth;
   }

   public static MainCanvas getInstance() {
      if (instance == null) {
         // The order matters: singletons are linked before any screen is shown, and the frame
         // thread starts last so its first frame sees everything set up.
         instance = new MainCanvas();
         instance.initSubsystems();
         ScreenManager.showScreen(2);
         Game.init();
         InputState.initInput();
         InputState.resetInput();
         GameUtil.lineHeight = GameUtil.measureTextOffset(GameConfig.font, "N");
         InputState.getInstance().start();
         instance.startMainThread();
      }

      return instance;
   }

   private void initSubsystems() {
      // Each of the three singletons gets references to the other two, so any of them can reach
      // the others without calling getInstance.
      ScreenManager.getInstance();
      Bootstrap.init(true);
      PageLoader.getInstance().inputState = InputState.getInstance();
      PageLoader.getInstance().engine = Engine.getInstance();
      PageLoader.getInstance().renderer = Renderer.getInstance();
      Engine.getInstance().pageLoader = PageLoader.getInstance();
      Engine.getInstance().renderer = Renderer.getInstance();
      Renderer.getInstance().pageLoader = PageLoader.getInstance();
      Renderer.getInstance().engine = Engine.getInstance();
      Renderer.getInstance().inputState = InputState.getInstance();
   }

   private void renderFrame(Graphics g) {
      // The background fill and the screen paint come first, so the overlay and the scrolling
      // messages are drawn on top.
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(GameConfig.shadowColorA);
      g.fillRect(0, 0, screenWidth, screenHeight);
      ScreenManager.paint(g);
      this.drawConnectOverlay(g);
      // A null return means the text has scrolled past the left edge. The message is then cleared
      // and its offset reset to 0, so the next message starts exactly at the right edge.
      if (this.drawScrollText(g, Game.topMessage, this.messageOffsetTop -= 3, GameConfig.fontHeight * 3) == null) {
         Game.topMessage = null;
         this.messageOffsetTop = 0;
      }

      if (this.drawScrollText(g, Game.midMessage, this.messageOffsetMid -= 3, 0) == null) {
         Game.midMessage = null;
         this.messageOffsetMid = 0;
      }

      if (this.drawScrollText(g, Game.bottomMessage, this.messageOffsetBottom -= 3, screenHeight / 2 - 30) == null) {
         Game.bottomMessage = null;
         this.messageOffsetBottom = 0;
      }

   }

   private void drawConnectOverlay(Graphics g) {
      if (connectWaiting || connectPending) {
         // lastTickTime is refreshed at most every 100 ms.
         if (System.currentTimeMillis() - this.lastTickTime > 100L) {
            this.lastTickTime = System.currentTimeMillis();
         }

         GameUtil.drawWidget(Game.spinnerFrame, -1, screenWidth / 2, screenHeight / 2, g);
         if (System.currentTimeMillis() - connectStartTime >= 4000L) {
            connectPending = false;
         }

         if (connectWaiting && System.currentTimeMillis() - connectStartTime >= 60000L) {
            InputState.showMessage("Liên kết quá thời gian!!", true);
            connectWaiting = false;
         }
      }

   }

   /** Draws text scrolled by the given offset; returns null once it has left the screen. */
   private String drawScrollText(Graphics g, String text, int offset, int y) {
      if (text != null) {
         int color = GameConfig.colorPalette[2];
         if (Game.colorIndex != 0) {
            color = Game.colorIndex;
         }

         int textWidth = GameConfig.font.stringWidth(text);
         // The text is still visible while its right edge (screenWidth + offset + textWidth) is
         // right of x = 0.
         if (screenWidth + offset + textWidth > 0) {
            // Clip example with screenWidth 176 and textWidth 60. At offset -200 the text starts
            // at x = -24, clipX is 0 and clipWidth is 176 - 140 = 36, ending at the text's right
            // edge. At offset -50, clipX is 126 and clipWidth is 50.
            int clipX = screenWidth + offset < 0 ? 0 : screenWidth + offset;
            int clipWidth = -offset > textWidth ? screenWidth - (-offset - textWidth) : screenWidth;
            clipWidth -= clipX;
            GameUtil.drawTexturedBar(g, clipX, y, clipWidth, GameConfig.fontHeight, screenWidth, 0);
            GameUtil.saveClip(g);
            g.setClip(clipX, y, clipWidth, GameConfig.fontHeight);
            GameUtil.drawShadowText(g, text, offset + screenWidth, y, color, color);
            GameUtil.restoreClip(g);
            return text;
         } else {
            // Once a text has left, the colour override is dropped, so the next message uses
            // palette colour 2.
            Game.colorIndex = 0;
            return null;
         }
      } else {
         return text;
      }
   }

   /**
    * The four images exist only after drawLoadingScreen has run at least once.
    */
   public void releaseLoadingResources() {
      this.progressBar.dispose();
      this.progressBarLeft.dispose();
      this.progressBarRight.dispose();
      this.progressBar = null;
      this.progressBarLeft = null;
      this.progressBarRight = null;
      this.logoSprite.dispose();
      this.logoSprite = null;
      this.introReady = false;
   }

   public void setLoadProgress(int progress) {
      // Zero is ignored. The first non-zero value, given while no loader thread exists and
      // progress is below 50, starts the loader thread. Values are capped at 100, so 130 becomes
      // 100.
      if (progress != 0) {
         if (this.loaderThread == null && loadProgress < 50) {
            loadProgress = 1;
            this.startLoaderThread();
         }

         loadProgress = progress;
         loadProgress = loadProgress > 100 ? 100 : loadProgress;
      }

   }

   private void startLoaderThread() {
      this.loaderThread = new LoaderThread(this);
      this.loaderThread.start();
   }

   private void drawLoadingScreen(Graphics g) {
      try {
         // The images are created on the first call only; logoSprite being null is the sign that
         // they are missing.
         if (this.logoSprite == null) {
            this.introReady = false;
            this.progressBar = new ButtonImage(5001);
            this.progressBarLeft = new ButtonImage(5002);
            this.progressBarRight = new ButtonImage(5003);
            this.logoSprite = new ButtonImage(5010003);
         }

         if (this.logoSprite != null) {
            // After a pending page has been painted, only the bottom 20-pixel strip is cleared and
            // redrawn, so the page stays visible above the label.
            if (this.introReady) {
               g.setClip(0, screenHeight - 20, screenWidth, 20);
            } else {
               g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            this.logoSprite.draw(g, (screenWidth - 96) / 2, 40, 0);
            if (Renderer.getInstance().pendingPage != null) {
               Screen page;
               // The pending page is cleared only once loadPage returns a page; until then every
               // frame tries again.
               if ((page = Renderer.getInstance().loadPage(Engine.getInstance().resolvePath("", Renderer.getInstance().pendingPage))) != null) {
                  Renderer.getInstance().pendingPage = null;
                  this.introReady = true;
                  page.paint(g);
               }
            }
         }

         if (this.progressBar != null) {
            int barY = screenHeight - this.progressBar.getHeight();
            int barX = (screenWidth - 240) / 2;
            // The bar is 240 px wide and centred, and the fill is proportional, e.g. 50% gives 120
            // px. The 26-px end cap is centred on the fill edge only while the fill is between 13
            // and 220 px.
            int fillWidth = loadProgress * 240 / 100;
            this.progressBarLeft.draw(g, barX, barY, 0);
            g.setClip(barX, barY, fillWidth, 100);
            this.progressBar.draw(g, barX, barY, 0);
            if (fillWidth > 13 && fillWidth < 220) {
               g.setClip(barX + fillWidth - 13, barY, 26, 100);
               this.progressBarRight.draw(g, barX + fillWidth - 13, barY, 0);
            }
         }

         g.setClip(0, 0, screenWidth, screenHeight);
         String label = "Đang tải " + loadProgress + "%";
         int labelWidth = GameConfig.font.stringWidth(label);
         g.setColor(16777215);
         // Subtraction binds tighter than the shift, so this is (screenWidth - labelWidth) / 2 and
         // the label is centred.
         g.drawString(label, screenWidth - labelWidth >> 1, screenHeight - 20, 0);
      } catch (Exception e) {
      }

   }

   private void startMainThread() {
      // The thread is created at most once, however often this is called.
      if (this.mainThread == null) {
         this.mainThread = new Thread(this);
         this.mainThread.start();
      }

   }

   public void keyPressed(int keyCode) {
      if (!connectWaiting && !connectPending) {
         heldKey = keyCode;
         activeKey = this.mapKey(keyCode, true);
         lastKeyCode = activeKey;
         // Sets the key phase to 1 (pressed) and keeps the touch phase.
         screenState = screenState / 10 * 10 + 1;
      }
   }

   /**
    * Looks up slots 9 to 18 first, then 0 to 8, and returns the keyCodes entry at the matching
    * slot. When remember is set, mappedKey gets the slots 9 to 18 result, or 0. A raw code of -8
    * is returned unchanged when nothing matches.
    */
   private short mapKey(int keyCode, boolean remember) {
      byte fallback = 0;
      int index = 0;
      short mapped = 0;
      int slot = 9;

      // The loop only scans slots 9 to 18; every path after the scan returns, so it never runs a
      // second pass.
      while(true) {
         if (slot <= 18) {
            if (keyCode != this.keyMap[slot]) {
               ++slot;
               continue;
            }

            mapped = GameConfig.keyCodes[slot];
         }

         if (remember) {
            mappedKey = mapped;
         }

         if (keyCode == -8) {
            // -8 is the only raw code that passes through unmapped; every other unmatched code
            // yields 0.
            fallback = -8;
         }

         // A match on the value in keyCodes[14] is reported as keyCodes[6].
         if (mapped == GameConfig.keyCodes[14]) {
            return GameConfig.keyCodes[6];
         }

         if (mapped == 0) {
            for(index = 0; index <= 8; ++index) {
               if (keyCode == this.keyMap[index]) {
                  return GameConfig.keyCodes[index];
               }
            }
         }

         return fallback;
      }
   }

   public void keyReleased(int keyCode) {
      if (!connectWaiting && !connectPending) {
         // Only a release of the key that was last pressed counts. Phase 1 becomes 2, so run()
         // still sees a press that was released within one frame; a held key (phase 4) is cleared
         // at once.
         if (heldKey == keyCode) {
            heldKey = 0;
            switch(screenState % 10) {
            case 1:
               screenState = screenState / 10 * 10 + 2;
               return;
            case 4:
               resetKeyState();
               return;
            default:
            }
         }
      } else {
         resetKeyState();
      }

   }

   private static void resetKeyState() {
      // Clears only the key phase and key fields; the touch phase in the higher digits is kept.
      screenState = screenState / 10 * 10;
      mappedKey = 0;
      activeKey = 0;
      lastKeyCode = 0;
      heldKey = 0;
   }

   public static void resetTouchState() {
      pointerX = defaultX;
      pointerY = defaultY;
      // Keeps only the key phase, which sets the touch phase to 0, and then clears the key state
      // as well.
      screenState %= 10;
      resetKeyState();
   }

   protected void pointerPressed(int x, int y) {
      if (!connectWaiting && !connectPending) {
         pressX = x;
         pressY = y;
         dragDeltaY = 0;
         this.pressTime = System.currentTimeMillis();
         pointerX = x;
         pointerY = y;
         // Sets the touch phase to 16 (pressed) and keeps the key phase. dragDeltaX is not reset
         // here, so it keeps its last value until a new horizontal drag.
         screenState = screenState % 10 + 160;
      }

   }

   protected void pointerDragged(int x, int y) {
      if (!connectWaiting && !connectPending) {
         // When sliderBounds[6] is set, the pointer simply follows the finger and no drag phase is
         // entered.
         if (GameUtil.sliderBounds[6] != -1) {
            pointerX = x;
            pointerY = y;
         } else if (System.currentTimeMillis() - this.pressTime < 500L || screenState / 10 == 128 || screenState / 10 == 352) {
            // The vertical test comes first, so a diagonal move of more than 10 px both ways
            // becomes a vertical drag (128). Once dragging, the pointer is hidden (-1) and only
            // the delta from the press point is reported.
            if (Math.abs(pressY - y) > 10) {
               screenState = screenState % 10 + 1280;
            } else if (Math.abs(pressX - x) > 10) {
               screenState = screenState % 10 + 3520;
            }

            if (screenState / 10 == 128) {
               pointerX = -1;
               pointerY = -1;
               dragDeltaY = y - pressY;
            } else if (screenState / 10 == 352) {
               pointerX = -1;
               pointerY = -1;
               dragDeltaX = x - pressX;
            }
         } else if (Math.abs(pressX - x) > 15 || Math.abs(pressY - y) > 15) {
            screenState = screenState % 10 + 0;
         }
      }

   }

   protected void pointerReleased(int x, int y) {
      if (!connectWaiting && !connectPending) {
         // Making the press look 500 ms older closes the drag window and lets run() pass the
         // release coordinates on the next frame.
         this.pressTime -= 500L;
         switch(screenState / 10) {
         case 0:
         case 128:
            // A release with no touch or after a vertical drag resets touch state and then falls
            // through to break. A horizontal drag (352) keeps its phase.
            resetTouchState();
         case 1:
         case 2:
         case 4:
         case 8:
         case 32:
         case 256:
         default:
            break;
         case 16:
         case 64:
            // A plain press (16) or long press (64) ends as a tap (32) at the release point, which
            // run() handles and then clears.
            screenState = screenState % 10 + 320;
            pointerX = x;
            pointerY = y;
         }
      } else {
         resetTouchState();
      }

   }

   public void run() {
      lastKeyCode = 0;
      activeKey = 0;
      pointerX = defaultX;
      pointerY = defaultY;
      this.keyMap = loadKeyMap();
      long frameStart = 0L;
      InputState input = InputState.getInstance();

      while(this.mainThread != null) {
         try {
            // The sum is capped at about 1000 samples by removing one average each frame. It works
            // as a moving average, and about every 1001 frames that average is passed to
            // recordFrameTime.
            if (frameStart > 0L) {
               ++this.frameSampleCount;
               this.totalFrameTime += System.currentTimeMillis() - frameStart;
               if (this.frameSampleCount > 1000L) {
                  this.totalFrameTime -= this.totalFrameTime / this.frameSampleCount;
                  --this.frameSampleCount;
               }

               long averageFrameTime = this.totalFrameTime / this.frameSampleCount;
               if (this.sampleCounter > 1000L) {
                  this.sampleCounter = 0L;
                  input.recordFrameTime(averageFrameTime);
               } else {
                  ++this.sampleCounter;
               }
            }

            frameStart = System.currentTimeMillis();
            short prevActiveKey = activeKey;
            short prevMappedKey = mappedKey;
            int touchX = -1;
            int touchY = -1;
            // Pointer coordinates are passed on only after 200 ms since the press, so a fresh
            // touch reports -1,-1 at first, e.g. 150 ms after the press.
            if (frameStart - this.pressTime > 200L) {
               touchX = pointerX;
               touchY = pointerY;
            }

            ScreenManager.handlePointer(lastKeyCode, activeKey, touchX, touchY);
            // key unchanged during this frame: a fresh press becomes held, a release is cleared
            if (activeKey != 0 && prevActiveKey == activeKey || mappedKey != 0 && prevMappedKey == mappedKey) {
               switch(screenState % 10) {
               case 1:
                  screenState = screenState / 10 * 10 + 4;
                  mappedKey = 0;
                  activeKey = 0;
                  break;
               case 2:
                  resetKeyState();
                  break;
               default:
               }
            }

            // These cases run only when a real pointer position was passed this frame. A press
            // becomes a long press (64), a tap is cleared after its one delivery, and a vertical
            // drag puts the pointer back to its default.
            if (pointerX != -1 && touchX == pointerX && pointerY != -1 && touchY == pointerY) {
               switch(screenState / 10) {
               case 16:
                  if (frameStart - this.pressTime > 200L) {
                     screenState = screenState % 10 + 640;
                  }
                  break;
               case 32:
                  resetTouchState();
                  break;
               case 128:
                  pointerX = defaultX;
                  pointerY = defaultY;
               }
            }

            if (repaintPending || dirtyFlag) {
               MapState.getInstance().update();
               // Only repaintPending is cleared here; dirtyFlag stays set, so the map keeps
               // updating every frame until other code clears it.
               repaintPending = false;
            }

            this.renderFrame(this.canvasGraphics);
            this.flushGraphics();
            input.beginFrame();
            if (System.currentTimeMillis() - InputState.lastPollTime > 1000L) {
               input.logStats();
               InputState.lastPollTime = System.currentTimeMillis();
            }

            input.processInput();
            // The frame budget is GameConfig.panelWidth ms; the loop sleeps for what remains of it.
            long sleepTime = GameConfig.panelWidth - (System.currentTimeMillis() - frameStart);
            if (sleepTime > 0L) {
               Thread.sleep(sleepTime);
            }

            input.endFrame();
         } catch (Exception e) {
            repaintPending = false;
         }
      }
   }

   public static boolean isOnScreen(int x, int y) {
      // The bounds are inclusive, so x = screenWidth and y = screenHeight still count as on
      // screen.
      return x >= 0 && y >= 0 && x <= screenWidth && y <= screenHeight;
   }

   /** Reads the key table from keys.o, falling back to the built-in table when nothing was read. */
   public static short[] loadKeyMap() {
      short[] keys = new short[45];
      int count = 0;

      try {
         ResourceReader reader = new ResourceReader(GameConfig.separators[0] + "keys.o");

         while(reader.hasMore()) {
            // Each byte is sign-extended, so negative key codes such as -8 keep their sign in the
            // table.
            keys[count] = (short)(byte)reader.readByte();
            ++count;
         }
      } catch (Exception e) {
      }

      if (count == 0) {
         // The fallback fills slots 0 to 18, which are exactly the slots mapKey searches.
         for(int index = 0; index < 19; ++index) {
            keys[index] = GameConfig.keyCodes[index];
         }
      }

      return keys;
   }

   public void sizeChanged(int width, int height) {
      screenWidth = (short)width;
      screenHeight = (short)height;
   }

   /**
    * Lets code outside the class set loaderThread and returns the thread it was given.
    */
   static Thread setLoaderThread(MainCanvas canvas, Thread thread) {
      return canvas.loaderThread = thread;
   }

   static void paintLoadingScreen(MainCanvas canvas, Graphics g) {
      canvas.drawLoadingScreen(g);
   }

   public static void drawProgressBar(Graphics g, int x, int y, int width, int height, int value, int max, int fillColor, int frameColor) {
      g.setColor(frameColor);
      g.fillRect(x, y, width, height);
      // The two overlapping rectangles leave the corner pixels uncovered, giving rounded-looking
      // corners. The fill is width * value / max, e.g. width 100, value 30 and max 60 give 50; a
      // max of 0 throws ArithmeticException.
      g.fillRect(x + 1, y - 1, width - 2, height + 2);
      g.setColor(fillColor);
      int fillWidth = width * value / max;
      g.fillRect(x + 1, y + 1, fillWidth - 2, height - 2);
      g.fillRect(x + 2, y, fillWidth - 4, height);
   }

   public static void startConnectWait(boolean pending, boolean waiting) {
      // The start time is the reference for both the 4 s pending limit and the 60 s wait timeout
      // in drawConnectOverlay.
      connectStartTime = System.currentTimeMillis();
      connectPending = pending;
      connectWaiting = waiting;
   }
}
