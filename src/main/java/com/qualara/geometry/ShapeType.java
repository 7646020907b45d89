/*
 * Tags telling which kind of shape a Shape object is.
 */
package com.qualara.geometry;

public enum ShapeType {
	POINT, MULTIPOINT, POLYLINE, POLYGON
}
