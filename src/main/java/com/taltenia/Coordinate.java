/*
 * Mutable 3D float vector changed in place: set, copied, scaled, or rotated about one axis. Each
 * rotation first copies the old values into a static scratch instance, so every new component is
 * computed from the unrotated ones.
 */
package com.taltenia;

public class Coordinate {
	/**
	 * Every instance shares this scratch object, and each rotation overwrites it.
	 */
	private static Coordinate tmp = new Coordinate();
    public float x = 0.0f, y = 0.0f, z = 0.0f;

    public Coordinate() {
    }

    private Coordinate(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void init(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void copy(Coordinate now) {
        x = now.x;
        y = now.y;
        z = now.z;

    }

    /**
     * The scale is unboxed on each multiply, so a null scale throws NullPointerException.
     */
    public final void rescale(Float scale) {
        this.x *= scale;
        this.y *= scale;
        this.z *= scale;
    }

    /**
     * Angles are in radians.
     */
    public final void rotateByYaxis(float angle) {
        float cosA = (float) java.lang.Math.cos(angle);
        float sinA = (float) java.lang.Math.sin(angle);
        // The snapshot is needed because x is overwritten on the next line, but the z update still
        // needs the old x.
        tmp.init(this.x, this.y, this.z);
        this.x = tmp.x * cosA + tmp.z * sinA;
        this.z = tmp.x * -sinA + tmp.z * cosA;
    }

    public final void rotateByZaxis(float angle) {
        float cosA = (float) java.lang.Math.cos(angle);
        float sinA = (float) java.lang.Math.sin(angle);
        tmp.init(this.x, this.y, this.z);
        // Example: (1,0,0) rotated by pi/2 gives about (0,1,0). The float cosine leaves a tiny x
        // instead of exactly 0.
        this.x = tmp.x * cosA - tmp.y * sinA;
        this.y = tmp.x * sinA + tmp.y * cosA;
    }

    public final void rotateByXaxis(float angle) {
        float cosA = (float) java.lang.Math.cos(angle);
        float sinA = (float) java.lang.Math.sin(angle);
        tmp.init(this.x, this.y, this.z);
        this.y = tmp.y * cosA - tmp.z * sinA;
        this.z = tmp.y * sinA + tmp.z * cosA;
    }

    @Override
    public final String toString() {
        return x + "," + y + "," + z;
    }

}
