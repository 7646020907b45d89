/*
 * Declares the measures, spatial predicates, compass tests, centroid and merge operations an
 * implementation offers on Shape values. Varargs methods combine several shapes into one result.
 */
package com.qualara.geometry;

/**
 * Geometry operations on shapes. Areas and distances without the 2D suffix are in square meters
 * and meters, the 2D ones in coordinate units.
 */
public interface GeometryAPI {

	double area(Shape... shape);

	double distance(Shape shape1, Shape shape2);

	boolean contain(Shape shape1, Shape shape2);

	boolean crosses(Shape shape1, Shape shape2);

	Shape intersect(Shape shape1, Shape shape2);

	boolean within(Shape shape1, Shape shape2);

	boolean overlap(Shape shape1, Shape shape2);

	boolean touch(Shape shape1, Shape shape2);

	Point centroid(Shape... shapes);

	/**
	 * The tests show this holds when the first point lies above the second, and is false for equal
	 * points.
	 */
	boolean northOf(Point referencePoint, Point geometryPoint);

	boolean southOf(Point referencePoint, Point geometryPoint);

	boolean eastOf(Point referencePoint, Point geometryPoint);

	boolean westOf(Point referencePoint, Point geometryPoint);

	double area2D(Shape... shape);

	double distance2D(Shape shape1, Shape shape2);

	/**
	 * The tests show mixed shapes merge into the highest type among them.
	 */
	Shape simplyfy(Shape... shape);
}
