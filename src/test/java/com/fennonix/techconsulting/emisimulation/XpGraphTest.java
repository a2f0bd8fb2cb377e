package com.fennonix.techconsulting.emisimulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XpGraphTest {

	private final xpGraph xp = new xpGraph();

	@Test
	public void linaxScaleFindsTheStepAndRescalesSmallValues() {
		xpGraph.Quadrupel plain = xp.new Quadrupel(0.0, 10.0, 0.0, 0.0);
		assertEquals("0", xp.LinaxScale(plain, 10));
		assertEquals(2.5, plain.step, 1e-12);
		assertEquals(0.0, plain.min, 1e-12);
		assertEquals(10.0, plain.max, 1e-12);

		// 0..90 in quarters of a ten would be 36 intervals: the step doubles to 10
		xpGraph.Quadrupel wide = xp.new Quadrupel(0.0, 90.0, 0.0, 0.0);
		xp.LinaxScale(wide, 10);
		assertEquals(10.0, wide.step, 1e-12);

		// field values of some 1e-5 are shown in units of 1e-5
		xpGraph.Quadrupel small = xp.new Quadrupel(1.0e-5, 3.0e-5, 0.0, 0.0);
		assertEquals("-5", xp.LinaxScale(small, 10));
		assertEquals(-5.0, small.exponent, 0);
		assertEquals(0.25, small.step, 1e-12);
	}

	@Test
	public void numbersAsTextAndTheirExponent() {
		assertEquals("2.5", xp.RealToString(2.5));
		assertEquals("3", xp.RealToString(3.0));
		assertEquals("0", xp.RealToString(0.0));
		assertEquals(1, xp.Exponent(12.0));
		assertEquals(-3, xp.Exponent(0.001));
		assertEquals(0, xp.Exponent(0.0));
	}

	@Test
	public void uscaleWidensTheRangeAndAZeroSpan() {
		xpGraph.Point u1 = xp.new Point(0.0, 4.0);
		xpGraph.Point u2 = xp.new Point(10.0, 4.0);
		xp.Uscale(u1, u2, 25.0);
		assertEquals(-1.25, xp.Xaxmin, 1e-12);
		assertEquals(11.25, xp.Xaxmax, 1e-12);
		assertEquals(3.0, xp.Yaxmin, 1e-12);
		assertEquals(5.0, xp.Yaxmax, 1e-12);
	}

	@Test
	public void scaleMapsWorldToScreenWithYUpward() {
		xp.Xaxmin = 0.0;
		xp.Xaxmax = 10.0;
		xp.Yaxmin = -1.0;
		xp.Yaxmax = 1.0;
		xp.Uaxmin = 100;
		xp.Uaxmax = 300;
		xp.Vaxmin = 50;
		xp.Vaxmax = 250;
		xpGraph.Point pp = xp.new Point();
		xp.Scale(2.5, -1.0, pp);
		assertEquals(150.0, pp.x, 0);
		assertEquals(250.0, pp.y, 0);
		xp.Scale(xp.new Point(10.0, 1.0), pp);
		assertEquals(300.0, pp.x, 0);
		assertEquals(50.0, pp.y, 0);
	}

	@Test
	public void setDataOutOfRangeChangesNoDataSet() {
		xpView view = new xpView(RuntimeEnvironment.getApplication());
		double[] ones = new double[64];
		java.util.Arrays.fill(ones, 1.0);
		view.setData(3, ones, ones);
		view.setData(-1, ones, ones);
		assertArrayEquals(new boolean[] { false, false, false }, view.lData);
		assertArrayEquals(new double[64], view.y1, 0);
		assertArrayEquals(new double[64], view.y3, 0);
		view.setData(1, ones, ones);
		assertArrayEquals(new boolean[] { false, true, false }, view.lData);
		assertArrayEquals(ones, view.y2, 0);
	}
}
