package androidx.lifecycle;

/**
 * ViewModel under its short name.
 */
public abstract class x0_2 extends ViewModel {
}
