/*
 * Mutable pair of nullable string resource ids; when both are null, the form may be submitted.
 */
package report;

public final class FormErrorState {
    public Integer errorRes = null;
    public Integer pendingErrorRes = null;
}
