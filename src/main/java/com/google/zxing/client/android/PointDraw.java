/*
 * Holds a point and a distance, set once by the constructor and only read afterwards through two
 * getters.
 */
package com.google.zxing.client.android;

import android.graphics.Point;

public class PointDraw {
		private Point point;
		private double distance;

		public PointDraw(Point point, double distance) {
			this.point = point;
			this.distance = distance;
		}

		public Point getPoints() {
			return point;
		}

		public double getDistance() {
			return distance;
		}
	}
