/*
 * Turns a chain of cubic Bezier control points into a dense list of rail anchors, each {x, y,
 * heading in degrees, 0}, spaced about one length unit apart, so an anchor index works as a
 * distance along the rail. Ball code reads positions by index and asks for a SpeedMode by index.
 * That choice also depends on the RollEngine ball extents, so setEngine must be called before
 * getRailSpeedNormal. The speed choice keeps state between calls in FFState and danger, and turns
 * on the scene's danger music.
 */
package com.my.game.zuma.core;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.level.curve.Cubic;

import java.util.ArrayList;
import java.util.Vector;

public class Rail {

	
	/** 轨道的实际坐标点位置 */
	public ArrayList<float[]> AnchorList = new ArrayList<float[]>();

	/** 小球间的间隔步数 */
	private static int betweenLen = 36;
	/**
	 * Arc length between consecutive anchors in initArray; with 1, anchor indices count length
	 * units.
	 */
	private static int steps = 1;

	/**
	 * A speed that applies from anchor index pos onward; getRailSpeedNormal compares pos against
	 * the index it is given.
	 */
	public static class SpeedMode {

		public int pos;
		public float inteval;
		public float speed;

		public SpeedMode(float speed, float inteval, int pos) {
			this.speed = speed;
			this.inteval = inteval;
			this.pos = pos;
		}
	}

	/**
	 * getRailSpeedNormal scans entries 0 to 3 in array order, so the position in this array
	 * decides priority, not the size of pos.
	 */
	private SpeedMode[] speedModes = new SpeedMode[5];
	private SpeedMode fastSpeedMode;

	private Vector<double[]> points;

	public Rail(ArrayList<float[]> AnchorDataList) {
		this.AnchorList = AnchorDataList;
		initSpeedMode();
	}

	public Rail(Vector<double[]> points, boolean scrollMap) {
		this.points = points;
		// Field initializers for railOffsetX and railOffsetY run before this constructor body, so
		// the offsets are already set here; an 800x480 screen gives an X offset of 160 and a Y
		// offset of -160.
		if (Static.ROTATE_MODE && !scrollMap)
			initArray(railOffsetX, railOffsetY);
		else
			initArray(0, 0);

		// Must follow initArray, because mode positions are fractions of AnchorList.size(),
		// truncated to int.
		initSpeedMode();
	}

	private void initSpeedMode() {
		speedModes[0] = new SpeedMode(Ball.VERY_SLOW_SPEED, 1 / 45.f, (int) (AnchorList.size() * Static.VERY_SLOW_PERCENT));
		speedModes[1] = new SpeedMode(Ball.SLOW_SPEED, 1 / 45.f, (int) (AnchorList.size() * Static.SLOW_PERCENT));
		speedModes[2] = new SpeedMode(Ball.NORMAL_SPEED, 1 / 45.f, (int) (AnchorList.size() * Static.FAST_PERCENT));
		speedModes[3] = new SpeedMode(Ball.NORMAL_SPEED * 2, 1 / 45.f, 0);
		speedModes[4] = new SpeedMode(Ball.LESS_BALL_FAST_SPEED, 1 / 45.f, Static.FAST_START_POS);

		fastSpeedMode = new SpeedMode(Ball.LESS_BALL_FAST_SPEED, 1 / 45.f, (int) (AnchorList.size() * Static.FF_PERCENT));
	}

	/**
	 * Copies the current Ball speed values into the existing modes, which captured them at
	 * construction; pos and inteval stay as built.
	 */
	public void updateSpeedModeSpeed() {
		speedModes[0].speed = Ball.VERY_SLOW_SPEED;
		speedModes[1].speed = Ball.SLOW_SPEED;
		speedModes[2].speed = Ball.NORMAL_SPEED;
		speedModes[3].speed = Ball.NORMAL_SPEED * 2;
		speedModes[4].speed = Ball.LESS_BALL_FAST_SPEED;
		fastSpeedMode.speed = Ball.LESS_BALL_FAST_SPEED;
	}

	public void setEngine(RollEngine engine) {
		this.engine = engine;
	}

	public ArrayList<float[]> getRailData() {
		return AnchorList;
	}

	public static int getSteps() {
		return steps;
	}

	public static int getBetweenBallStep() {
		return betweenLen;
	}

	private boolean FFState;
	private RollEngine engine;
	public int railOffsetX = (Global.scrWidth - Global.scrHeight) / 2;
	public int railOffsetY = (Global.scrHeight - Global.scrWidth) / 2;

	/**
	 * Truncates a fractional index, so 12.7 reads anchor 12; an index at or past the end, or a
	 * negative one, falls back to the first anchor.
	 */
	public float[] getPosition(float index) {

		if (index >= AnchorList.size() || index < 0) {
			return AnchorList.get(0);
		}

		return AnchorList.get((int) index);
	}

	public boolean danger;

	public SpeedMode getRailSpeedNormal(float index) {

		// FFState persists across calls: it turns on while maxBallPos is below FAST_START_POS, and
		// off once index passes fastSpeedMode.pos or minBallPos passes FAST_START_POS. Off wins if
		// both hold.
		if (engine.maxBallPos < Static.FAST_START_POS)
			FFState = true;
		if (index > fastSpeedMode.pos || engine.minBallPos > Static.FAST_START_POS)
			FFState = false;

		SpeedMode mode;
		if (!FFState) {
			mode = speedModes[2];
			// Picks the first mode among entries 0 to 3 whose pos is at or below index; entry 3
			// has pos 0, so every non-negative index is matched by then, and the speedModes[2]
			// default stands only for a negative index.
			for (int i = 0; i < speedModes.length - 1; i++) {
				if (index >= speedModes[i].pos) {
					mode = speedModes[i];
					break;
				}
			}
		} else {
			mode = fastSpeedMode;
		}

		// Danger starts once the leading ball passes the first mode's position; the scene flag and
		// its BGM are switched on only when the flag goes from false to true, and only danger is
		// cleared here.
		if (engine.maxBallPos > speedModes[0].pos) {
			if (!ZumaScene.instance.dangerStatus) {
				ZumaScene.instance.dangerStatus = true;
				ZumaScene.instance.playBGM();
			}
			if (!danger) {
				danger = true;
			}
		} else {
			danger = false;
		}
		return mode;
	}

	/**
	 * 初始化轨道数组
	 */
	private void initArray(float ox, float oy) {
		double frameLen = steps;
		double length = 0;

		double nextX = 0;
		double nextY = 0;
		int i = 0;
		// Reads four points per segment but advances by three, so adjacent segments share an end
		// and start point: 7 points give segments 0-3 and 3-6, and fewer than four leftover points
		// are ignored.
		while (i < points.size() && (points.size() - i >= 4)) {
			double sx, sy, cx1, cx2, cy1, cy2, ex, ey;
			{
				double[] sPoint = points.elementAt(i);
				double[] cPoint1 = points.elementAt(i + 1);
				double[] cPoint2 = points.elementAt(i + 2);
				double[] ePoint = points.elementAt(i + 3);
				sx = sPoint[0];
				sy = sPoint[1];
				cx1 = cPoint1[0];
				cx2 = cPoint2[0];
				cy1 = cPoint1[1];
				cy2 = cPoint2[1];
				ex = ePoint[0];
				ey = ePoint[1];
			}
			double[] xValues = { sx, cx1, cx2, ex };
			double[] yValues = { sy, cy1, cy2, ey };
			Cubic cubicX = new Cubic(Cubic.BEZIER, xValues);
			Cubic cubicY = new Cubic(Cubic.BEZIER, yValues);
			// About 100000 samples per segment; the chord lengths between samples add up to an
			// estimate of arc length.
			double delta = 0.00001f;
			double t = 0;

			while (t < 1) {
				double prevX = cubicX.eval(t);
				double prevY = cubicY.eval(t);
				t += delta;
				nextX = cubicX.eval(t);
				nextY = cubicY.eval(t);

				double dl = Math.sqrt((prevX - nextX) * (prevX - nextX) + (prevY - nextY) * (prevY - nextY));
				length += dl;

				// When the accumulated length reaches frameLen, emits the midpoint of the current
				// chord, shifted by the offset, together with its heading; length resets to 0, so
				// any overshoot is dropped.
				if (length >= frameLen) {
					double angle = Math.atan2((nextY - prevY), (nextX - prevX)) * 180 / (float) Math.PI;
					float[] anchor = new float[] { (float) ((prevX + nextX) / 2 + ox), (float) ((prevY + nextY) / 2 + oy), (float) angle, 0 };
					AnchorList.add(anchor);
					length = 0;
				}
			}

			i += 3;
		}

		// Closes the rail with the last sampled point at angle 0; with fewer than four points no
		// segment runs and this is the only anchor, at (ox, oy).
		AnchorList.add(new float[] { (float) nextX + ox, (float) nextY + oy, 0, 0 });
	}

	public void renderDebug(Graphics g) {
		if (Static.DEBUG_RAIL) {
			g.setColor2D(0xFFFFFF);
			int len = 18;
			boolean note = false;
			// Draws a radius-18 disc every 36 anchors, the ball spacing; the first sampled anchor
			// past 10% of the rail is drawn again in red, once. With 1000 anchors that is index
			// 108.
			for (int i = 0; i < AnchorList.size(); i += 36) {
				float[] d = AnchorList.get(i);
				g.fillArc(d[0] - len, d[1] - len, len * 2, len * 2, 0, 360);
				if (note == false && i / (AnchorList.size() * 1.f) > .1f) {
					g.setColor2D(0xFF0000);
					g.fillArc(d[0] - len, d[1] - len, len * 2, len * 2, 0, 360);
					g.setColor2D(0xFFFFFF);
					note = true;
				}
			}
		}
	}

	/** 获取轨道的表示的数组索引大小 */
	public int getLastPos() {
		// One past the last valid index; getPosition treats this value as out of range.
		return AnchorList.size();
	}

	public static int getBallSize() {
		return 36;
	}

}
