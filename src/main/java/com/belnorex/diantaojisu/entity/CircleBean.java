package com.belnorex.diantaojisu.entity;

import android.graphics.PointF;

/**
 * One bubble of the splash animation: the five points it passes through, its radius and its
 * alpha (0-255).
 */
public class CircleBean {
    private PointF[] points;
    private float radius;
    private int alpha;

    public CircleBean(PointF p0, PointF p1, PointF p2, PointF p3, PointF p4, float radius, int alpha) {
        this.points = new PointF[]{p0, p1, p2, p3, p4};
        this.radius = radius;
        this.alpha = alpha;
    }

    public PointF[] getPoints() {
        return points;
    }

    public float getRadius() {
        return radius;
    }

    public int getAlpha() {
        return alpha;
    }
}
