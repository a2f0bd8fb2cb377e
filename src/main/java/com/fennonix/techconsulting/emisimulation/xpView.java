/*
 * Custom view that plots up to three stored data series, each in its own horizontal third of the
 * canvas, through an xpGraph helper. setData copies N samples into one of three fixed slots and
 * marks that slot as filled. onDraw sizes a margin from the smaller canvas side, derives the text
 * size from it, configures the shared Paint and hands only the filled slots to xpPlotArray. A
 * touch-down only triggers a redraw.
 */
package com.fennonix.techconsulting.emisimulation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class xpView extends View {
	boolean lInitialized;
	int Breite, Hoehe;
	Paint paint;
	Rect Re;
	int delta;
	double x1[], y1[], x2[], y2[], x3[], y3[];
	int N;
	xpGraph xp;
	int mTextSize;
	public final String TAG = xpView.class.getSimpleName(); // returns Tag ID for
															// LogFile
	boolean lData[];
	String XTitle, Title;

	public xpView(Context context) {
		super(context);
		lInitialized = false;
		Breite = 0;
		Hoehe = 0;
		delta = 10;
		N = 64; // this can be generalized by providing also an index, but
				// consider at the maximum field resolution requested
		Log.i(TAG, "Class init");
		paint = new Paint();
		Re = new Rect();
		xp = new xpGraph(); // initialize xpGraph
		// assign field for values
		x1 = new double[N];
		y1 = new double[N]; // up to three data sets can be plotted at any time
		x2 = new double[N];
		y2 = new double[N];
		x3 = new double[N];
		y3 = new double[N];
		lData = new boolean[3];
		lData[2] = lData[1] = lData[0] = false;
		XTitle = "x-axis"; // default title for x-axis
		Title = "Field amplitude";
		mTextSize = 2;
		this.lInitialized = false;
	}

	/**
	 * Copies exactly N values from vx and vy, so both arrays must hold at least N elements; an
	 * index outside 0..2 is only logged, and no slot or flag changes.
	 */
	void setData(int index, double vx[], double vy[]) {
		if (index < 0 || index > 2) { // not in range
			Log.e(TAG, "Index out of bounds!");
		} else {
			switch (index) {
			case 0:
				for (int i = 0; i < N; i++) {
					x1[i] = vx[i];
					y1[i] = vy[i];
				}
				break;
			case 1:
				for (int i = 0; i < N; i++) {
					x2[i] = vx[i];
					y2[i] = vy[i];
				}
				break;
			case 2:
				for (int i = 0; i < N; i++) {
					x3[i] = vx[i];
					y3[i] = vy[i];
				}
			}
			lData[index] = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a touch-down is consumed and forces a redraw; every other action is returned as
		// unhandled.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Breite = canvas.getWidth();
		Hoehe = canvas.getHeight();
		xp.setPaint(paint);// set paint instance
		// The margin is a twelfth of the shorter side, e.g. a 600x900 canvas gives delta 50.
		if (Breite < Hoehe) {
			delta = Breite / 12;
		} else {
			delta = Hoehe / 12;
		}
		mTextSize = xp.xpDetermineTextsize(delta);
		xp.setTextsize(mTextSize);
		xp.setDelta(delta);
		Re = canvas.getClipBounds();
		xpGraph.lOutsideChart = false;
		this.lInitialized = true;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(mTextSize);
		paint.setColor(Color.rgb(55, 55, 55));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(mTextSize);
		paint.setColor(Color.rgb(255, 0, 0)); // Red is default for text
		xp.setCanvas(canvas);
		// determine partial areas
		Rect area1 = new Rect(Re);
		Rect area2 = new Rect(Re);
		Rect area3 = new Rect(Re);
		// split canvas area in three compartments
		area1.bottom = Re.bottom / 3;
		area2.top = area1.bottom;
		area2.bottom = Re.bottom * 2 / 3;
		area3.top = area2.bottom;
		if (lData[0]) {
			xp.xpPlotArray(y1, x1, N, area1, false, false, Title,
					XTitle,getResources().getString(R.string.field_in_x));
		}
		if (lData[1]) {
			xp.xpPlotArray(y2, x2, N, area2, false, false, Title,
					XTitle,getResources().getString(R.string.field_in_y));
		}
		if (lData[2]) {
			xp.xpPlotArray(y3, x3, N, area3, false, false, Title,
					XTitle,getResources().getString(R.string.field_in_z));
		}
	}
}
