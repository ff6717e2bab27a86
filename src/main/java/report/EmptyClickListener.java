/*
 * Click handler that only reads ViewReportActivity.defaultFlag into a local and otherwise does
 * nothing.
 */
package report;

import android.view.View;

import com.mellevio.qhse.ui.report.view.ViewReportActivity;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int flag = ViewReportActivity.defaultFlag;
    }
}
