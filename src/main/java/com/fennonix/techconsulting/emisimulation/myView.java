package com.fennonix.techconsulting.emisimulation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

/*
 3D view of the cage: the six loops, the disturbance wire, the field line through the
 evaluation point and the point itself. Dragging moves the cage, the evaluation point or turns
 the cage, as setMode says.
 */

class myView extends GLSurfaceView implements GLSurfaceView.Renderer {
	public final String TAG = myView.class.getSimpleName();
	final int N = 64; // points of the field line, as many as xpView plots
	MK_Cage cage;
	MK_Point evalPoint, currents;
	MK_Point[] linePoints;
	tTriple[] lineColors;
	Palette palette = new Palette();
	int mode = Constants.EVAL_MOVE_MODE;
	int lineAxis = 0;
	float lastX, lastY;

	public myView(Context context) {
		super(context);
		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	void Init(MK_Cage cube, MK_Point rPoint, MK_Point iPoint) {
		this.cage = cube;
		this.currents = iPoint;
		// the evaluation point starts on the reference point
		this.evalPoint = new MK_Point(rPoint);
		Log.i(TAG, "Init of view");
		requestGenLine(0);
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	void requestGenLine(int axis) {
		if (cage == null)
			return;
		lineAxis = axis;
		double[] p = { evalPoint.x, evalPoint.y, evalPoint.z };
		double[] d = { cage.Dimensions.x, cage.Dimensions.y, cage.Dimensions.z };
		double start = p[axis] - d[axis];
		// filled before they are handed on, as onDrawFrame reads them on the renderer's thread
		MK_Point[] points = new MK_Point[N];
		tTriple[] colors = new tTriple[N];
		for (int i = 0; i < N; i++) {
			p[axis] = start + i * 2.0 * d[axis] / (N - 1);
			points[i] = new MK_Point(p[0], p[1], p[2]);
			colors[i] = palette.getColor(cage.Field(points[i], currents.x, currents.y, currents.z).length());
		}
		linePoints = points;
		lineColors = colors;
		requestRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cage == null)
			return false;
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// a drag across the whole view moves by the largest dimension or turns half round
			double scale = largestDimension() / getWidth();
			double dx = (x - lastX) * scale;
			double dy = -(y - lastY) * scale; // screen y runs down
			switch (mode) {
			case Constants.DRAG_MODE:
				cage.Shift.setValues(cage.Shift.x + dx, cage.Shift.y + dy, cage.Shift.z);
				cage.refreshCagePoints();
				break;
			case Constants.TURN_MODE:
				cage.ZRot += (x - lastX) * 180.0 / getWidth();
				cage.refreshCagePoints();
				break;
			case Constants.EVAL_MOVE_MODE:
				evalPoint.setValues(evalPoint.x + dx, evalPoint.y + dy, evalPoint.z);
				break;
			}
			requestGenLine(lineAxis);
		}
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.24f, 1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// 45 degrees vertical field of view
		float near = 0.1f, top = near * 0.414f, ratio = (float) width / height;
		gl.glFrustumf(-top * ratio, top * ratio, -top, top, near, 1000.0f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		if (cage == null)
			return;
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.0f, 0.0f, (float) (-4.0 * largestDimension()));
		gl.glRotatef(-60.0f, 1.0f, 0.0f, 0.0f); // z up, seen from above
		gl.glRotatef(-30.0f, 0.0f, 0.0f, 1.0f); // oblique
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glColor4f(1.0f, 0.3f, 0.3f, 1.0f);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageX1.SubCagePoints);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageX2.SubCagePoints);
		gl.glColor4f(0.3f, 1.0f, 0.3f, 1.0f);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageY1.SubCagePoints);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageY2.SubCagePoints);
		gl.glColor4f(0.3f, 0.5f, 1.0f, 1.0f);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageZ1.SubCagePoints);
		draw(gl, GL10.GL_LINE_LOOP, cage.CageZ2.SubCagePoints);
		if (cage.DisturbanceCurrent != 0.0) {
			gl.glColor4f(1.0f, 0.0f, 1.0f, 1.0f);
			draw(gl, GL10.GL_LINES, new MK_Point[] { cage.DistP1, cage.DistP2 });
		}

		FloatBuffer colors = ByteBuffer.allocateDirect(N * 16).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (tTriple c : lineColors) {
			colors.put(c.r).put(c.g).put(c.b).put(1.0f);
		}
		colors.position(0);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		gl.glPointSize(3.0f);
		draw(gl, GL10.GL_POINTS, linePoints);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPointSize(8.0f);
		draw(gl, GL10.GL_POINTS, new MK_Point[] { evalPoint });
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	double largestDimension() {
		return Math.max(cage.Dimensions.x, Math.max(cage.Dimensions.y, cage.Dimensions.z));
	}

	void draw(GL10 gl, int glMode, MK_Point[] points) {
		FloatBuffer vertices = ByteBuffer.allocateDirect(points.length * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (MK_Point p : points) {
			vertices.put((float) p.x).put((float) p.y).put((float) p.z);
		}
		vertices.position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(glMode, 0, points.length);
	}
}
