/*
 * Contract every shape meets: a collection of its points and a ShapeType tag.
 */
package com.qualara.geometry;

import java.util.Collection;

/**
 * Any shape that can be handed to {@link GeometryAPI}.
 */
public interface Shape {

	Collection<Point> getCoordinates();

	ShapeType getType();
}
