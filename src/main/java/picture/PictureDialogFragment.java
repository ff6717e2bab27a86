/*
 * A dialog fragment whose whole view is one ImageView filled by Glide from the string kept in its
 * arguments.
 */
package picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mellevio.qhse.R;

/**
 * Shows one picture, from its URL or Uri, in a dialog.
 */
public final class PictureDialogFragment extends DialogFragment {
    /**
     * The picture travels in the arguments Bundle, so it survives the fragment being recreated by
     * the system.
     */
    public static PictureDialogFragment newInstance(String picture) {
        Bundle arguments = new Bundle();
        arguments.putString("picture", picture);
        PictureDialogFragment dialog = new PictureDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView picture = new ImageView(requireContext());
        // adjustViewBounds lets the view resize to keep the picture's aspect ratio.
        picture.setAdjustViewBounds(true);
        // Glide's request is tied to this fragment's lifecycle; a failed load shows no_image
        // instead.
        Glide.with(this).load(requireArguments().getString("picture")).error(R.drawable.no_image).into(picture);
        return picture;
    }
}
