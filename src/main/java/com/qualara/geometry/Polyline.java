package com.qualara.geometry;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * Line is represented with an array of coordinates. First point represents
 * starting point and last represents ending point.
 */
public class Polyline extends PolyShape {

	/**
	 * Same pattern as Polygon: trailing zeros dropped, so 2.0 prints as 2 and 1.50 as 1.5.
	 */
	private final static DecimalFormat formater = new DecimalFormat(
			"#.############################");

	/**
	 * Points are copied into a new list; the shape has no paths until addPath is called.
	 */
	public Polyline(Collection<Point> coordinates) {
		super(coordinates);
	}

	public Polyline(Point... coordinates) {
		super(coordinates);
	}

	protected Polyline(Polyline other) {
		super(other);
	}

	@Override
	public ShapeType getType() {
		return ShapeType.POLYLINE;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		for (final Point point : coordinates) {
			sb.append(" [" + formater.format(point.getX()) + ","
					+ formater.format(point.getY()) + "] ");
		}
		return sb.toString();
	}
}
