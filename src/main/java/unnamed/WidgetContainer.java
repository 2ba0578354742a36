/*
 * Lets a holder of widgets, such as Screen, look one up by id.
 */
package unnamed;

public interface WidgetContainer {
	Widget2 getWidget(int id);
}
