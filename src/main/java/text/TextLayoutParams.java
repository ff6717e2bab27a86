/*
 * Value object holding the text paint, direction heuristic, break strategy and hyphenation
 * frequency for text layout, built either from separate values or from a platform
 * PrecomputedText.Params. equals and hashCode compare the paint by its text-affecting properties
 * rather than by identity. So params built from different TextPaint objects with the same settings
 * are equal.
 */
package text;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import platform.PlatformApi;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            PlatformApi.buildParams(PlatformApi.newParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(direction));
        }
        this.textPaint = paint;
        this.textDirection = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * PrecomputedText.Params exists only from API 28, so callers must check the SDK level before
     * using this constructor.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once, and any other type or null gives false.
        if (obj != this) {
            if (obj instanceof TextLayoutParams) {
                TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
                // The integer fields are compared first, before any paint getter is called.
                if (this.breakStrategy == textLayoutParams.breakStrategy && this.hyphenationFrequency == textLayoutParams.hyphenationFrequency) {
                    Paint textPaint = this.textPaint;
                    float textSize = textPaint.getTextSize();
                    Paint otherPaint = textLayoutParams.textPaint;
                    if (textSize == otherPaint.getTextSize() && textPaint.getTextScaleX() == otherPaint.getTextScaleX()
                            && textPaint.getTextSkewX() == otherPaint.getTextSkewX() && textPaint.getLetterSpacing() == otherPaint.getLetterSpacing()
                            && TextUtils.equals(textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
                            && textPaint.getFlags() == otherPaint.getFlags() && textPaint.getTextLocales().equals(otherPaint.getTextLocales())
                            && textPaint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
                            && (textPaint.getTypeface() == null ? otherPaint.getTypeface() == null
                            : textPaint.getTypeface().equals(otherPaint.getTypeface())) && this.textDirection == textLayoutParams.textDirection) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TextPaint textPaint = this.textPaint;
        // Hashes every property that equals compares except font feature settings, so equal
        // objects still get equal hashes.
        return Objects.hash(new Object[]{Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint.getTextScaleX()), Float.valueOf(textPaint.getTextSkewX()), Float.valueOf(textPaint.getLetterSpacing()), Integer.valueOf(textPaint.getFlags()), textPaint.getTextLocales(), textPaint.getTypeface(), Boolean.valueOf(textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{");
        TextPaint textPaint = this.textPaint;
        builder.append("textSize=" + textPaint.getTextSize());
        builder.append(", textScaleX=" + textPaint.getTextScaleX());
        builder.append(", textSkewX=" + textPaint.getTextSkewX());
        builder.append(", letterSpacing=" + textPaint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        builder.append(", textLocale=" + textPaint.getTextLocales());
        builder.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings appear in this text but play no part in equals or hashCode.
        builder.append(", variationSettings=" + textPaint.getFontVariationSettings());
        builder.append(", textDir=" + this.textDirection);
        builder.append(", breakStrategy=" + this.breakStrategy);
        builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
