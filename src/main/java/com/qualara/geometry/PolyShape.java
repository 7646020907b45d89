/*
 * Keeps an ordered list of points for open shapes, optionally split into paths whose points are
 * also appended to that list, so each path's points occupy one contiguous run of it. addPath
 * records where each run begins, and the path accessors combine that record with the stored Path
 * objects. Equality and hash code look only at the point list, so shapes whose path splits differ
 * but whose points match compare equal.
 */
package com.qualara.geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main abstraction for all open shapes. Stores and acts against cloud of points
 * or many(at least one) linear path.
 */
public abstract class PolyShape implements Shape {
	
	/**
	 * Shared point list: getCoordinates returns this same list, so a caller that edits it changes
	 * the shape directly.
	 */
	protected List<Point> coordinates = new ArrayList<Point>();
	
	public PolyShape(final Collection<Point> coordinates) {
		for ( Point coordinate : coordinates ) {
			this.coordinates.add( coordinate );
		}
	}
	
	public PolyShape(final Point... coordinates) {
		this.coordinates.addAll( Arrays.asList( coordinates ) );
	}

	/**
	 * Creates fresh lists and a fresh map, but the Point and Path objects inside them are shared
	 * with other.
	 */
	protected PolyShape(PolyShape other) {
		this.coordinates.addAll( other.coordinates );
		this.paths.addAll( other.paths );
		this.pathNo_startidxMapping.putAll( other.pathNo_startidxMapping );
	}

	public Collection<Point> getCoordinates() {
		return coordinates;
	}

	public boolean isEmpty() {
		return coordinates.isEmpty();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((coordinates == null) ? 0 : coordinates.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// Requires the exact same class, so a Polygon and a Polyline with identical points never
		// compare equal.
		if ( getClass() != obj.getClass() )
			return false;
		PolyShape other = (PolyShape) obj;
		if ( coordinates == null ) {
			if ( other.coordinates != null )
				return false;
		}
		else if ( !coordinates.equals( other.coordinates ) )
			return false;
		return true;
	}
	
	/*
	 * ability to segment into paths
	 */
	protected List<Path> paths = new ArrayList<Path>();
	/**
	 * Maps a path's position in paths to the index in coordinates where that path's points begin.
	 */
	protected Map<Integer, Integer> pathNo_startidxMapping = new HashMap<Integer, Integer>();
	
	/**
	 * Counts points held in paths only, so a shape filled only through a constructor of points reports 0.
	 */
	public int getPointCount(){
		int count = 0;
		for( Path path : paths) {
			count += path.getPointCount();
		}
		return count;
	}
	
	public Point getPoint( int index ) {
		return coordinates.get( index );
	}
	
	public void addPath( Path path ) {
		// The key is read before the add, so it equals the new path's index. For example, after a
		// 3-point first path, a second path maps 1 to 3.
		pathNo_startidxMapping.put( paths.size(), coordinates.size() );
		paths.add( path );
		// The path's points are taken at this moment, so points added to the Path object later do
		// not appear in coordinates.
		coordinates.addAll( path.getPointList() );
	}
	
	public void setPath( int index, Path path )
	{
		paths.set( index, path );
	}
	
	public int getPathCount(){
		return paths.size();
	}
	
	public int getPathEnd( int pathIndex ){
		int pathStartIndex = pathNo_startidxMapping.get( pathIndex ); 
		// Returns the inclusive last index of the run: a start of 3 with 4 points gives 6.
		return pathStartIndex + paths.get( pathIndex ).getPointCount() - 1;
	}
	
	public Point getPathEndPoint( int pathIndex )
	{
		return paths.get( pathIndex ).getEnd();
	}
	
	public int getPathStart( int pathIndex ){
		return pathNo_startidxMapping.get( pathIndex ); 
	}
	
	public Point getPathStartPoint( int pathIndex ){
		return paths.get( pathIndex ).getStart();
	}
	
	public int getPathSize( int pathIndex ){
		return paths.get( pathIndex ).getPointCount();
	}
	
	public static class Path {
		List<Point> points = new ArrayList<Point>();
		
		public void addPoint( Point p ) {
			points.add( p );
		}
		
		public void setPoint( int index, Point p ) {
			points.set( index, p );
		}
		
		public Point getStart(){
			return points.get( 0 );
		}
		
		public Point getEnd(){
			return points.get( points.size() - 1 );
		}
		
		public int getPointCount(){
			return points.size();
		}
		
		public Point getPoint( int index ){
			return points.get( index );
		}
		
		public Point[] getPoints(){
			return points.toArray( new Point[points.size()] );
		}
		
		public List<Point> getPointList(){
			return points;
		}
	}
}
