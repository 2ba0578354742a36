/*
 * Player is the Entity under the user's control. It plans paths inside an area, sends cross-area
 * moves over Network, walks a queue of pending moves, paints floating messages above the unit, and
 * maps stats to fixed itemList slots. Much of its state is static and shared. messageTexts and
 * messageTimers are parallel vectors kept in step by addMessage and paint. Flags such as isLocked
 * and isMoving gate movement. A move goes from tryMoveTo or moveCursor through tryPlanPath to
 * planPath. When the path ends, onPathEnd requests the next queued leg, acts on a pending quest
 * target, or drops the queue.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Player extends Entity {

   public static boolean isDirty = false;
   public static volatile boolean isRunning = false;
   /**
    * Passed to Skills.checkCost when canUseItems checks a move.
    */
   public short moveCost = 0;
   public static int score = 0;
   public static short mapIndex = 0;
   /**
    * Cleared by stopWalking and onPathEnd. canLeave reads it to tell a planned path from one being
    * walked.
    */
   public static volatile boolean isMoving = false;
   /**
    * While set, tryPlanPath refuses with a page, onLoad opens no page, and onPathEnd leaves the
    * path-active state alone.
    */
   public static volatile boolean isLocked = false;
   /**
    * Queue of legs, each a Value[] holding a cell, an x, a y and, at index 3, a flag. Element 0 is
    * the next leg, and null means there is no queue.
    */
   public Vector pendingMoves;
   /**
    * onPathEnd shows its path-end page only while this is zero or less.
    */
   public static int pendingCount = 0;
   public static int startTick = 0;
   public static boolean isVisible = true;
   public static short selectedIndex = -1;
   public static int flagBits = 0;
   public static int[] pathCosts;
   /**
    * Length returned by the last successful planPath. It is zeroed on stop and at path end, and
    * updatePathProgress uses it as the full length.
    */
   public int pathLength = 0;
   /**
    * Quest id acted on by onPathEnd when the queue is empty but still non-null.
    */
   public int pendingTarget = 0;
   public static Unit focusTarget = null;
   public static Vector messageTexts = new Vector();
   public static Vector messageTimers = new Vector();
   public static boolean isPaused = false;
   public static int turnCount = 0;
   public static IntMap handlerTable = new IntMap();
   /**
    * The leg being walked. onPathEnd compares its cell and position with where the player ended
    * up.
    */
   public static Value[] pendingMove = null;


   public Player(int id, int model, byte kind, int cellX, int cellY, int level, int flags, String name) {
      super(id, model, kind, cellX, cellY, level, flags, name);
      GameState.reset();
      this.stepSize = 1;
      this.labelColor = GameConfig.colorPalette[3];
   }

   /**
    * Key 0 is ignored and an existing key is never replaced, so the first registration wins; a
    * null handler maps to GameData.hero.
    */
   public static void registerHandler(int key, Entity handler) {
      if(key != 0 && handlerTable.get(key) == null) {
         if(handler != null) {
            handlerTable.put(key, handler);
         } else {
            handlerTable.put(key, GameData.hero);
         }
      }

   }

   /**
    * Unless allowDuplicate is set, an equal text already in the list makes this a no-op. Each text
    * gets its own timer starting at 0 at the same index, and paint depends on the two vectors
    * staying aligned.
    */
   public static void addMessage(String text, boolean allowDuplicate) {
      if(!allowDuplicate) {
         for(int index = 0; index < messageTexts.size(); ++index) {
            if(((String)messageTexts.elementAt(index)).equals(text)) {
               return;
            }
         }
      }

      messageTexts.addElement(text);
      messageTimers.addElement(new IntValue(0));
   }

   /**
    * For example, flag 4 on bits 1 gives 5 when enabled and leaves 1 when disabled.
    */
   public static void setFlag(int flag, boolean enabled) {
      if(enabled) {
         flagBits |= flag;
      } else {
         flagBits &= ~flag;
      }

   }

   @Override
   public Animation getSprite() {
      Animation sprite;
      if(this.state == 5) {
         sprite = Skills.defaultWidget;
      } else {
         sprite = super.getSprite();
      }

      return sprite;
   }

   @Override
   public byte getPriority() {
      // Integer division drops the units, so a byte stat of 47 gives priority 4.
      return (byte)(this.getByteStat(6) / 10);
   }

   @Override
   public int getLevel() {
      return this.getStat(2);
   }

   @Override
   public String getTitle() {
      return this.getString(4);
   }

   @Override
   protected String drawCount(Entity source, Graphics g, int x, int y) {
      // Builds "members/9" and draws it right-aligned so that it ends at x; with 3 members it
      // draws "3/9".
      StringBuffer buffer = GameUtil.appendLong(null, GameData.members.size());
      GameUtil.appendString(buffer, "/");
      GameUtil.appendLong(buffer, 9L);
      GameUtil.drawText(g, buffer.toString(), x - GameConfig.font.stringWidth(buffer.toString()), y, this.labelColor);
      return buffer.toString();
   }

   @Override
   protected boolean isInteractive() {
      return true;
   }

   @Override
   protected boolean isAutoClose() {
      return false;
   }

   @Override
   protected boolean isSelectable() {
      return true;
   }

   @Override
   public boolean isSolid() {
      return true;
   }

   @Override
   public boolean isAutoMove() {
      return true;
   }

   @Override
   public void onSelect(int x, int y) {
      super.onSelect(x, y);
      Hud.getInstance().refreshSelection();
   }

   @Override
   protected void onLoad() {
      super.onLoad();
      if(!isLocked) {
         ScreenManager.openPage(GameConfig.messages[117]);
      }

   }

   @Override
   protected void onClose() {
      ScreenManager.closeScreen(20);
      Hud.getInstance().refreshStats();
      Hud.getInstance().showPrompt(null, null);
      // The flag is cleared before binding, so the binding happens only once for each pending
      // beep.
      if(this.hasPendingBeep) {
         this.hasPendingBeep = false;
         Bindings.bind(0, false, this);
      }

   }

   @Override
   protected void onCancel() {
      // Cancel is sent as key -1 through handleKey, so the isDead check there applies as well.
      this.handleKey(-1);
   }

   /**
    * If the target cell is blocked, a path is found from the cursor (limit 4096), and each pass
    * takes the last remaining path cell as the destination until a free one is found. The path can
    * run out while the destination is still blocked. With snapToEvent, the first event whose
    * event[7] is 0 and which lies within 2 cells on both axes becomes the destination. For
    * example, a destination of (10,10) and an event at (12,9) give differences of 2 and 1, so it
    * snaps.
    */
   public void moveCursor(int cellX, int cellY, boolean snapToEvent) {
      byte map = this.mapId;
      Cell destination = new Cell(cellX, cellY);
      if(GameMap.getInstance().isBlocked(map, cellX, cellY)) {
         Vector path = PathFinder.getInstance().findPath((byte)2, new Cell(this.cursorX, this.cursorY), destination, 4096);
         if(path != null) {
            // step back along the path until a free cell is reached
            while(path.size() > 0 && GameMap.getInstance().isBlocked(map, destination.x, destination.y)) {
               destination = (Cell)path.lastElement();
               path.removeElement(destination);
            }
         }
      }

      if(snapToEvent && GameData.eventList != null && GameData.eventList.size() > 0) {
         int count = GameData.eventList.size();

         for(int index = 0; index < count; ++index) {
            Value[] event = (Value[])GameData.eventList.elementAt(index);
            if(event[7].intValue() == 0) {
               ByteValue eventX = (ByteValue)event[3];
               ByteValue eventY = (ByteValue)event[4];
               if(Math.abs(eventX.value - destination.x) < 3 && Math.abs(eventY.value - destination.y) < 3) {
                  destination.x = eventX.value;
                  destination.y = eventY.value;
                  // Only events with event[5] at 0 also start an interaction with their quest, and
                  // only when that quest is found.
                  if(event[5].intValue() == 0) {
                     QuestTarget quest = GameData.getQuest(event[0].intValue());
                     if(quest != null) {
                        this.interact(1, quest, null);
                     }
                  }
                  break;
               }
            }
         }
      }

      // Passing currentCell means the area check in tryPlanPath always matches, so moveCursor
      // never gets the other-area page.
      this.tryPlanPath(GameMap.getInstance().currentCell, destination.x, destination.y);
   }

   @Override
   public void paint(Graphics g) {
      int count = messageTexts.size();
      if(count > 0) {
         int screenX = GameMap.getInstance().toScreenX(this.viewX);
         int screenY = GameMap.getInstance().toScreenY(this.viewY);
         GameUtil.saveClip(g);
         // The clip is a 320 by 120 band centered on the player, reaching from 180 to 60 pixels
         // above it, which is where the messages rise.
         g.setClip(screenX - 160, screenY - 60 - 120, 320, 120);
         int lastRise = 0;

         // floating messages rise above the player and are dropped once out of range
         for(int index = 0; index < count; ++index) {
            String text = (String)messageTexts.elementAt(index);
            IntValue timer = (IntValue)messageTimers.elementAt(index);
            int colorIndex = 3;

            try {
               // the leading digit selects the color
               colorIndex = Integer.parseInt(text.substring(0, 1));
            } catch (Exception ex) {
               // An empty text or one without a leading digit falls back to color 3. The digit
               // stays in the drawn text.
               colorIndex = 3;
            }

            int rise = timer.intValue();
            int remaining = GameConfig.fontHeight * 2 + 120 - rise;
            // A message waits while the one ahead has risen no more than two lines. If it has not
            // started yet (rise 0), the rest of the list waits as well.
            if(lastRise != 0 && lastRise <= GameConfig.fontHeight * 2) {
               if(rise == 0) {
                  break;
               }
            } else {
               // More messages make them rise faster. The count is capped at 14, counts of 5 or
               // less give speed 0, and larger counts subtract 4, so the divisor 11 - speed runs
               // from 11 down to 1. With fontHeight 15 and rise 0, remaining is 150, so 3 messages
               // add 13 and 14 messages add 150.
               int speed = count;
               if(count > 14) {
                  speed = 14;
               }

               if(speed > 5) {
                  speed -= 4;
               } else {
                  speed = 0;
               }

               timer.offset = timer.offset + remaining / (11 - speed) + remaining % 2;
            }

            lastRise = timer.intValue();
            GameUtil.drawShadowText(g, text, screenX - (GameConfig.font.stringWidth(text) >> 1), screenY - lastRise - 60, GameConfig.colorPalette[colorIndex], 0);
            // Past one line plus 120 pixels the message has left the clip, so both vectors drop
            // it. Stepping count and index back keeps the loop on the element that moved into this
            // slot.
            if(lastRise > GameConfig.fontHeight + 120) {
               messageTexts.removeElement(text);
               messageTimers.removeElement(timer);
               --count;
               --index;
            }
         }

         GameUtil.restoreClip(g);
      }

      super.paint(g);
   }

   @Override
   protected void drawLabel(Graphics g, String text, int x, int y) {
      if(this.tabIndex == 0) {
         GameUtil.drawShadowText(g, text, x, y, this.labelColor, 0);
      } else {
         // A tab above 0 picks its shadow color by cycling through tabColors; with 4 colors, tab 5
         // uses index 0.
         GameUtil.drawShadowText(g, text, x, y, this.labelColor, GameConfig.tabColors[(this.tabIndex - 1) % GameConfig.tabColors.length]);
      }

   }

   @Override
   public void setActive(boolean active) {
      super.setActive(active);
      if(active) {
         this.setSelection(0);
         Skills.activate(this);
      }

   }

   /**
    * Each getter reads a fixed itemList slot through getStat, getShortStat or getByteStat. A slot
    * must match its setter below; for example, setXp writes slot 10, which getXp reads.
    */
   @Override
   public short getDuration() {
      return this.getShortStat(14);
   }

   @Override
   public int getStepCount() {
      return this.getStat(33);
   }

   @Override
   public int getRange() {
      return this.getByteStat(39);
   }

   @Override
   public int getLimit() {
      return this.getShortStat(45);
   }

   @Override
   public int getSpeed() {
      return this.getShortStat(46);
   }

   @Override
   public int getStatMax() {
      return this.getStat(44);
   }

   /**
    * Unlike the other setters, this one does not refresh the Hud.
    */
   @Override
   protected void setStepCount(int value) {
      ((Value)this.itemList.elementAt(33)).setValue(value);
   }

   @Override
   public byte getKind() {
      return 1;
   }

   @Override
   public String getDescription() {
      return this.getString(38);
   }

   @Override
   public byte getStatus() {
      return this.getByteStat(22);
   }

   @Override
   public int getXp() {
      return this.getStat(10);
   }

   @Override
   public int getMaxHp() {
      return this.getStat(11);
   }

   @Override
   public int getMinValue() {
      return this.getStat(12);
   }

   @Override
   public int getMaxValue() {
      return this.getStat(3);
   }

   @Override
   public int getCount() {
      return this.getStat(13);
   }

   @Override
   public int getCapacity() {
      return this.getByteStat(5);
   }

   @Override
   public void onPress(int key, int slot) {
      // Only negative keys act, and they activate the slot.
      if(key < 0) {
         this.activateSlot(slot, true);
      }

   }

   @Override
   public String getHint() {
      return this.getString(42);
   }

   @Override
   public void resetLabelColor() {
      this.setLabelColor(GameConfig.colorPalette[3]);
   }

   @Override
   public int findIndex(int number) {
      int result = -1;
      if(this.isSelecting()) {
         // Each queued entry packs its free space and its number as space * 10000 + number. Space
         // 37 with number 5 gives 370005, which decodes as 370005 % 10000 = 5 and 370005 / 10000 =
         // 37. The packing holds only for numbers below 10000. The loop replays the queue,
         // starting at the last entry, to find the space left for the new number.
         int space = this.getPanelWidth() - font.getLineHeight() - 1;

         for(int index = this.queuedNumbers.size() - 1; index >= 0; --index) {
            int queued = ((IntValue)this.queuedNumbers.elementAt(index)).offset;
            space += font.widthOf(this.glyphWidth(queued % 10000)) - queued / 10000;
         }

         if(space < font.widthOf(this.glyphWidth(number)) && !this.isDead(false)) {
            this.queuedNumbers.addElement(new IntValue(space * 10000 + number));
         }

         // When not selecting, the result stays -1.
         result = this.finishNumber(number);
      }

      return result;
   }

   /**
    * When isDead(false) reports true, the key ends the current activity and drops queued moves
    * instead of reaching super.
    */
   @Override
   public boolean handleKey(int key) {
      boolean handled = false;
      if(this.isDead(false)) {
         this.stopWalking(false);
         this.pendingMoves = null;
      } else if(super.handleKey(key)) {
         // A key the parent class handled may have moved the player, so the progress bar is
         // updated.
         this.updatePathProgress();
         handled = true;
      }

      return handled;
   }

   @Override
   public void clearSelection() {}

   /**
    * Reports whether the cursor differs from the target. Passing false turns it into a check with
    * no side effect.
    */
   public boolean updateTarget(boolean apply) {
      boolean changed;
      if(this.targetX != this.cursorX || this.targetY != this.cursorY) {
         if(apply) {
            this.targetX = this.cursorX;
            this.targetY = this.cursorY;
         }

         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public void resolveTarget() {
      this.performAt(this.getLevel(), -2, this.cursorX, this.cursorY);
   }

   @Override
   protected Unit getTarget() {
      Unit result;
      // State 5 switches mode to 1 and returns currentTarget. Otherwise super.getTarget() is still
      // called, but its result is used only when mode is 2, and the target field is returned in
      // every other mode.
      if(this.state == 5) {
         this.mode = 1;
         result = this.currentTarget;
      } else {
         result = super.getTarget();
         if(this.mode != 2) {
            result = this.target;
         }
      }

      return result;
   }

   @Override
   public boolean tryUseItem(Unit user, int itemId, int x, int y, Value[] items) {
      // With no items given, they are looked up by itemId and GameData.defaultCode. If that finds
      // nothing, the method returns false without calling super.
      if(items == null) {
         items = GameData.getItemsFor(itemId, GameData.defaultCode);
         if(items == null) {
            return false;
         }
      }

      return super.tryUseItem(user, itemId, x, y, items);
   }

   /**
    * Cells with the same cell / 100 share an area, e.g. 1203 and 1299 both give 12 while 1300
    * gives 13. This returns true when isDead(true) reports true or a cross-area request is sent. A
    * local move returns false even when it plans a path.
    */
   public boolean tryMoveTo(int cell, int cellX, int cellY, int closeMode) {
      boolean result;
      if(this.isDead(true)) {
         result = true;
      } else {
         if(cell / 100 != GameMap.getInstance().currentCell / 100) {
            // The wait starts before the send; the request carries the target cell and the x and y
            // as bytes.
            MainCanvas.startConnectWait(true, false);
            Network.getInstance().send(1145, new ByteValue((byte)0), new IntValue(cell), new ByteValue((byte)cellX), new ByteValue((byte)cellY));
            result = true;
         } else {
            if(this.tryPlanPath(cell, cellX, cellY)) {
               Hud.getInstance().setPathActive(true);
            }

            result = false;
         }

         // closeMode 0 closes every screen except 0, a positive value closes that one screen, and
         // a negative value closes none. Screens are closed only when the player is not dead.
         if(closeMode == 0) {
            ScreenManager.closeAllExcept(0);
         } else if(closeMode > 0) {
            ScreenManager.closeScreen(closeMode);
         }
      }

      return result;
   }

   public boolean tryMoveToCell(int cell) {
      boolean result = false;
      // Cell 0 is rejected. A direction key is also rejected while isDead(true) reports true
      // or an item of type 4 is held.
      if(cell == 0) {
         result = false;
      } else {
         if(GameUtil.isDirectionKey(cell)) {
            if(this.isDead(true)) {
               return result;
            }

            if(this.hasItemType(4)) {
               return result;
            }
         }

         // getMaxItems is passed for both of the last two parameters of startMove.
         short maxItems = this.getMaxItems();
         result = this.startMove(cell, true, true, maxItems, maxItems);
      }

      return result;
   }

   /**
    * A path is planned only in the current area, and only when isDead(true) reports false. True
    * means planPath returned a positive length, kept in pathLength.
    */
   public boolean tryPlanPath(int cell, int cellX, int cellY) {
      int currentCell = GameMap.getInstance().currentCell;
      // Each failure shows a page. A dead player gets isDead's message, a locked player
      // messages[594], a path of length 0 or less messages[76], and another area messages[369].
      // For example, cells 1203 and 1307 are in different areas.
      if(!this.isDead(true)) {
         if(isLocked) {
            ScreenManager.openPage(GameConfig.messages[594]);
         } else if(currentCell / 100 == cell / 100) {
            this.pathLength = super.planPath((byte)cellX, (byte)cellY, (byte)-1);
            if(this.pathLength > 0) {
               return true;
            }

            ScreenManager.openPage(GameConfig.messages[76]);
         } else {
            ScreenManager.openPage(GameConfig.messages[369]);
         }
      }

      return false;
   }

   @Override
   public boolean stopWalking(boolean showMessage) {
      boolean result;
      // Nothing is reset unless the parent class actually stopped walking. pendingMove is cleared
      // in every stop, but the queue is dropped only when showMessage is set.
      if(!super.stopWalking(showMessage)) {
         result = false;
      } else {
         this.pathLength = 0;
         this.state = 0;
         pendingMove = null;
         if(showMessage) {
            if(Hud.getInstance().isPathActive()) {
               ScreenManager.openPage(GameConfig.messages[77]);
            }

            this.pendingMoves = null;
         }

         Hud.getInstance().setPathActive(false);
         isMoving = false;
         result = true;
      }

      return result;
   }

   @Override
   public void onMove(int x, int y) {
      super.onMove(x, y);
      // Registers with GameMap after each move.
      GameMap.getInstance().register(this);
   }

   /**
    * These setters write the slot their getter reads and then refresh the Hud stats.
    */
   @Override
   public void setXp(int value) {
      ((Value)this.itemList.elementAt(10)).setValue(value);
      Hud.getInstance().refreshStats();
   }

   @Override
   public void setMaxHp(int value) {
      ((Value)this.itemList.elementAt(11)).setValue(value);
      Hud.getInstance().refreshStats();
   }

   @Override
   public void setMinValue(int value) {
      ((Value)this.itemList.elementAt(12)).setValue(value);
      Hud.getInstance().refreshStats();
   }

   @Override
   public void setCount(int value) {
      ((Value)this.itemList.elementAt(13)).setValue(value);
      Hud.getInstance().refreshStats();
   }

   @Override
   public void setDuration(int value) {
      ((Value)this.itemList.elementAt(14)).setValue(value);
      Hud.getInstance().refreshStats();
   }

   public byte getMoveDelay() {
      return this.getByteStat(48);
   }

   @Override
   public boolean isDead(boolean showMessage) {
      boolean result;
      if(!super.isDead(showMessage)) {
         result = false;
      } else {
         if(showMessage) {
            // Adds messages[12] on top of the parent class's check whenever a message is asked
            // for.
            ScreenManager.openPage(GameConfig.messages[12]);
         }

         result = true;
      }

      return result;
   }

   public boolean canLeave(boolean checkPath) {
      boolean result;
      // Checked in order. State 6 always blocks. With checkPath, an active Hud path allows
      // leaving. A planned path that is not being walked blocks. Everything else allows leaving.
      if(this.state == 6) {
         result = false;
      } else if(checkPath && Hud.getInstance().isPathActive()) {
         result = true;
      } else if(this.pathNodes != null && !isMoving) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public boolean canUseItems(Value[] items, boolean showMessage) {
      boolean result = false;
      // Checks run in order and stop at the first failure, so at most one error message is shown.
      // A dead player fails first, then holding an item of type 4 (messages[71]), then the
      // requirement, user and moveCost checks.
      if(this.isDead(showMessage)) {
         result = false;
      } else if(this.hasItemType(4)) {
         if(showMessage) {
            Skills.showError(GameConfig.messages[71]);
         }
      } else if(Skills.checkRequirements(items, showMessage) && Skills.checkUser(this, items, showMessage) && Skills.checkCost(this.moveCost, items, showMessage)) {
         result = true;
      }

      return result;
   }

   public boolean canMoveWithItems(Value[] items, boolean showMessage) {
      boolean result;
      if(!this.canUseItems(items, showMessage)) {
         result = false;
      } else {
         // Target checks are skipped when the target type is 5 or there is no target. Range is
         // measured from the target to GameData.hero, not to this instance.
         if(Skills.getTargetType(items) != 5 && this.target != null) {
            if(!Skills.canTarget(items, this.target, showMessage)) {
               return false;
            }

            if(!GameMap.inRange(this.target, GameData.hero, Skills.getRange(items))) {
               if(showMessage) {
                  Skills.showError(GameConfig.messages[15]);
               }

               return false;
            }
         }

         result = true;
      }

      return result;
   }

   public void advancePendingMove() {
      if(this.pendingMoves != null) {
         // An empty queue is reset to null, so later callers see no queue.
         if(this.pendingMoves.size() == 0) {
            this.pendingMoves = null;
         } else {
            Value[] move = (Value[])this.pendingMoves.elementAt(0);
            this.tryPlanPath(move[0].intValue(), move[1].intValue(), move[2].intValue());
            // Success is judged by pathNodes, not by the result of tryPlanPath. On failure the
            // queue is dropped with messages[77]. On success the leg becomes pendingMove and is
            // removed from the queue.
            if(this.pathNodes == null) {
               ScreenManager.openPage(GameConfig.messages[77]);
               this.pendingMoves = null;
            } else {
               pendingMove = move;
               this.pendingMoves.removeElementAt(0);
               Hud.getInstance().setPathActive(true);
            }
         }
      }

   }

   @Override
   public void onPathEnd() {
      super.onPathEnd();
      this.pathLength = 0;
      int queued;
      if(this.pendingMoves != null) {
         queued = this.pendingMoves.size();
      } else {
         queued = 0;
      }

      // The path-end page appears only when the player is not locked, the queue is empty,
      // pendingCount is zero or less and a Hud path was active.
      if(!isLocked && queued == 0) {
         if(pendingCount <= 0 && Hud.getInstance().isPathActive()) {
            ScreenManager.openPage(GameConfig.messages[76]);
         }

         Hud.getInstance().setPathActive(false);
      }

      isMoving = false;
      if(queued > 0) {
         // The leg just walked must have ended exactly at its own target, in the same area and at
         // the same cursor x and y. If its flag at index 3 is 1, the next leg's cell is requested
         // over the network with a connect wait. With any other flag nothing more happens here. A
         // mismatch drops both the leg and the queue.
         if(pendingMove != null && GameMap.getInstance().currentCell / 100 == pendingMove[0].intValue() / 100 && this.cursorX == pendingMove[1].intValue() && this.cursorY == pendingMove[2].intValue()) {
            if(pendingMove[3].intValue() == 1) {
               Value[] next = (Value[])this.pendingMoves.elementAt(0);
               Network.getInstance().send(1145, new ByteValue((byte)3), next[0]);
               MainCanvas.startConnectWait(true, false);
            }
         } else {
            pendingMove = null;
            this.pendingMoves = null;
         }
      } else if(this.pendingMoves != null && this.pendingTarget != 0) {
         QuestTarget quest = GameData.getQuest(this.pendingTarget);
         if(quest != null) {
            // A quest with a kind above 0 is interacted with by the hero; otherwise the map
            // focuses on it. The target and queue are cleared only when the quest was found.
            if(quest.getKind() > 0) {
               GameData.hero.interact(1, quest, null);
            } else {
               GameMap.focusOn(quest, null);
            }

            this.pendingTarget = 0;
            this.pendingMoves = null;
         }
      }

   }

   @Override
   public boolean drawHeader(Graphics g, int x, int y, int width, int height) {
      return false;
   }

   public void updatePathProgress() {
      // The bar moves only while a planned path is walked. For example, length 20 with 5 nodes
      // left gives 15 * 100 / 20 * 10 = 750.
      Panel panel = (Panel)Hud.getInstance().getWidget(3013);
      // Division comes before the final * 10, so the value moves in steps of 10. A length of 3
      // with 2 nodes left gives 1 * 100 / 3 = 33, then 330.
      if(panel != null && panel.isVisible() && this.pathNodes != null && this.pathLength > 0) {
         ((ProgressBar)panel.getChild(1)).percent = (this.pathLength - this.pathNodes.size()) * 100 / this.pathLength * 10;
      }

   }
}
