/*
 * Holds two values of independent types, read back unchanged through _1 and _2.
 */
package com.qualara.utilities.functional;

/**
 * Immutable pair of two values.
 */
public class Tuple2<A, B> {

	private final A first;
	private final B second;

	public Tuple2(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A _1() {
		return first;
	}

	public B _2() {
		return second;
	}
}
