package com.fennonix.techconsulting.emisimulation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/*
 This activity is used to solely display the relevant information of the model.
 */

public class viewContainer extends Activity {

	private myView mGLSurfaceView;
	public final String TAG = viewContainer.class.getSimpleName();
	public int Offx, Offy, Offz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create a new instance for the rendering of the model in 3d space
		mGLSurfaceView = new myView(this);
		setContentView(mGLSurfaceView);
		// Get the extras that are submitted from the calling activity and create the model
		final Bundle pExtras = getIntent().getExtras(); // Get the extras
		MK_Cage currCube = new MK_Cage();
		// Create instance of cube
		MK_Point rPoint, iPoint; // Point for reference and evaluation
		// Without extras the view is shown but Init is never called.
		if (pExtras != null) {
			double x, y, z, rx, ry, rz, ix, iy, iz, dCurr, dx1, dy1, dz1, dx2, dy2, dz2;
			int n;
			// Bundle.getDouble and getInt return 0 for a missing key, so absent values become
			// zeros rather than reaching the catch.
			try {
				x = pExtras.getDouble("CageX");
				y = pExtras.getDouble("CageY");
				z = pExtras.getDouble("CageZ");
				ix = pExtras.getDouble("IX");
				iy = pExtras.getDouble("IY");
				iz = pExtras.getDouble("IZ");
				rx = pExtras.getDouble("RX");
				ry = pExtras.getDouble("RY");
				rz = pExtras.getDouble("RZ");
				// disturbance points
				dx1 = pExtras.getDouble("P1x");
				dy1 = pExtras.getDouble("P1y");
				dz1 = pExtras.getDouble("P1z");
				dx2 = pExtras.getDouble("P2x");
				dy2 = pExtras.getDouble("P2y");
				dz2 = pExtras.getDouble("P2z");
				// disturbance current
				dCurr = pExtras.getDouble("DistCurr");
				n = pExtras.getInt("N");
			} // catches all exceptions; initialisation is aborted
			catch (Exception ex) {
				Log.e(TAG, "getting extras: ", ex);
				// On failure the empty view stays on screen and Init is skipped.
				return;
			}
			Log.i(TAG, "Setting dimensions");
			// Initialize cube with values received earlier
			currCube.setDimensions(x, y, z, n);
			currCube.setDisturbance(new MK_Point(dx1, dy1, dz1), new MK_Point(dx2, dy2, dz2), dCurr);
			rPoint = new MK_Point(rx, ry, rz);
			iPoint = new MK_Point(ix, iy, iz);
			// start rending view
			Log.i(TAG, "Init surfaceview");
			// Called only after the cube has its dimensions and disturbance, so the view receives
			// a fully set model.
			mGLSurfaceView.Init(currCube, rPoint, iPoint);
			Log.i(TAG, "Init surfaceview ready");
			// Setting Focus, Activating Listeners, Requesting Input
			mGLSurfaceView.requestFocus();
			mGLSurfaceView.setFocusableInTouchMode(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLSurfaceView.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The check mark only flips, while setMode always runs.
		case R.id.action_movemode:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			mGLSurfaceView.setMode(Constants.DRAG_MODE);
			return true;
		case R.id.action_evalmode:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			mGLSurfaceView.setMode(Constants.EVAL_MOVE_MODE);
			mGLSurfaceView.requestGenLine(0);
			return true;
		case R.id.action_turnmode:
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			mGLSurfaceView.setMode(Constants.TURN_MODE);
			mGLSurfaceView.requestGenLine(1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
