package com.my.game.zuma.level.curve;

/**
 * A one-dimensional cubic curve over t in [0, 1], given by four values in a basis.
 */
public class Cubic {
    /** Bezier basis: start value, two control values, end value. */
    public static final int BEZIER = 0;

    private final double p0, p1, p2, p3;

    public Cubic(int basis, double[] values) {
        p0 = values[0];
        p1 = values[1];
        p2 = values[2];
        p3 = values[3];
    }

    public double eval(double t) {
        double u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
