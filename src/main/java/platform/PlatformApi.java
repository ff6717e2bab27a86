/*
 * Keeps the API-28 PrecomputedText.Params calls in one place. Callers must check the SDK level
 * before calling either method.
 */
package platform;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Calls into PrecomputedText.Params, which exists only from API 28.
 */
public abstract class PlatformApi {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params buildParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
