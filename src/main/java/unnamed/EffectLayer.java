/*
 * Keeps a list of Animation effects and draws them. spawn loads an animation, sets its frame and
 * state, and appends it. drawAll draws every effect at one shared position and drops each effect
 * once it is no longer active.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EffectLayer {

   public Vector items = null;


   public EffectLayer() {
      this.items = new Vector();
   }

   public Animation spawn(int animationId, int frame) {
      Animation effect = Animation.load(animationId, 0);
      if(this.items != null && effect != null) {
         effect.setFrame(frame, 0);
         effect.setState(1, true);
         this.items.addElement(effect);
      }

      return effect;
   }

   public int size() {
      return this.items.size();
   }

   public void drawAll(Graphics g, int x, int y, boolean flag) {
      if(this.items != null) {
         for(int index = 0; index < this.items.size(); ++index) {
            Animation effect = (Animation)this.items.elementAt(index);
            effect.draw(x, y, g);
            if(!effect.isActive()) {
               this.items.removeElement(effect);
               // The next effect has shifted down into this slot, so stepping the index back keeps
               // it from being skipped.
               --index;
            }

            effect.setDuration(100);
         }
      }

   }
}
