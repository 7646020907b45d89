/*
 * Tags a PolyShape point list as MULTIPOINT, handing the list unchanged to the superclass.
 */
package com.qualara.geometry;

import java.util.List;

/**
 * Cloud of points.
 */
public class MultiPoint extends PolyShape {

	public MultiPoint(List<Point> coordinates) {
		super(coordinates);
	}

	@Override
	public ShapeType getType() {
		return ShapeType.MULTIPOINT;
	}
}
