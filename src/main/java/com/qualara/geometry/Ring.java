/*
 * Polygon with holes: passes the outside polygon to the Polygon constructor and keeps the holes as
 * a fixed-size list over the varargs array.
 */
package com.qualara.geometry;

import java.util.Arrays;
import java.util.List;

/**
 * Polygon with holes: the outside boundary is this polygon's own points, each inside shape is a
 * hole.
 */
public class Ring extends Polygon {

	private final List<PolyShape> insides;

	public Ring(Polygon outside, PolyShape... insides) {
		super(outside);
		this.insides = Arrays.asList( insides );
	}

	public List<PolyShape> getInsides() {
		return insides;
	}
}
