/*
 * Answers whether a stretch of text runs right-to-left, using a first-strong-character check with
 * a fixed fallback.
 */
package compat;

import text.FirstStrongAlgorithm;

/**
 * Decides whether text reads right-to-left. With an algorithm the text decides, and defaultIsRtl
 * is the answer only when no character does; without one the answer is always defaultIsRtl.
 */
public final class DirectionHeuristic {
    public final FirstStrongAlgorithm algorithm;
    public final boolean defaultIsRtl;

    public DirectionHeuristic(FirstStrongAlgorithm algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    /**
     * Whether the first count characters of the text read right-to-left.
     */
    public boolean isRtl(CharSequence text, int count) {
        // Without an algorithm the text is not examined at all.
        if (algorithm == null) {
            return defaultIsRtl;
        }
        // checkRtl's result chooses the answer: 1 gives true, -1 gives false, and any other value
        // falls back to defaultIsRtl.
        switch (algorithm.checkRtl(text, count)) {
            case 1:
                return true;
            case -1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
