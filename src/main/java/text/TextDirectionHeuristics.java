/*
 * Provides four shared DirectionHeuristic instances, two built on FirstStrongAlgorithm and two
 * with no algorithm, each pair built with false and then true.
 */
package text;

import compat.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
    public static final DirectionHeuristic firstStrongLtr;
    public static final DirectionHeuristic firstStrongRtl;
    public static final DirectionHeuristic ltrHeuristic = new DirectionHeuristic(null, false);
    public static final DirectionHeuristic rtlHeuristic = new DirectionHeuristic(null, true);

    static {
        FirstStrongAlgorithm algorithm = FirstStrongAlgorithm.INSTANCE;
        firstStrongLtr = new DirectionHeuristic(algorithm, false);
        firstStrongRtl = new DirectionHeuristic(algorithm, true);
    }
}
