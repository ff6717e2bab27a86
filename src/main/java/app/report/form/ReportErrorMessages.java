/*
 * Mutable set of string resource ids for form field errors, posted through buttonEnabled.
 */
package app.report.form;

public final class ReportErrorMessages {

    public Integer descriptionError;
    public Integer suggestionError;
    public Integer pictureError;
    public Integer locationError;
    public Integer typeError;

}
