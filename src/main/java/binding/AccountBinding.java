/*
 * Plain holder of the account screen's views, all passed in by the caller rather than looked up.
 * It does no inflation and cannot find a missing view itself.
 */
package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * The views of the account screen that its observer fills.
 */
public final class AccountBinding {
    public final ScrollView root;
    public final Button signOutButton;
    public final EditText emailField;
    public final EditText genderField;
    public final ImageView pictureView;
    public final EditText locationField;
    public final EditText nameField;
    public final EditText titleField;

    /**
     * The argument order must match exactly: several parameters share the type EditText, so
     * swapped arguments still compile.
     */
    public AccountBinding(ScrollView root, Button signOutButton, EditText emailField, EditText genderField,
                          ImageView pictureView, EditText locationField, EditText nameField, EditText titleField) {
        this.root = root;
        this.signOutButton = signOutButton;
        this.emailField = emailField;
        this.genderField = genderField;
        this.pictureView = pictureView;
        this.locationField = locationField;
        this.nameField = nameField;
        this.titleField = titleField;
    }
}
