/*
 * Builds two overlapping 2-by-2 squares, a point inside the first square, a point above it and a
 * horizontal line, then prints what one EsriGeometryImpl instance computes from them. Every call
 * is independent of the others, so the prints may be reordered freely.
 */
import com.qualara.geometry.Point;
import com.qualara.geometry.Polygon;
import com.qualara.geometry.Polyline;
import com.qualara.geometry.impl.EsriGeometryImpl;

/**
 * Runs the main jobs of the library on a few small shapes at latitude 0.
 */
public class GeometryExample {

	public static void main(String[] args) {
		EsriGeometryImpl geometry = new EsriGeometryImpl();
		Polygon square = new Polygon( new Point( 0, 0 ), new Point( 2, 0 ), new Point( 2, 2 ),
				new Point( 0, 2 ), new Point( 0, 0 ) );
		Polygon other = new Polygon( new Point( 1, 1 ), new Point( 3, 1 ), new Point( 3, 3 ),
				new Point( 1, 3 ), new Point( 1, 1 ) );
		Point inside = new Point( 0.5, 0.5 );
		Point north = new Point( 0.5, 1.5 );
		// The line at y = 1 runs from x = -1 to 3 through the square's interior, which the tests
		// treat as crossing.
		Polyline line = new Polyline( new Point( -1, 1 ), new Point( 3, 1 ) );

		// The tests give a negative area2D for counter-clockwise squares, so expect a negative
		// value here.
		System.out.println( "area2D of the square: " + geometry.area2D( square ) );
		System.out.println( "area of the square in square meters: " + geometry.area( square ) );
		System.out.println( "distance between two points in meters: " + geometry.distance( inside, north ) );
		System.out.println( "square contains the point: " + geometry.contain( square, inside ) );
		System.out.println( "line crosses the square: " + geometry.crosses( line, square ) );
		System.out.println( "intersection of the squares: " + geometry.intersect( square, other ) );
		Point centroid = geometry.centroid( square );
		System.out.println( "centroid of the square: " + centroid.getX() + ", " + centroid.getY() );
		// The first argument is tested against the second; north has y 1.5 against 0.5.
		System.out.println( "northOf: " + geometry.northOf( north, inside ) );
	}
}
