/*
 * Marks a tile by drawing a shared Animation at the tile's screen position, lifted by the map
 * height at that tile. The sprite is static, so every new marker replaces it for all markers.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TileMarker extends TileObject {

   public static Animation sprite;


   public TileMarker() {
      sprite = Animation.create(2020000, 6);
   }

   public void paint(Graphics g) {
      if(sprite.isActive()) {
         Cell cell = GameMap.getInstance().cellAt(this.tileX, this.tileY);
         int screenX = GameMap.getInstance().toScreenX(cell.x);
         int screenY = GameMap.getInstance().toScreenY(cell.y);
         int height = GameMap.getInstance().heightAt(this.tileX, this.tileY);
         sprite.draw(screenX, screenY - height, g);
         sprite.setDuration(-1);
      }

   }
}
