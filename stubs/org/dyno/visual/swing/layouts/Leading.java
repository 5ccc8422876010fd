// Stand-in for the layout library of the same package, which no registry serves: own code written
// from the calls in Principal, with only what they use.
package org.dyno.visual.swing.layouts;

/**
 * Place of a component along one axis, counted from the container's left or top edge. A size of
 * -1 means the component's preferred size. The gaps that callers pass are not used.
 */
public class Leading {
	final int position;
	final int size;

	public Leading(int position, int size, int gap, int gap2) {
		this.position = position;
		this.size = size;
	}

	public Leading(int position, int gap, int gap2) {
		this(position, -1, gap, gap2);
	}

	/**
	 * Returns the size along this axis for a component whose preferred size is preferred.
	 */
	int size(int preferred) {
		return (size < 0)? preferred : size;
	}
}
