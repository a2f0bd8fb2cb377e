package com.fennonix.techconsulting.emisimulation;

class SubCage {
	protected MK_Point[] SubCagePoints;

	SubCage() {
		// Always exactly four points, each created here so no entry starts null.
		SubCagePoints = new MK_Point[4];
		// hard coded number of points
		for (int i = 0; i < 4; i++) {
			SubCagePoints[i] = new MK_Point();
		}
	}

}
