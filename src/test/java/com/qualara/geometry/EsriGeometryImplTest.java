/*
 * Checks EsriGeometryImpl through the GeometryAPI interface, one test per group of operations.
 * Groups cover metric versus coordinate-unit measures, predicates, intersection result types,
 * centroids, compass relations, simplification, and rings with holes. The square helper always
 * builds closed counter-clockwise squares, and several expected signs depend on that orientation.
 */
package com.qualara.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.geometry.impl.EsriGeometryImpl;

import java.util.Arrays;

import org.junit.Test;

public class EsriGeometryImplTest {

	private final GeometryAPI geometry = new EsriGeometryImpl();

	/** Closed counter-clockwise square of the given side with its lower left corner at (x, y). */
	private static Polygon square(double x, double y, double side) {
		return new Polygon( new Point( x, y ), new Point( x + side, y ), new Point( x + side, y + side ),
				new Point( x, y + side ), new Point( x, y ) );
	}

	@Test
	public void areaIsInSquareMetersCorrectedForLatitude() {
		// A counter-clockwise unit square gives -1, so the 2D area's sign follows point order.
		assertEquals( -1, geometry.area2D( square( 0, 0, 1 ) ), 1e-12 );
		double degree = EsriGeometryImpl.degree;
		// One square degree at the equator is degree squared, about 1.2416e10, which puts degree
		// near 111.4 km.
		assertEquals( 1.2416e10, geometry.area( square( 0, 0, 1 ) ), 1e6 );
		assertEquals( degree * degree, geometry.area( square( 0, 0, 1 ) ), 1e-3 );
		// Moved to latitude 60, the same square is expected at a quarter of the equator value:
		// 1.2416e10 / 4 = 3.104e9.
		assertEquals( 3.104e9, geometry.area( square( 0, 60, 1 ) ), 1e6 );
	}

	@Test
	public void distanceIsInMetersAnd2DInCoordinateUnits() {
		// Points one degree of latitude apart are exactly degree meters apart.
		assertEquals( EsriGeometryImpl.degree, geometry.distance( new Point( 0, 0 ), new Point( 0, 1 ) ), 1e-6 );
		// The 2D distance is the gap between nearest edges: the first square ends at x = 2 and the
		// second starts at x = 5, giving 3.
		assertEquals( 3, geometry.distance2D( square( 0, 0, 2 ), square( 5, 0, 1 ) ), 1e-12 );
	}

	@Test
	public void predicates() {
		Polygon square = square( 0, 0, 2 );
		Point inner = new Point( 1, 1 );
		Point outer = new Point( 3, 3 );
		assertTrue( geometry.contain( square, inner ) );
		assertFalse( geometry.contain( square, outer ) );
		assertTrue( geometry.within( inner, square ) );
		assertFalse( geometry.within( outer, square ) );
		// A line at y = 1 passes through the square's interior; the one at y = 3 stays above it.
		assertTrue( geometry.crosses( new Polyline( new Point( -1, 1 ), new Point( 3, 1 ) ), square ) );
		assertFalse( geometry.crosses( new Polyline( new Point( -1, 3 ), new Point( 3, 3 ) ), square ) );
		assertTrue( geometry.overlap( square, square( 1, 1, 2 ) ) );
		assertFalse( geometry.overlap( square, square( 5, 5, 2 ) ) );
		// These squares share only the edge x = 2, which counts as touching.
		assertTrue( geometry.touch( square, square( 2, 0, 2 ) ) );
	}

	@Test
	public void intersectGivesShapeOfTheResultType() {
		// The expected overlap starts at (1,1), goes up first, and does not repeat its first
		// point.
		assertEquals( new Polygon( new Point( 1, 1 ), new Point( 1, 2 ), new Point( 2, 2 ), new Point( 2, 1 ) ),
				geometry.intersect( square( 0, 0, 2 ), square( 1, 1, 2 ) ) );

		// A 4-by-2 block with a notch from x = 1 to 3 above y = 0.5. The line at y = 1 meets only
		// the two arms, giving two paths stored back to back.
		Polygon u = new Polygon( new Point( 0, 0 ), new Point( 4, 0 ), new Point( 4, 2 ), new Point( 3, 2 ),
				new Point( 3, 0.5 ), new Point( 1, 0.5 ), new Point( 1, 2 ), new Point( 0, 2 ), new Point( 0, 0 ) );
		Shape cut = geometry.intersect( new Polyline( new Point( 0, 1 ), new Point( 4, 1 ) ), u );
		assertTrue( cut instanceof Polyline );
		Polyline pieces = (Polyline) cut;
		assertEquals( 2, pieces.getPathCount() );
		assertEquals( Arrays.asList( new Point( 0, 1 ), new Point( 1, 1 ), new Point( 3, 1 ), new Point( 4, 1 ) ),
				pieces.getCoordinates() );

		// A point inside the square comes back as itself.
		assertEquals( new Point( 1, 1 ), geometry.intersect( new Point( 1, 1 ), square( 0, 0, 2 ) ) );
		// A point outside gives a shape with no coordinates, not null.
		assertTrue( geometry.intersect( new Point( 5, 5 ), square( 0, 0, 2 ) ).getCoordinates().isEmpty() );
	}

	@Test
	public void centroid() {
		assertEquals( new Point( 1, 1 ), geometry.centroid( square( 0, 0, 2 ) ) );
		// Polyline centroids weight segments by length: midpoints (1,0) and (2,1), each of length
		// 2, average to (1.5, 0.5).
		assertEquals( new Point( 1.5, 0.5 ),
				geometry.centroid( new Polyline( new Point( 0, 0 ), new Point( 2, 0 ), new Point( 2, 2 ) ) ) );
		// Area weighting: (1,1) with area 4 and (5.5,0.5) with area 1 give x = (4 + 5.5) / 5 = 1.9
		// and y = (4 + 0.5) / 5 = 0.9.
		Point weighted = geometry.centroid( square( 0, 0, 2 ), square( 5, 0, 1 ) );
		assertEquals( 1.9, weighted.getX(), 1e-12 );
		assertEquals( 0.9, weighted.getY(), 1e-12 );
		// Points alone average to their mean.
		assertEquals( new Point( 1, 2 ), geometry.centroid( new Point( 0, 1 ), new Point( 2, 3 ) ) );
		Polygon clockwise = new Polygon( new Point( 0, 0 ), new Point( 0, 1 ), new Point( 1, 1 ),
				new Point( 1, 0 ), new Point( 0, 0 ) );
		// Signed areas -1 and +1 sum to zero, and the expected centroid is null.
		assertNull( geometry.centroid( square( 0, 0, 1 ), clockwise ) );
	}

	@Test
	public void compassRelations() {
		Point origin = new Point( 0, 0 );
		Point northEast = new Point( 1, 1 );
		assertTrue( geometry.northOf( northEast, origin ) );
		assertFalse( geometry.northOf( origin, northEast ) );
		assertTrue( geometry.southOf( origin, northEast ) );
		assertTrue( geometry.eastOf( northEast, origin ) );
		assertTrue( geometry.westOf( origin, northEast ) );
		Point same = new Point( 0, 0 );
		// Equal points are neither north nor south, nor east nor west, of each other.
		assertFalse( geometry.northOf( origin, same ) || geometry.southOf( origin, same ) );
		assertFalse( geometry.eastOf( origin, same ) || geometry.westOf( origin, same ) );
	}

	@Test
	public void simplify() {
		// This polygon crosses itself at (1,1), and simplifying splits it there into two paths
		// sharing that point.
		Shape bowTie = geometry.simplyfy( new Polygon( new Point( 0, 0 ), new Point( 2, 2 ), new Point( 2, 0 ),
				new Point( 0, 2 ), new Point( 0, 0 ) ) );
		assertTrue( bowTie instanceof Polygon );
		assertEquals( 2, ((Polygon) bowTie).getPathCount() );
		assertTrue( bowTie.getCoordinates().contains( new Point( 1, 1 ) ) );

		// The duplicate (0,0) is kept once, in first-seen order.
		Shape points = geometry.simplyfy( new Point( 0, 0 ), new Point( 1, 1 ), new Point( 0, 0 ) );
		assertEquals( new MultiPoint( Arrays.asList( new Point( 0, 0 ), new Point( 1, 1 ) ) ), points );
	}

	@Test
	public void mergedShapesTakeTheHighestType() {
		Polyline line = new Polyline( new Point( 0, 0 ), new Point( 1, 0 ) );
		// The order is POLYGON over POLYLINE over POINT.
		assertTrue( geometry.simplyfy( square( 0, 0, 2 ), line ) instanceof Polygon );
		assertTrue( geometry.simplyfy( new Point( 5, 5 ), line ) instanceof Polyline );
	}

	@Test
	public void ringHoleIsLeftOut() {
		// The hole runs clockwise, opposite to the outer square.
		Polygon hole = new Polygon( new Point( 1, 1 ), new Point( 1, 3 ), new Point( 3, 3 ), new Point( 3, 1 ),
				new Point( 1, 1 ) );
		Ring ring = new Ring( square( 0, 0, 4 ), hole );
		// 16 for the outer square minus 4 for the hole gives 12, negative from the
		// counter-clockwise outside.
		assertEquals( -12, geometry.area2D( ring ), 1e-12 );
		// A point in the hole is not contained, while one between hole and edge is.
		assertFalse( geometry.contain( ring, new Point( 2, 2 ) ) );
		assertTrue( geometry.contain( ring, new Point( 0.5, 0.5 ) ) );
	}
}
