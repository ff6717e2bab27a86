/*
 * One class serves several unrelated roles, and the two shared fields, data and mode, mean
 * something different in each. Built from a Context, it is a dialog builder: data holds
 * DialogParams and mode holds the theme. For transform, data is a Bitmap.CompressFormat and mode
 * is the quality. For siftUp and removeNode, data is a 1-based TimedNode heap array and mode is
 * its size. For onClick, data is a BottomSheetBehavior and mode is the target state. For the API
 * callbacks, data is a ReportViewModel and mode is the report type id. Each method casts data, so
 * calling one that does not match how the instance was set up throws ClassCastException.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.lifecycle.MutableLiveData;

import com.mellevio.qhse.MyApplication;
import com.mellevio.qhse.R;
import com.mellevio.qhse.model.Category;
import com.mellevio.qhse.model.Config;
import com.mellevio.qhse.model.Institution;
import com.mellevio.qhse.model.Location;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dialog.AppDialog;
import dialog.ChoiceItemAdapter;
import dialog.DialogParams;
import dialog.ItemClickHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import menu.MenuKeyListener;

import app.report.form.ReportErrorMessages;
import app.report.form.ReportViewModel;

import bytes.ByteArrayResource;

import command.ViewCommand;

import http.ApiCall;
import http.ApiResponse;
import http.ResponseCallback;

import items.ItemRecord;

import options.LoadOptions;

import resource.ImageResource;

import scheduling.TimedNode;

public final class ConfigPresenter implements BitmapTransform, ResponseCallback, ViewCommand {
    // Shared state; what these hold depends on the constructor used.
    public Object data;
    public int mode;

    /**
     * The theme id returned by resolveTheme(context, 0) is kept in mode and later handed to the
     * AppDialog constructor in create(). The wrapper context is built from resolveTheme applied
     * again to that id.
     */
    public ConfigPresenter(Context context) {
        int i = AppDialog.resolveTheme(context, 0);
        this.data = new DialogParams(new ContextThemeWrapper(context, AppDialog.resolveTheme(context, i)));
        this.mode = i;
    }

    public ConfigPresenter(int mode, ItemRecord[] data) {
        this.mode = mode;
        this.data = data;
    }

    public ConfigPresenter(int mode, Object data) {
        this.data = data;
        this.mode = mode;
    }

    /**
     * Leaves data null and mode 0, so the public fields have to be set before any casting method
     * is called.
     */
    public ConfigPresenter() {
    }

    /**
     * Creates an {@link AppDialog} with the arguments supplied to this builder.
     * <p>
     * Calling this method does not display the dialog; {@link #show()} creates and displays it.
     */
    public AppDialog create() {
        // Every setter writes into the same DialogParams, so create() sees whatever was set before
        // it is called; later setter calls do not affect a dialog that already exists.
        AppDialog dialog = new AppDialog(((DialogParams) data).context, mode);
        View view = ((DialogParams) data).customTitleView;
        // A custom title view takes precedence: when it is set, the title text and icon are not
        // applied at all.
        if (view != null) {
            dialog.setCustomTitle(view);
        } else {
            CharSequence s = ((DialogParams) data).title;
            if (s != null) {
                dialog.setTitle(s);
            }
            Drawable icon = ((DialogParams) data).icon;
            if (icon != null) {
                dialog.setIcon(icon);
            }
        }
        CharSequence cs = ((DialogParams) data).message;
        if (cs != null) {
            dialog.setMessage(cs);
        }
        // -1 is the positive button, -2 the negative one.
        cs = ((DialogParams) data).positiveText;
        if (cs != null) {
            dialog.setButton(-1, cs, ((DialogParams) data).positiveListener);
        }
        cs = ((DialogParams) data).negativeText;
        if (cs != null) {
            dialog.setButton(-2, cs, ((DialogParams) data).negativeListener);
        }
        // The list view is added only when an adapter was supplied, so plain message dialogs get
        // no list.
        if (((DialogParams) data).adapter != null) {
            ListView listView = new ListView(((DialogParams) data).context);
            int layout;

            if (((DialogParams) data).singleChoice) {
                layout = android.R.layout.select_dialog_singlechoice;
            } else {
                layout = android.R.layout.select_dialog_item;

            }

            Object items = ((DialogParams) data).adapter;
            ListAdapter adapter = items == null ? new ChoiceItemAdapter(((DialogParams) data).context, layout,
                    android.R.id.text1, null) : (ListAdapter) items;
            listView.setAdapter(adapter);

            // The click handler receives both the params and this dialog, so it can reach the
            // stored listener and the dialog it belongs to.
            if (((DialogParams) data).itemClickListener != null) {
                listView.setOnItemClickListener(new ItemClickHandler((DialogParams) data, dialog));
            }

            if (((DialogParams) data).singleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            }
            // A checkedItem of -1 or less means nothing is preselected. For example, a checkedItem
            // of 2 checks the third row and scrolls it into view.
            if (((DialogParams) data).checkedItem > -1) {
                listView.setItemChecked(((DialogParams) data).checkedItem, true);
                listView.setSelection(((DialogParams) data).checkedItem);
            }
            dialog.setView(listView);
        }
        dialog.setCancelable(((DialogParams) data).cancelable);
        // A cancelable dialog also closes on touches outside it. A non-cancelable one keeps
        // whatever default the dialog has for outside touches.
        if (((DialogParams) data).cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are cleared rather than taken from the params.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        MenuKeyListener onKeyListener = ((DialogParams) data).keyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    /**
     * Sets the positive button, despite the generic name. Text is resolved from the resource id
     * through the params' themed context at call time.
     */
    public void setButton(int textId, DialogInterface.OnClickListener listener) {
        ((DialogParams) data).positiveText = ((DialogParams) data).context.getText(textId);
        ((DialogParams) data).positiveListener = listener;
    }

    public void setTitle(int titleId) {
        ((DialogParams) data).title = ((DialogParams) data).context.getText(titleId);
    }

    public void setCancelable(boolean cancelable) {
        ((DialogParams) data).cancelable = cancelable;
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        ((DialogParams) data).negativeText = ((DialogParams) data).context.getText(textId);
        ((DialogParams) data).negativeListener = listener;
    }

    /**
     * Creates an {@link AppDialog} with the arguments supplied to this builder and shows it.
     */
    public void show() {
        create().show();
    }

    @Override
    public ImageResource transform(ImageResource resource, LoadOptions options) {
        // The bitmap is compressed into memory using data as the format and mode as the quality.
        // The source resource is recycled afterwards, so callers must not use it once this
        // returns.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) data, mode, os);
        resource.recycle();
        return new ByteArrayResource(os.toByteArray());
    }

    /**
     * Restores heap order after a node's time decreases or a node is placed at index. The array is
     * 1-based with slot 0 unused, so the parent of index i is i >> 1. For example, 5 goes to
     * parent 2, then 2 goes to 1, and the loop stops when the parent would be 0. Times are
     * compared by the sign of their difference, which stays correct when long values wrap around.
     * Ties stop the climb. Each parent that moves down has its index field updated, so nodes
     * always know their slot.
     */
    public void siftUp(int index, TimedNode node) {
        while (true) {
            int parent = index >> 1;
            if (parent == 0) {
                break;
            }
            TimedNode parentNode = ((TimedNode[]) data)[parent];
            if (!(node.time - parentNode.time < 0)) {
                break;
            }
            parentNode.index = index;
            ((TimedNode[]) data)[index] = parentNode;
            index = parent;
        }
        ((TimedNode[]) data)[index] = node;
        node.index = index;
    }

    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) data).setState(mode);
        return true;
    }

    /**
     * Removes any node from the heap by moving the last element (mode is both the size and the
     * last index) into the vacated slot. A node whose index is -1 is not in the heap, and removing
     * it throws. The removed node's index is reset to -1, so a second removal of it also throws.
     */
    public void removeNode(TimedNode node) {
        int index = node.index;
        if (index == -1) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        int s = mode;
        TimedNode last = ((TimedNode[]) data)[s];
        node.index = -1;
        ((TimedNode[]) data)[s] = null;
        mode = s - 1;
        // Removing the last element leaves no hole to fill, since its slot was already cleared.
        if (node == last) {
            return;
        }
        // Times are compared by their difference.
        long diff = last.time - node.time;
        // The sign of c picks the repair. If the moved last node is later than the removed one, it
        // sifts down. If the times are equal, it drops straight into the hole. If it is earlier,
        // it sifts up.
        int c;
        if (diff > 0L) {
            c = -1;
        } else if (diff == 0L) {
            c = 0;
        } else {
            c = 1;
        }
        if (c == 0) {
            ((TimedNode[]) data)[index] = last;
            last.index = index;
            return;
        }
        if (c < 0) {
            // Children of slot i are at 2i and 2i+1, and only slots up to mode are valid. The
            // earlier child is chosen, with ties going to the right one. For example, from slot 3
            // the children are 6 and 7, and the descent stops once no child is strictly earlier
            // than last.
            while (true) {
                s = index << 1;
                TimedNode child;
                if (s + 1 <= mode) {
                    child = ((TimedNode[]) data)[s];
                    TimedNode rightChild = ((TimedNode[]) data)[s + 1];
                    if (0L >= rightChild.time - child.time) {
                        child = rightChild;
                    }
                } else if (s <= mode) {
                    child = ((TimedNode[]) data)[s];
                } else {
                    break;
                }
                if (0L <= child.time - last.time) {
                    break;
                }

                // The child's own index field is read to find the slot that becomes the new hole.
                // This relies on every node's index being in sync with its array position.
                int swapIndex = child.index;
                child.index = index;
                ((TimedNode[]) data)[index] = child;
                index = swapIndex;
            }

            ((TimedNode[]) data)[index] = last;
            last.index = index;
        } else {
            siftUp(index, last);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        ReportViewModel model = (ReportViewModel) data;
        model.errorMessages.locationError = R.string.invalid_config;
        model.buttonEnabled.postValue(model.errorMessages);
    }

    @Override
    public void onSuccess(ApiCall call, ApiResponse response) {
        // mode holds the report type id this config request was made for. It controls which lists
        // are filtered and is written onto the report.
        int id_type = mode;
        ReportViewModel model = (ReportViewModel) data;
        Report report = model.report;

        final MutableLiveData<ReportErrorMessages> liveData = model.buttonEnabled;
        final ReportErrorMessages errorMessages = model.errorMessages;
        Config config = (Config) response.body;
        // A null body is treated like a failure, producing the same invalid_config error as
        // onFailure.
        if (config != null) {
            model.saveSuccess.postValue(false);
            model.toastMessage.postValue(id_type);
            // The model fields are filled from differently named config lists. The loops below
            // cast each one to the element type of its source list: buildingOptions to Location,
            // siteOptions to Category, and institutions to Institution.
            model.buildingOptions = config.getList_location();

            model.sgaOptions = config.getList_building();
            model.siteOptions = config.getList_category();
            model.reportTypes = config.getList_sga();
            model.institutions = config.getList_institution();

            List<String> dropdownSites = new ArrayList<>();

            for (Location site : (List<Location>) model.buildingOptions) {
                dropdownSites.add(site.getName());
            }
            ArrayAdapter<String> adapterSite = new ArrayAdapter<>(MyApplication.instance, android.R.layout.simple_spinner_item, dropdownSites);
            adapterSite.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            model.sites.postValue(adapterSite);


            // The category filter depends on the type id. For example, type 1 keeps categories of
            // type "L", types 2 and 3 keep "P", and any other id keeps only categories whose type
            // equals "".
            String type = "";
            if (id_type == 1) {
                type = "L";
            } else if (id_type == 2 || id_type == 3) {
                type = "P";
            }
            List<String> institutionNames = new ArrayList<>();
            for (Category institution : (List<Category>) model.siteOptions) {
                if (institution.getType().equals(type)) {
                    institutionNames.add(institution.getName());
                }

            }
            ArrayAdapter<String> institutionnames = new ArrayAdapter<>(MyApplication.instance, android.R.layout.simple_spinner_item, institutionNames);
            institutionnames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            model.institutionNames.postValue(institutionnames);

            // The institution adapter is built and posted only for types 2 and 3, so for other
            // types pictureSelected keeps its previous value.
            if (id_type == 2 || id_type == 3) {
                List<String> dropdownInstitution = new ArrayList<>();

                for (Institution institution : (List<Institution>) model.institutions) {
                    dropdownInstitution.add(institution.getName());
                }
                ArrayAdapter<String> picinstitution = new ArrayAdapter<>(MyApplication.instance, android.R.layout.simple_spinner_item, dropdownInstitution);
                picinstitution.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                model.pictureSelected.postValue(picinstitution);
            }

            // The type error is cleared only for type 3, while the location error is cleared on
            // every successful config. Both changes go out in one post of the same object.
            if (id_type == 3) {
                errorMessages.typeError = null;
            }
            errorMessages.locationError = null;
            liveData.postValue(errorMessages);

            // The report is stamped with the logged-in user's id and the requested type after the
            // lists are published.
            report.setId_username(AppUtils.loggedInUser().getId());
            report.setId_type(id_type);

        } else {
            errorMessages.locationError = R.string.invalid_config;
            liveData.postValue(errorMessages);

        }
    }
}
