/*
 * Maps an input in [0, 1] onto a fixed table of evenly spaced sample values. Inputs at or beyond
 * either end clamp to 0 or 1, and anything in between is blended from the two samples around it.
 */
package animation;

import android.view.animation.Interpolator;

import util.Interpolations;

public abstract class LookupInterpolator implements Interpolator {

    public final float mStepSize;
    public final float[] mValues;

    public LookupInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // The cap at length - 2 keeps position + 1 in range. For example, with 5 values (step
        // 0.25), input 0.6 gives position 2, quantized 0.5 and weight 0.4.
        int position = Math.min(
                (int) (input * (mValues.length - 1)), mValues.length - 2);
        float quantized = position * mStepSize;
        float difference = input - quantized;
        float weight = difference / mStepSize;
        return Interpolations.interpolate(
                mValues[position + 1], mValues[position], weight, mValues[position]);
    }
}
