/*
 * Holds three float components r, g and b; the double constructor narrows each one by a cast, and
 * the copy constructor duplicates the fields.
 */
package com.fennonix.techconsulting.emisimulation;

class tTriple {
	public float r, g, b;

	tTriple() {
		this.r = 0;
		this.g = 0;
		this.b = 0;
	}

	tTriple(double r, double g, double b) {
		this.r = (float) r;
		this.g = (float) g;
		this.b = (float) b;
	}

	tTriple(tTriple src) {
		this.r = src.r;
		this.g = src.g;
		this.b = src.b;
	}
}
