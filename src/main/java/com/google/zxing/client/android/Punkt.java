package com.google.zxing.client.android;

/**
 * A point held by PointDraw; nothing reads its members.
 */
public class Punkt {
}
