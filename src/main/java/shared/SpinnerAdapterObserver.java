/*
 * Adds nothing to TargetObserver; kind still chooses the behaviour, so it must be 1 for a spinner.
 */
package shared;

import observer.TargetObserver;

/**
 * The observer that hands a spinner its adapter (TargetObserver kind 1), under the name the form's
 * pages use.
 */
public final class SpinnerAdapterObserver extends TargetObserver {
    public SpinnerAdapterObserver(int kind, Object target) {
        super(kind, target);
    }
}
