/*
 * Immutable x/y coordinate pair that is itself a shape whose coordinates are just itself. Equality
 * and hashing both work on the exact bit patterns of the two doubles, so they stay consistent.
 */
package com.qualara.geometry;

import java.util.Collection;
import java.util.Collections;

/**
 * A single coordinate pair.
 */
public class Point implements Shape {

	private final double x;
	private final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * A one-element list holding this point.
	 */
	public Collection<Point> getCoordinates() {
		return Collections.singletonList( this );
	}

	@Override
	public ShapeType getType() {
		return ShapeType.POINT;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the high and low 32 bits of each double's bit pattern into the hash, matching
		// equals.
		long temp = Double.doubleToLongBits( x );
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits( y );
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass() )
			return false;
		Point other = (Point) obj;
		// Comparing bits instead of == makes NaN equal to NaN and 0.0 unequal to -0.0.
		return Double.doubleToLongBits( x ) == Double.doubleToLongBits( other.x )
				&& Double.doubleToLongBits( y ) == Double.doubleToLongBits( other.y );
	}
}
