package com.google.zxing.client.android;

/**
 * Holds a point together with its distance. Both fields are private and have no setters, so they
 * never change after construction.
 */
public class PointDraw {
		private Punkt punkt;
		private double distance;

		public PointDraw(Punkt punkt, double distance) {
			this.punkt = punkt;
			this.distance = distance;
		}

		public Punkt getPoints() {
			return punkt;
		}

		public double getDistance() {
			return distance;
		}
	}
