/*
 * Checks how a PolyShape keeps several paths in one flat point list, how it prints, and how it
 * compares.
 */
package com.qualara.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PolyShapeTest {

	/**
	 * Builds a path by adding the points in the given order.
	 */
	private static PolyShape.Path path(Point... points) {
		PolyShape.Path path = new PolyShape.Path();
		for ( Point point : points ) {
			path.addPoint( point );
		}
		return path;
	}

	@Test
	public void pathsSitBackToBackInTheCoordinates() {
		Polyline line = new Polyline();
		line.addPath( path( new Point( 0, 0 ), new Point( 1, 0 ), new Point( 2, 0 ) ) );
		line.addPath( path( new Point( 0, 1 ), new Point( 1, 1 ), new Point( 2, 1 ), new Point( 3, 1 ) ) );
		// The first path fills indices 0 to 2, so the second starts at 3. Its end, 6, is its own
		// last point's index, and the total count is 3 + 4 = 7.
		assertEquals( 3, line.getPathStart( 1 ) );
		assertEquals( 6, line.getPathEnd( 1 ) );
		assertEquals( 7, line.getPointCount() );
		assertEquals( new Point( 0, 1 ), line.getPathStartPoint( 1 ) );
		assertEquals( new Point( 3, 1 ), line.getPathEndPoint( 1 ) );
		assertEquals( new Point( 0, 1 ), line.getPoint( line.getPathStart( 1 ) ) );
	}

	@Test
	public void textAndEquality() {
		Polygon polygon = new Polygon( new Point( 2.0, 1.5 ), new Point( 0, 0 ) );
		// Coordinates print without a trailing .0, each point followed by a space after an extra
		// leading space.
		assertEquals( "Polygon [2,1.5]  [0,0] ", polygon.toString() );
		assertEquals( new Polygon( new Point( 2, 1.5 ), new Point( 0, 0 ) ), polygon );
		// The same points in a different shape class are not equal.
		assertFalse( polygon.equals( new Polyline( new Point( 2, 1.5 ), new Point( 0, 0 ) ) ) );
	}
}
