// Stand-in for the layout library of the same package, which no registry serves: own code written
// from the calls in Principal, with only what they use.
package org.dyno.visual.swing.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the fixed position its Constraints give. Its preferred size reaches
 * the furthest right and bottom edge of its components.
 */
public class GroupLayout implements LayoutManager2 {
	private final Map<Component, Constraints> constraints = new HashMap<Component, Constraints>();

	public void addLayoutComponent(Component comp, Object cons) {
		if (cons instanceof Constraints)
			constraints.put(comp, (Constraints) cons);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		for (Component comp : parent.getComponents()) {
			Rectangle r = bounds(comp);
			if (r != null)
				comp.setBounds(r);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Dimension size = new Dimension();
		for (Component comp : parent.getComponents()) {
			Rectangle r = bounds(comp);
			if (r == null)
				continue;
			size.width = Math.max(size.width, r.x + r.width);
			size.height = Math.max(size.height, r.y + r.height);
		}
		return size;
	}

	/**
	 * Returns the place that the component's Constraints give it, or null when it has none.
	 */
	private Rectangle bounds(Component comp) {
		Constraints c = constraints.get(comp);
		if (c == null)
			return null;
		Dimension pref = comp.getPreferredSize();
		return new Rectangle(c.horizontal.position, c.vertical.position,
				c.horizontal.size(pref.width), c.vertical.size(pref.height));
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
