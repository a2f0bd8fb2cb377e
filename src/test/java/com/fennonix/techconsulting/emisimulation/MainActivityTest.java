package com.fennonix.techconsulting.emisimulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void set(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	// chooses the menu item, runs EditActivity on the intent it starts and hands its result back
	private static Intent edit(MainActivity main, int item, String v1, String v2, String v3) {
		ShadowActivity shadow = Shadows.shadowOf(main);
		shadow.clickMenuItem(item);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		Intent sent = new Intent(started.intent); // EditActivity writes onto the intent it gets
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, started.intent).setup().get();
		set(edit, R.id.editValue1, v1);
		set(edit, R.id.editValue2, v2);
		set(edit, R.id.editValue3, v3);
		edit.findViewById(R.id.buttonApply).performClick();
		shadow.receiveResult(started.intent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
		return sent;
	}

	@Test
	public void launcherStartsTheFormFromTheCagesDefaults() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		String[] shown = { text(main, R.id.Cxvalue), text(main, R.id.Izvalue), text(main, R.id.Nvalue),
				text(main, R.id.DistPyValue), text(main, R.id.DirxValue), text(main, R.id.DistCurrValue), text(main, R.id.Exvalue) };
		assertArrayEquals(new String[] { "1.0", "1.0", "26", "5.0", "2.0", "0.0", "0.0" }, shown);
		assertEquals(main.plot, ((ViewGroup) main.findViewById(R.id.xpView)).getChildAt(0));
	}

	@Test
	public void editingEChangesEAndEditingRChangesR() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent toE = edit(main, R.id.action_editE, "0.5", "-0.25", "1");
		assertEquals(0, toE.getIntExtra("Type", -1));
		assertEquals("0.5", text(main, R.id.Exvalue));
		assertEquals("-0.25", text(main, R.id.Eyvalue));
		assertEquals("1.0", text(main, R.id.Ezvalue));
		assertEquals("0.0", text(main, R.id.Rxvalue));

		Intent toR = edit(main, R.id.action_editR, "2", "3", "4");
		assertEquals(1, toR.getIntExtra("Type", -1));
		assertEquals(0.0, toR.getDoubleExtra("V1", -1), 0);
		assertEquals("2.0", text(main, R.id.Rxvalue));
		assertEquals("4.0", text(main, R.id.Rzvalue));
		assertEquals("0.5", text(main, R.id.Exvalue));
		// a second edit of E starts from its values
		Intent again = edit(main, R.id.action_editE, "0", "0", "0");
		assertEquals(-0.25, again.getDoubleExtra("V2", 0), 0);
	}

	@Test
	public void button3DStartsTheViewWithTheFormsValues() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		set(main, R.id.Cxvalue, "");
		main.findViewById(R.id.button3D).performClick();
		assertNull(Shadows.shadowOf(main).getNextStartedActivity()); // the form is left to be corrected
		set(main, R.id.Cxvalue, "2.5");
		set(main, R.id.Izvalue, "-3");
		set(main, R.id.Nvalue, "12");
		set(main, R.id.DistPyValue, "4");
		set(main, R.id.DirxValue, "1.5");
		set(main, R.id.DirzValue, "2");
		set(main, R.id.DistCurrValue, "0.7");
		edit(main, R.id.action_editR, "0.1", "0.2", "0.3");
		main.findViewById(R.id.button3D).performClick();

		Intent i = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(viewContainer.class.getName(), i.getComponent().getClassName());
		String[] keys = { "CageX", "CageY", "CageZ", "IX", "IY", "IZ", "RX", "RY", "RZ", "P1x", "P1y", "P1z", "P2x", "P2y", "P2z", "DistCurr" };
		double[] values = { 2.5, 1.0, 1.0, 1.0, 1.0, -3.0, 0.1, 0.2, 0.3, -1.0, 4.0, 0.0, 0.5, 4.0, 2.0, 0.7 };
		for (int k = 0; k < keys.length; k++)
			assertEquals(keys[k], values[k], i.getDoubleExtra(keys[k], Double.NaN), 1e-12);
		assertEquals(12, i.getIntExtra("N", 0));
	}

	private static void assertPlotIsTheField(MainActivity main, MK_Cage cage, MK_Point e, double size) {
		xpView plot = main.plot;
		double[][] sets = { plot.y1, plot.y2, plot.y3 };
		for (int i = 0; i < 64; i++) {
			double x = e.x - size + i * 2.0 * size / 63;
			assertEquals(x, plot.x1[i], 1e-12);
			assertEquals(x, plot.x3[i], 1e-12);
			MK_Point b = cage.Field(new MK_Point(x, e.y, e.z), 1.0, 1.0, 1.0);
			assertEquals(b.x, sets[0][i], 1e-18);
			assertEquals(b.y, sets[1][i], 1e-18);
			assertEquals(b.z, sets[2][i], 1e-18);
		}
	}

	@Test
	public void plotShowsTheFieldAlongXThroughEAndFollowsTheForm() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertPlotIsTheField(main, new MK_Cage(), new MK_Point(), 1.0);
		set(main, R.id.Nvalue, "");
		controller.pause().resume();
		assertPlotIsTheField(main, new MK_Cage(), new MK_Point(), 1.0);

		set(main, R.id.Nvalue, "26");
		set(main, R.id.Cxvalue, "2");
		set(main, R.id.DistCurrValue, "5");
		edit(main, R.id.action_editE, "0.3", "0.1", "-0.2");
		controller.pause().resume();
		MK_Cage cage = new MK_Cage();
		cage.setDimensions(2.0, 1.0, 1.0, 26);
		cage.setDisturbance(new MK_Point(-1.0, 5.0, 0.0), new MK_Point(1.0, 5.0, 0.0), 5.0);
		assertPlotIsTheField(main, cage, new MK_Point(0.3, 0.1, -0.2), 2.0);
	}
}
