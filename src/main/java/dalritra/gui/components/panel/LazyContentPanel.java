/*
 * Contract for panels given an object, then loading or clearing content.
 */
package dalritra.gui.components.panel;

public interface LazyContentPanel<T> {

	void setObject(T object);

	void loadContent();

	void clearContent();

}
