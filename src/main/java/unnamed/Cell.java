/*
 * Two coordinates, used for both cells and map pixels.
 */
package unnamed;

public class Cell {
	public int x;
	public int y;

	public Cell(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
