/*
 * A polygon shape over the inherited point list that reports POLYGON as its type and prints its
 * points as text.
 */
package com.qualara.geometry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Polygon consists with points.
 */
public class Polygon extends PolyShape {

	/**
	 * Prints up to 28 fraction digits without trailing zeros, so a point (1, 2.5) appears as
	 * "[1,2.5] ".
	 */
	protected static final DecimalFormat formater = new DecimalFormat(
			"#.############################");

	public Polygon(List<Point> coordinates) {
		super(coordinates);
	}

	public Polygon(Point... coordinates) {
		super(coordinates);
	}
	
	protected Polygon(Polygon other) {
		super(other);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		for (final Point point : coordinates) {
			sb.append(" [" + formater.format(point.getX()) + ","
					+ formater.format(point.getY()) + "] ");
		}
		return sb.toString();
	}

	@Override
	public ShapeType getType() {
		return ShapeType.POLYGON;
	}
}
