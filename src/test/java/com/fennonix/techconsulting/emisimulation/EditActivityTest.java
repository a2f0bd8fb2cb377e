package com.fennonix.techconsulting.emisimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	private EditActivity start(Intent intent) {
		return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void titleAndFieldsFollowTheIntent() {
		EditActivity r = start(new Intent().putExtra("Type", 1).putExtra("V1", 1.5).putExtra("V2", -2.0).putExtra("V3", 0.25));
		assertEquals("Reference point R", text(r, R.id.textTitleOfEdit));
		assertEquals("1.5", text(r, R.id.editValue1));
		assertEquals("-2.0", text(r, R.id.editValue2));
		assertEquals("0.25", text(r, R.id.editValue3));

		EditActivity e = start(new Intent().putExtra("V1", 3.0));
		assertEquals("Evaluation point E", text(e, R.id.textTitleOfEdit));
	}

	@Test
	public void applyReturnsTheEditedValuesWithTheOtherExtras() {
		EditActivity a = start(new Intent().putExtra("Type", 1).putExtra("V1", 1.0).putExtra("V2", 2.0).putExtra("V3", 3.0));
		((EditText) a.findViewById(R.id.editValue1)).setText("-4.5");
		((EditText) a.findViewById(R.id.editValue3)).setText("");
		a.findViewById(R.id.buttonApply).performClick();
		assertFalse(a.isFinishing()); // an empty field is left to be corrected
		((EditText) a.findViewById(R.id.editValue3)).setText("7");
		a.findViewById(R.id.buttonApply).performClick();

		ShadowActivity shadow = Shadows.shadowOf(a);
		Intent result = shadow.getResultIntent();
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(1, result.getIntExtra("Type", -1));
		assertEquals(-4.5, result.getDoubleExtra("V1", 0), 0);
		assertEquals(2.0, result.getDoubleExtra("V2", 0), 0);
		assertEquals(7.0, result.getDoubleExtra("V3", 0), 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void cancelReturnsTheValuesPassedIn() {
		EditActivity a = start(new Intent().putExtra("Type", 0).putExtra("V1", 1.0).putExtra("V2", 2.0).putExtra("V3", 3.0));
		((EditText) a.findViewById(R.id.editValue1)).setText("9");
		a.findViewById(R.id.buttonCancel).performClick();

		Intent result = Shadows.shadowOf(a).getResultIntent();
		assertEquals(1.0, result.getDoubleExtra("V1", 0), 0);
		assertEquals(2.0, result.getDoubleExtra("V2", 0), 0);
		assertEquals(3.0, result.getDoubleExtra("V3", 0), 0);
		assertTrue(a.isFinishing());
	}
}
