/*
 * Builds each row of a unit list from row_item, showing a DataModel's number prefixed with Unit
 * and its name.
 */
package com.jalrivo.free_designofsteelstructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.model.DataModel;

import java.util.ArrayList;

/**
 * SubjectActivity's unit rows: the unit number and its name.
 */
public class CustomAdapter extends ArrayAdapter<DataModel> {

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // Inflates only when no recycled row is offered; a recycled row keeps its views and
            // gets both texts overwritten below.
            vi = LayoutInflater.from(getContext()).inflate(R.layout.row_item, parent, false);
        }
        // getItem reads the list given to the constructor, so a unitno of 3 shows as Unit 3.
        DataModel dataModel = getItem(position);
        ((TextView) vi.findViewById(R.id.unitno)).setText("Unit " + dataModel.getUnitno());
        ((TextView) vi.findViewById(R.id.unit_name)).setText(dataModel.getUnitName());
        return vi;
    }
}
