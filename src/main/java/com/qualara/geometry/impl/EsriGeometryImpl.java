/*
 * Implements the geometry operations by converting the package's shapes into ESRI geometries,
 * running GeometryEngine on them, and converting any geometric result back. toGeometry and toShape
 * carry the data in each direction, and buildGeometryType picks one target type for one or many
 * shapes. Planar results are in coordinate units; area and distance rescale them through
 * geoCorrection, which derives a latitude from the inputs' Y values. Centroids and the
 * north/south/east/west tests are computed directly from the coordinates.
 */
package com.qualara.geometry.impl;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Geometry.Type;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.MultiPoint;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.qualara.geometry.GeometryAPI;
import com.qualara.geometry.PolyShape;
import com.qualara.geometry.PolyShape.Path;
import com.qualara.geometry.Ring;
import com.qualara.geometry.Shape;
import com.qualara.utilities.functional.Tuple2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of {@link GeometryAPI} using ESRI framework.
 */
public class EsriGeometryImpl implements GeometryAPI {
	
	public static final double earthRadius = 6384400;
	public static final double degreeC1 = Math.PI / 180d;
	/**
	 * Length of one degree of arc on a circle of radius earthRadius, in the same unit as
	 * earthRadius.
	 */
	public static final double degree = earthRadius * degreeC1;

	/**
	 * Scales degree by the cosine of the latitude, which shrinks an east-west degree toward the
	 * poles. A latitude of 90 or more first has 90 subtracted, so 100 becomes 10.
	 */
	private double geoidFactor(double latitude) {
		if ( latitude >= 90 ) {
			latitude = latitude - 90;
		}
		double latDegree = Math.abs( latitude ) * degreeC1;
		return degree * Math.cos( latDegree );
	}

	/**
	 * Averages the absolute Y of each geometry's first point as a latitude. Other types count as
	 * 45, and an empty argument list uses 45 directly. For example, Y values 30 and -50 average to
	 * 40, giving degree times cos 40°.
	 */
	private double geoCorrection(Geometry... geos) {
		double ret = 0;
		int gCount = 0;
		for ( Geometry geo : geos ) {
			Type geoType = geo.getType();
			switch ( geoType ) {
				case Polygon:
					ret += Math.abs( ((Polygon) geo).getPoint( 0 ).getY() );
					break;
				case Polyline:
					ret += Math.abs( ((Polyline) geo).getPoint( 0 ).getY() );
					break;
				case MultiPoint:
					ret += Math.abs( ((MultiPoint) geo).getPoint( 0 ).getY() );
					break;
				case Point:
					ret += Math.abs( ((Point) geo).getY() );
					break;
				default:
					ret += 45D;
					break;
			}
			gCount++;
		}
		return gCount == 0 ? geoidFactor( 45d ) : geoidFactor( ret / gCount );
	}

	@Override
	/**
	 * Measured in square meters
	 */
	public double area(Shape... shape) {
		Geometry geometry = toGeometry( shape );
		// The planar area is in squared coordinate units, so the linear factor is squared. area2D
		// converts each shape separately, while the latitude comes from all the shapes built as
		// one geometry.
		return Math.abs( area2D( shape ) ) * Math.pow( geoCorrection( geometry ), 2 );
	}
	
	@Override
	/**
	 * Measured in meters
	 */
	public double distance(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		// Only g1's latitude chooses the scale factor; g2 does not affect it.
		return Math.abs( GeometryEngine.distance( g1, g2, null ) ) * geoCorrection( g1 );
	}
	
	@Override
	public boolean contain(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return GeometryEngine.contains( g1, g2, null );
	}
	
	@Override
	public boolean crosses(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return GeometryEngine.crosses( g1, g2, null );
	}
	
	@Override
	public Shape intersect(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return toShape( GeometryEngine.intersect( g1, g2, null ) );
	}

	@Override
	public boolean within(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return GeometryEngine.within( g1, g2, null );
	}
	
	@Override
	public boolean overlap(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return GeometryEngine.overlaps( g1, g2, null );
	}

	@Override
	public boolean touch(Shape shape1, Shape shape2) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		return GeometryEngine.touches( g1, g2, null );
	}

	/**
	 * Internal utility method for mapping geo framework to esri geometry
	 * @param shapes
	 * @return the equivalent esri geometry
	 */
	protected Geometry toGeometry( Shape... shapes ){
		
		// All shapes go into one geometry of the chosen type; for a multipath type, each shape
		// starts its own path.
		Type gType = buildGeometryType( shapes );
		Geometry geom = buildGeometry( gType );
		
		for ( Shape shape : shapes ) {
			boolean bFirstPoint = true;
			for ( Iterator<com.qualara.geometry.Point> it  = shape.getCoordinates().iterator(); it.hasNext(); ) {
				com.qualara.geometry.Point point = it.next();
				double xVal = point.getX();
				double yVal = point.getY();

				if ( bFirstPoint && (gType == Type.Polygon || gType == Type.Polyline) )	{
					((MultiPath) geom).startPath(xVal, yVal);
				}
				else if ( gType == Type.Polygon || gType == Type.Polyline ) {
					((MultiPath) geom).lineTo(xVal, yVal);
				}
				else if ( gType == Type.MultiPoint ) {
					((MultiPoint) geom).add (xVal, yVal);
				}
				else if ( gType == Type.Point ) {
					// For the Point type, the geometry is replaced by a point built from the first
					// coordinate, and the rest of that shape is skipped.
					geom = new Point (xVal, yVal);
					break;
				}
				bFirstPoint = false;
			}
			// A ring's inner shapes are appended as further paths of the same multipath, after the
			// ring's own outline.
			if ( (shape instanceof Ring) ){
				Ring ringShape = (Ring)shape;
				for ( PolyShape inside : ringShape.getInsides() ){
					geom = decorateRing( (MultiPath)geom, inside );
				}
			}
		}
		return geom;
	}
	
	/**
	 * Adds the shape's points as one new path; an empty shape adds nothing.
	 */
	private Geometry decorateRing( MultiPath geom, PolyShape shape ) {
		boolean bFirstPoint = true;
		for( com.qualara.geometry.Point point : shape.getCoordinates() ){
			if( bFirstPoint ) {
				geom.startPath( point.getX(), point.getY() );
				bFirstPoint = false;
			} else {
				geom.lineTo( point.getX(), point.getY() );
			}
		}
		return geom;
	}

	/**
	 * returns equivalent esri geometry type
	 * 
	 * @param shapes
	 * @return
	 */
	private Type buildGeometryType(Shape... shapes) {

		// With several shapes the type starts at MultiPoint. Any polyline raises it to Polyline
		// unless it is already Polygon, and any polygon sets Polygon; other shapes leave it
		// unchanged. So a point, a polyline and a polygon give Polygon in any order.
		if ( shapes.length > 1 ) {
			Type multiShapeType = Type.MultiPoint;

			for ( Shape shape : shapes ) {
				if ( shape instanceof com.qualara.geometry.Polyline ) {
					multiShapeType = (multiShapeType == Type.MultiPoint) ? Type.Polyline
							: multiShapeType;
				}
				else if ( shape instanceof com.qualara.geometry.Polygon ) {
					multiShapeType = Type.Polygon;
				}
			}
			return multiShapeType;
		}
		else if ( shapes.length == 1) {
			// Verify single point =>Point
			if ( shapes[ 0 ] instanceof com.qualara.geometry.Point ) {
				return Type.Point;
			}
			else if ( shapes[ 0 ] instanceof com.qualara.geometry.Polygon ) {
				return Type.Polygon;
			}
			else if ( shapes[ 0 ] instanceof com.qualara.geometry.Polyline ) {
				return Type.Polyline;
			}
			else if ( shapes[ 0 ] instanceof Ring ) {
				return Type.Polygon;
			}
		}
		
		// Reached for an empty array and for a single shape of any other kind.
		return Type.Point;
	}
	
	/**
	 * Returns an empty geometry of the given type; Point and every other type give an empty Point.
	 */
	private Geometry buildGeometry(Type type){
		switch (type) {
		  case Polygon :
			  return new Polygon();
		  case Polyline :
			  return new Polyline();
		  case MultiPoint :
			  return new MultiPoint();
		  default :
			  return new Point();
		}
	}

	/**
	 * Returns shape equivalent to geometry
	 * @param geometry
	 * @return
	 */
	// TODO: the coordinates list should be instantiated right away
	// and be populated directly from both loops
	private Shape toShape(Geometry geometry) {
		Shape shape = null;
		
		switch ( geometry.getType() ) {
			case Polygon:
				Polygon geoESRI = (Polygon)geometry;
				// With more than one path, each ESRI path becomes a Path added through addPath, so
				// the result keeps its path boundaries. A single path is read as a plain point
				// list.
				if(geoESRI.getPathCount() > 1 ){
					com.qualara.geometry.Polygon multiPathPolygon = new com.qualara.geometry.Polygon();
					int pathsNo = geoESRI.getPathCount();
					for( int i=0; i < pathsNo; i++){
						Path path = new Path();
						// The loop stops before getPathEnd, which the ESRI API gives as the index
						// just after the path's last point.
						for ( int pathPos = geoESRI.getPathStart(i); pathPos < geoESRI.getPathEnd(i); pathPos++) {
							double cX = geoESRI.getPoint(pathPos).getX();
							double cY = geoESRI.getPoint(pathPos).getY();
							path.addPoint( new com.qualara.geometry.Point( cX, cY ) );
						}
						multiPathPolygon.addPath(path);
					}
					shape = multiPathPolygon;
				}
				else{
					List<com.qualara.geometry.Point> points = new ArrayList<com.qualara.geometry.Point>();
					for ( int i = 0; i < geoESRI.getPointCount(); i++) {
						double cX = geoESRI.getPoint( i ).getX();
						double cY = geoESRI.getPoint( i ).getY();
						com.qualara.geometry.Point coordinate = new com.qualara.geometry.Point( cX, cY );
						points.add( coordinate );
					}
					shape = new com.qualara.geometry.Polygon( points );
				}
				break;
			case Polyline:
				List<com.qualara.geometry.Point> points = new ArrayList<com.qualara.geometry.Point>();
				Polyline polyline = (Polyline) geometry;
				// Same split as for polygons: several paths become Path objects, and a single path
				// becomes a plain point list.
				if ( polyline.getPathCount() > 1 ) {
					com.qualara.geometry.Polyline polyShape = new com.qualara.geometry.Polyline();
					int pathsNo = polyline.getPathCount();
					for ( int i = 0; i < pathsNo; i++) {
						Path path = new Path();
						for ( int pathPos = polyline.getPathStart( i ); pathPos < polyline.getPathEnd(i); pathPos++) {
							double cX = polyline.getPoint(pathPos).getX();
							double cY = polyline.getPoint(pathPos).getY();
							path.addPoint( new com.qualara.geometry.Point( cX, cY ) );
						}
						polyShape.addPath(path);
					}
					shape = polyShape;
				}
				else {
					for ( int i = 0; i < polyline.getPointCount(); i++) {
						double cX = polyline.getPoint( i ).getX();
						double cY = polyline.getPoint( i ).getY();
						com.qualara.geometry.Point coordinate = new com.qualara.geometry.Point( cX, cY );
						points.add( coordinate );
					}
					shape = new com.qualara.geometry.Polyline( points );
				}
				break;
			case MultiPoint:
				List<com.qualara.geometry.Point> multiPoints = new ArrayList<com.qualara.geometry.Point>();
				for (int i = 0; i < ((MultiPoint) geometry).getPointCount(); i++) {
					double cX = ((MultiPoint) geometry).getPoint( i ).getX();
					double cY = ((MultiPoint) geometry).getPoint( i ).getY();
					com.qualara.geometry.Point coordinate = new com.qualara.geometry.Point( cX, cY );
					multiPoints.add( coordinate );
				}
				shape = new com.qualara.geometry.MultiPoint( multiPoints);
				break;
			default:
				if ( geometry.isEmpty() ) {
					// An empty point has no coordinates; it comes back as a shape with no points.
					shape = new com.qualara.geometry.MultiPoint( new ArrayList<com.qualara.geometry.Point>() );
					break;
				}
				// A non-empty geometry of any other type is cast to Point here.
				double cX = ((Point) geometry).getX();
				double cY = ((Point) geometry).getY();
				shape = new com.qualara.geometry.Point( cX, cY);
				break;
		}
		return shape;
	}

	@Override
	public com.qualara.geometry.Point centroid( Shape... shapes ) {
		// With several shapes the centroid is a weighted mean. Each polygon contributes its own
		// centroid weighted by area2D, and each point and each polyline's middle point weighs 1.
		// Other shapes are ignored, and a total weight of 0 ends in null.
		if ( shapes.length > 1 ) {
			double Scxa = 0d;
			double Scya = 0d;
			double Sa = 0d;
			
			for ( int i = 0; i < shapes.length; i++) {
				Shape shape = shapes[ i ];
				if ( shape instanceof com.qualara.geometry.Polygon) {
					// weight center is taken as the centroid of a particle
					com.qualara.geometry.Point ci = centroid( shape );
					double ai = area2D( shape );

					Scxa += ci.getX() * ai;
					Scya += ci.getY() * ai;
					Sa += ai;
				}
				else if (shape instanceof com.qualara.geometry.Point) {
					com.qualara.geometry.Point p = (com.qualara.geometry.Point) shape;
					Scxa += p.getX() * 1d;
					Scya += p.getY() * 1d;
					Sa += 1d;
				}
				else if (shape instanceof com.qualara.geometry.Polyline) {
					com.qualara.geometry.Point ci = centroid( shape );
					Scxa += ci.getX() * 1d;
					Scya += ci.getY() * 1d;
					Sa += 1d;
				}
			}
			if ( Sa != 0 ) {
				return new com.qualara.geometry.Point( Scxa / Sa, Scya / Sa);
			}
		}
		else {
			// At least one shape is required here.
			Shape shape = shapes[ 0 ];
			if (shape instanceof com.qualara.geometry.Point) {
				return (com.qualara.geometry.Point) shape;
			}
			else if (shape instanceof com.qualara.geometry.Polyline) {
				Collection<com.qualara.geometry.Point> pointsList = shape.getCoordinates();
				com.qualara.geometry.Point[] points = pointsList.toArray( new com.qualara.geometry.Point[ pointsList.size() ] );
				return calculateMiddlePoint( points );
			}
			else if (shape instanceof com.qualara.geometry.Polygon) {
				// Uses the shoelace centroid, Cx = sumX / (6A). For the closed unit square
				// (0,0),(1,0),(1,1),(0,1),(0,0), aSum gives 1 and both sums give 3, so the
				// centroid is (0.5, 0.5).
				double area = aSum( shape );
				Tuple2<Double, Double> sumXY = sumXY( shape );
				double cX = 1d / (6d * area) * sumXY._1();
				double cY = 1d / (6d * area) * sumXY._2();
				return new com.qualara.geometry.Point( cX, cY);
			}
		}
		return null;
	}

	/** private helper **/
	private com.qualara.geometry.Point calculateMiddlePoint(com.qualara.geometry.Point[] points) {
		// Replaces the points by the midpoints of each neighbouring pair, n-1 times, until one
		// point remains, so the vertices are blended with binomial weights. For example,
		// (0,0),(2,0),(4,4) gives (1,0),(3,2) and then (2,1). A single point is returned as it is,
		// and at least one point is needed.
		int pSize = points.length;
		com.qualara.geometry.Point[] tmpPoints = points;
		for (int loop = pSize - 1; loop > 0; loop--) {
			List<com.qualara.geometry.Point> pList = new LinkedList<com.qualara.geometry.Point>();
			int pointsLen = tmpPoints.length;
			for (int idx = 0; idx < pointsLen - 1; idx++) {
				double xi = tmpPoints[ idx ].getX();
				double xi1 = tmpPoints[ idx + 1 ].getX();
				double yi = tmpPoints[ idx ].getY();
				double yi1 = tmpPoints[ idx + 1 ].getY();
				double xM = 0.5 * (xi + xi1);
				double yM = 0.5 * (yi + yi1);
				pList.add( new com.qualara.geometry.Point( xM, yM ) );
			}
			tmpPoints = pList.toArray( new com.qualara.geometry.Point[ pList.size() ] );
		}
		return tmpPoints[ 0 ];
	}

	/** private helper **/
	private double aSum(Shape shape) {
		// Shoelace sum over consecutive pairs only, so the closing edge counts only when the last
		// point repeats the first. The result is signed and positive for counterclockwise order.
		double ret = 0d;
		Collection<com.qualara.geometry.Point> pointsList = shape.getCoordinates();
		com.qualara.geometry.Point[] points = pointsList.toArray(new  com.qualara.geometry.Point[pointsList.size()]);
		int pointsLen = points.length;
		for (int i = 0; i < pointsLen - 1; i++) {
			double xi = points[ i ].getX();
			double xi1 = points[ i + 1 ].getX();
			double yi = points[ i ].getY();
			double yi1 = points[ i + 1 ].getY();

			ret += xi * yi1 - xi1 * yi;
		}
		return 0.5 * ret;
	}

	/** private helper **/
	private Tuple2<Double, Double> sumXY(Shape shape) {
		// Weights the same cross products by the x and y sums of each pair, as the shoelace
		// centroid needs; like aSum, it adds no edge from the last point back to the first.
		double xSum = 0d;
		double ySum = 0d;
		Collection<com.qualara.geometry.Point> pointsList = shape.getCoordinates();
		com.qualara.geometry.Point[] points = pointsList.toArray(new com.qualara.geometry.Point[pointsList.size()]);
		int pointsLen = points.length;
		for (int i = 0; i < pointsLen - 1; i++) {
			double xi = points[i].getX();
			double xi1 = points[ i + 1 ].getX();
			double yi = points[ i ].getY();
			double yi1 = points[ i + 1 ].getY();

			xSum += (xi + xi1) * (xi * yi1 - xi1 * yi);
			ySum += (yi + yi1) * (xi * yi1 - xi1 * yi);
		}
		return new Tuple2<Double, Double>(xSum, ySum);
	}

	@Override
	public boolean northOf( com.qualara.geometry.Point referencePoint, com.qualara.geometry.Point geometryPoint ) {
		return withNorth( referencePoint, geometryPoint ) > 0;
	}

	@Override
	public boolean southOf(com.qualara.geometry.Point referencePoint , com.qualara.geometry.Point geometryPoint ) {
		return withNorth( referencePoint, geometryPoint ) < 0;
	}

	@Override
	public boolean eastOf( com.qualara.geometry.Point referencePoint, com.qualara.geometry.Point geometryPoint ) {
		return withEast( referencePoint, geometryPoint ) > 0;
	}

	@Override
	public boolean westOf( com.qualara.geometry.Point referencePoint, com.qualara.geometry.Point geometryPoint ) {
		return withEast( referencePoint, geometryPoint ) < 0;
	}

	private int withNorth(com.qualara.geometry.Point reference,	com.qualara.geometry.Point point) {
		// Compares Y only: returns 1 when the reference has the greater Y, -1 when it has the
		// smaller, and 0 when they are equal. So northOf(ref, p) is true when ref has the greater
		// Y.
		if (point.getY() == reference.getY()) {
			return 0;
		}
		return reference.getY() > point.getY()	? 1	: -1;
	}

	private int withEast(com.qualara.geometry.Point reference, com.qualara.geometry.Point point) {
		// Same test on X: 1 when the reference has the greater X, so eastOf(ref, p) holds when
		// ref's X exceeds p's.
		if (point.getX() == reference.getX()) {
			return 0;
		}
		return reference.getX() > point.getX()	? 1	: -1;
	}
	
	@Override
	public double area2D( Shape... shape ) {
		double areaSum = 0.0d;
		for( Shape path : shape ){
			// Each shape is converted and measured on its own, and the planar areas are added in
			// squared coordinate units without taking absolute values.
			areaSum += toGeometry(path).calculateArea2D();
		}
		return areaSum;
	}
	
	@Override
	public double distance2D( Shape shape1, Shape shape2 ) {
		Geometry g1 = toGeometry( shape1 );
		Geometry g2 = toGeometry( shape2 );
		// Planar distance in coordinate units, without the latitude scaling that distance applies.
		return GeometryEngine.distance( g1, g2, null );
	}
	
	@Override
	public Shape simplyfy( Shape... shape ) {
		// All shapes are merged into one geometry of the type buildGeometryType picks, then
		// simplified, and the result comes back through toShape.
		Geometry g1 = toGeometry( shape );
		Geometry simplifiedG = GeometryEngine.simplify( g1, null );
		return toShape( simplifiedG );
	}
}
