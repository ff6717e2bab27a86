/*
 * Abstract with one static method, so nothing needs an instance.
 */
package util;

/**
 * Float arithmetic shared by the interpolators.
 */
public abstract class Interpolations {
    /**
     * Returns (end - start) * fraction + base; with base equal to start this is the point that
     * fraction of the way from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        // Example: end 10, start 2, fraction 0.25 and base 2 give 8 * 0.25 + 2 = 4.
        return (end - start) * fraction + base;
    }
}
