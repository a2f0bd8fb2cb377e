package com.fennonix.techconsulting.emisimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ViewContainerTest {

	private static Intent extras(double distCurr) {
		return new Intent().putExtra("CageX", 2.0).putExtra("CageY", 1.5).putExtra("CageZ", 1.0)
				.putExtra("IX", 1.0).putExtra("IY", 0.5).putExtra("IZ", 0.0)
				.putExtra("RX", 0.2).putExtra("RY", -0.1).putExtra("RZ", 0.3)
				.putExtra("P1x", -1.0).putExtra("P1y", 3.0).putExtra("P1z", 0.0)
				.putExtra("P2x", 1.0).putExtra("P2y", 3.0).putExtra("P2z", 0.5)
				.putExtra("DistCurr", distCurr).putExtra("N", 10);
	}

	private static myView start(Intent intent) {
		viewContainer a = Robolectric.buildActivity(viewContainer.class, intent).setup().get();
		return (myView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void drag(myView v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
	}

	@Test
	public void extrasBuildTheCageAndItsColouredFieldLine() {
		myView v = start(extras(2.0));
		MK_Cage expected = new MK_Cage();
		expected.setDimensions(2.0, 1.5, 1.0, 10);
		expected.setDisturbance(new MK_Point(-1.0, 3.0, 0.0), new MK_Point(1.0, 3.0, 0.5), 2.0);
		Palette palette = new Palette();

		assertEquals(64, v.linePoints.length);
		assertEquals(0.2 - 2.0, v.linePoints[0].x, 1e-12);
		assertEquals(0.2 + 2.0, v.linePoints[63].x, 1e-12);
		for (int i = 0; i < 64; i++) {
			MK_Point p = v.linePoints[i];
			assertEquals(-0.1, p.y, 0);
			assertEquals(0.3, p.z, 0);
			MK_Point b = expected.Field(p, 1.0, 0.5, 0.0);
			MK_Point got = v.cage.Field(p, 1.0, 0.5, 0.0);
			assertEquals(b.x, got.x, 1e-18);
			assertEquals(b.y, got.y, 1e-18);
			assertEquals(b.z, got.z, 1e-18);
			tTriple c = palette.getColor(b.length());
			assertEquals(c.r, v.lineColors[i].r, 0);
			assertEquals(c.g, v.lineColors[i].g, 0);
			assertEquals(c.b, v.lineColors[i].b, 0);
		}
	}

	@Test
	public void withoutExtrasTheViewIsShownWithoutInit() {
		myView v = start(new Intent());
		assertNull(v.cage);
		assertEquals(Constants.EVAL_MOVE_MODE, v.mode);
	}

	@Test
	public void menuItemsSetTheirModes() {
		viewContainer a = Robolectric.buildActivity(viewContainer.class, extras(0.0)).setup().get();
		myView v = (myView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		Shadows.shadowOf(a).clickMenuItem(R.id.action_movemode);
		assertEquals(Constants.DRAG_MODE, v.mode);
		Shadows.shadowOf(a).clickMenuItem(R.id.action_turnmode);
		assertEquals(Constants.TURN_MODE, v.mode);
		assertEquals(-0.1 - 1.5, v.linePoints[0].y, 1e-12); // the line now runs along y
		Shadows.shadowOf(a).clickMenuItem(R.id.action_evalmode);
		assertEquals(Constants.EVAL_MOVE_MODE, v.mode);
		assertEquals(0.2 - 2.0, v.linePoints[0].x, 1e-12);
	}

	@Test
	public void dragsMoveTheCageTurnItOrMoveTheEvaluationPoint() {
		myView v = start(extras(0.0));
		int w = v.getWidth();
		assertTrue(w > 0);

		v.setMode(Constants.DRAG_MODE);
		drag(v, w / 2f, -w / 4f);
		assertEquals(1.0, v.cage.Shift.x, 1e-6);
		assertEquals(0.5, v.cage.Shift.y, 1e-6);
		MK_Cage moved = new MK_Cage();
		moved.setDimensions(2.0, 1.5, 1.0, 10);
		moved.Shift.setValues(1.0, 0.5, 0.0);
		moved.refreshCagePoints();
		assertEquals(moved.CageX1.SubCagePoints[0].x, v.cage.CageX1.SubCagePoints[0].x, 1e-6);

		v.setMode(Constants.TURN_MODE);
		drag(v, w / 2f, 0);
		assertEquals(90.0, v.cage.ZRot, 1e-6);
		MK_Point corner = v.cage.CageZ1.SubCagePoints[0].minus(v.cage.Shift);
		assertEquals(0.75, Math.abs(corner.x), 1e-6); // the 2 by 1.5 cage stands across
		assertEquals(1.0, Math.abs(corner.y), 1e-6);

		v.setMode(Constants.EVAL_MOVE_MODE);
		MK_Point before = new MK_Point(v.evalPoint);
		drag(v, -w / 2f, 0);
		assertEquals(before.x - 1.0, v.evalPoint.x, 1e-6);
		assertEquals(before.y, v.evalPoint.y, 1e-6);
		assertEquals(v.evalPoint.x - 2.0, v.linePoints[0].x, 1e-6);
	}

	private static List<Integer> drawnModes(myView v) {
		List<Integer> modes = new ArrayList<>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glDrawArrays"))
						modes.add((Integer) args[0]);
					return null;
				});
		v.onDrawFrame(gl);
		return modes;
	}

	@Test
	public void drawsSixLoopsAndTheWireOnlyWithItsCurrent() {
		List<Integer> withCurrent = drawnModes(start(extras(2.0)));
		assertEquals(6, withCurrent.stream().filter(m -> m == GL10.GL_LINE_LOOP).count());
		assertEquals(1, withCurrent.stream().filter(m -> m == GL10.GL_LINES).count());
		List<Integer> without = drawnModes(start(extras(0.0)));
		assertEquals(6, without.stream().filter(m -> m == GL10.GL_LINE_LOOP).count());
		assertEquals(0, without.stream().filter(m -> m == GL10.GL_LINES).count());
	}
}
