// Stand-in for the layout library of the same package, which no registry serves: own code written
// from the calls in Principal, with only what they use.
package org.dyno.visual.swing.layouts;

/**
 * Horizontal and vertical place of one component in a GroupLayout.
 */
public class Constraints {
	final Leading horizontal;
	final Leading vertical;

	public Constraints(Leading horizontal, Leading vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
}
