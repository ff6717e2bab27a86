/*
 * Drives the location and SGA spinners of the report form from the shared ReportViewModel. Kind 0
 * resolves the chosen location name to an id, stores it on the report and posts an adapter of the
 * names of buildings at that location. Any other kind resolves the chosen SGA name to an id and
 * stores it on the report. Lookups compare names exactly and stop at the first match, and a name
 * with no match yields id 0.
 */
package app.report.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mellevio.qhse.MyApplication;
import com.mellevio.qhse.model.Building;
import com.mellevio.qhse.model.Location;
import com.mellevio.qhse.model.SGA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final ReportViewModel viewModel;

    public LocationSpinnerListener(ReportViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    private final void onNothingSelectedLocation(AdapterView adapterView) {
    }

    private final void onNothingSelectedSga(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:

                String locationName = adapterView.getItemAtPosition(position).toString();
                ReportViewModel viewModel = this.viewModel;

                // getClass() throws NullPointerException at once if the listener was built without
                // a view model.
                viewModel.getClass();

                int locationId = 0;

                List buildingNames;

                // buildingOptions is read as Location objects, and sgaOptions below as the
                // Building list that BuildingSpinnerListener also searches.
                for (Location location : (Iterable<Location>) viewModel.buildingOptions) {

                    if (location.getName().equals(locationName)) {

                        locationId = location.getId();
                        break;
                    }
                }

                buildingNames = new ArrayList();
                for (Building building : (List<Building>) viewModel.sgaOptions) {
                    // With no matching location the id stays 0, so only buildings whose
                    // location_id is 0 are listed. If none match, an empty adapter is posted.
                    if (building.getLocation_id() == locationId) {

                        buildingNames.add(building.getName());
                    }
                }

                ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter(MyApplication.instance, android.R.layout.simple_spinner_item, buildingNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                viewModel.buildings.postValue(arrayAdapter);
                viewModel.report.setId_location(locationId);
                break;

            default:

                String sgaName = adapterView.getItemAtPosition(position).toString();
                ReportViewModel viewModel2 = this.viewModel;
                int sgaId = 0;
                Iterator<SGA> it = viewModel2.reportTypes.iterator();

                while (true) {

                    if (!it.hasNext()) {
                        break;
                    }

                    SGA sga = it.next();
                    if (sga.getName().equals(sgaName)) {
                        sgaId = sga.getId();
                        break;
                    }
                }

                // An SGA name that appears under two buildings resolves to the first one in
                // reportTypes, whichever building is selected.
                viewModel2.report.setId_sga(sgaId);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection leaves the report's ids as they were, for every kind.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
        }
    }
}
