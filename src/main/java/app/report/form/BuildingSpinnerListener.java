/*
 * Handles a pick in the building spinner. It matches the chosen text against the Building list in
 * the shared ReportViewModel, then records that building's id on the report and its image URL in
 * selectedInstitution. It then publishes a fresh adapter of the names of the SGA entries that
 * belong to that building. The given button is enabled only when the chosen building has a
 * non-empty image URL.
 */
package app.report.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.mellevio.qhse.MyApplication;
import com.mellevio.qhse.model.Building;
import com.mellevio.qhse.model.SGA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BuildingSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Button button;
    public final ReportViewModel viewModel;

    public BuildingSpinnerListener(ReportViewModel viewModel, Button button) {
        this.viewModel = viewModel;
        this.button = button;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {

        String buildingName = adapterView.getItemAtPosition(position).toString();
        ReportViewModel viewModel = this.viewModel;
        Iterator<Building> it = viewModel.sgaOptions.iterator();

        // Stays 0 when no name matches. In that case selectedInstitution keeps its earlier value,
        // and any SGA whose building_id is 0 is still listed.
        int buildingId = 0;

        List sgaNames;

        while (true) {

            if (!it.hasNext()) {
                break;
            }

            Building building = it.next();
            // Only the first building with an equal name counts, so duplicate names resolve to the
            // earlier entry.
            if (building.getName().equals(buildingName)) {
                buildingId = building.getId();
                viewModel.selectedInstitution = building.getImage_url();
                break;
            }

        }

        sgaNames = new ArrayList();
        for (SGA sga : (List<SGA>) viewModel.reportTypes) {
            if (sga.getBuilding_id() == buildingId) {
                sgaNames.add(sga.getName());
            }

        }

        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter(MyApplication.instance, android.R.layout.simple_spinner_item, sgaNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // postValue delivers the adapter to LiveData observers on the main thread, so the new list
        // appears after this call returns.
        viewModel.sgas.postValue(arrayAdapter);
        viewModel.report.setId_building(buildingId);
        String imageUrl = viewModel.selectedInstitution;
        // A null URL is treated as empty, so a building whose getImage_url() returns null leaves
        // the button disabled.
        if (imageUrl == null) {
            imageUrl = "";
        }

        this.button.setEnabled(!imageUrl.equals(""));
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
