package com.fennonix.techconsulting.emisimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MK_CageTest {

	private final MK_Point centre = new MK_Point(0.0, 0.0, 0.0);

	@Test
	public void eachPairGivesTheSameFieldAlongItsOwnAxisAtTheCentre() {
		MK_Cage cage = new MK_Cage();
		MK_Point b = cage.Field(centre, 1.0, 0.0, 0.0);
		double tol = 1e-12 * Math.abs(b.x);
		assertTrue(Math.abs(b.x) > 0.0);
		assertEquals(0.0, b.y, tol);
		assertEquals(0.0, b.z, tol);
		assertEquals(-b.x, cage.Field(centre, -1.0, 0.0, 0.0).x, tol);
		// the loops of the cube are all wound the same way round their axes
		assertEquals(b.x, cage.Field(centre, 0.0, 1.0, 0.0).y, tol);
		assertEquals(b.x, cage.Field(centre, 0.0, 0.0, 1.0).z, tol);
	}

	@Test
	public void fieldGrowsWithTheWindings() {
		MK_Cage cage = new MK_Cage();
		MK_Point p = new MK_Point(0.1, 0.2, -0.1);
		cage.setDimensions(1.0, 1.0, 1.0, 10);
		MK_Point b10 = cage.Field(p, 1.0, 0.5, 0.2);
		cage.setDimensions(1.0, 1.0, 1.0, 30);
		MK_Point b30 = cage.Field(p, 1.0, 0.5, 0.2);
		assertEquals(3.0 * b10.x, b30.x, 1e-12 * Math.abs(b30.x));
		assertEquals(3.0 * b10.y, b30.y, 1e-12 * Math.abs(b30.y));
		assertEquals(3.0 * b10.z, b30.z, 1e-12 * Math.abs(b30.z));

		// the disturbance is a single wire, whatever the windings of the cage
		cage.setDisturbance(new MK_Point(-1.0, 5.0, 0.0), new MK_Point(1.0, 5.0, 0.0), 2.0);
		MK_Point wire30 = cage.Field(p, 0.0, 0.0, 0.0);
		cage.setDimensions(1.0, 1.0, 1.0, 10);
		assertEquals(wire30.z, cage.Field(p, 0.0, 0.0, 0.0).z, 1e-12 * Math.abs(wire30.z));
	}

	@Test
	public void disturbanceAddsTheWireFieldAndZeroAddsNothing() {
		MK_Cage cage = new MK_Cage();
		MK_Point alone = cage.Field(centre, 1.0, 1.0, 1.0);
		// a wire along x at y = 5, above the centre
		cage.setDisturbance(new MK_Point(-1.0, 5.0, 0.0), new MK_Point(1.0, 5.0, 0.0), 0.0);
		MK_Point zero = cage.Field(centre, 1.0, 1.0, 1.0);
		assertEquals(alone.x, zero.x, 0);
		assertEquals(alone.y, zero.y, 0);
		assertEquals(alone.z, zero.z, 0);

		cage.setDisturbance(new MK_Point(-1.0, 5.0, 0.0), new MK_Point(1.0, 5.0, 0.0), 2.0);
		MK_Point with = cage.Field(centre, 1.0, 1.0, 1.0);
		double wire = with.z - alone.z;
		assertTrue(Math.abs(wire) > 0.0);
		assertEquals(alone.x, with.x, 1e-12 * Math.abs(wire));
		assertEquals(alone.y, with.y, 1e-12 * Math.abs(wire));
		cage.setDisturbance(new MK_Point(-1.0, 5.0, 0.0), new MK_Point(1.0, 5.0, 0.0), -2.0);
		assertEquals(-wire, cage.Field(centre, 1.0, 1.0, 1.0).z - alone.z, 1e-12 * Math.abs(wire));
	}

	@Test
	public void paletteMapsOneMicroToTheMiddleAndClampsTheEnds() {
		Palette palette = new Palette();
		tTriple middle = palette.getColor(1e-6);
		assertEquals(1.0f, middle.r, 0);
		assertEquals(1.0f, middle.g, 0);
		assertEquals(1.0f, middle.b, 0);
		tTriple low = palette.getColor(1e-15);
		assertEquals(0.0f, low.r, 0);
		assertEquals(1.0f, low.g, 0);
		assertEquals(0.0f, low.b, 0);
		tTriple high = palette.getColor(1e6);
		assertEquals(1.0f, high.r, 0);
		assertEquals(0.5f - 0.5f * 9 / 11, high.g, 1e-6);
		assertEquals(0.0f, high.b, 0);
	}
}
