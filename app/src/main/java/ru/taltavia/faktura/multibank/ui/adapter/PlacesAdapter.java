/*
 * Extends MapListAdapter so that PlaceObject rows come before the inherited point rows. Positions
 * below the size of placeObjects go to places, and the rest are shifted down into the parent
 * adapter. View type 1 marks place rows and 0 marks parent rows, so each kind of convertView is
 * reused only for its own layout.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.PlaceObject;

public class PlacesAdapter extends MapListAdapter {

	private List<PlaceObject> placeObjects;

	public PlacesAdapter(Context context, List<InputPoint> points) {
		super(context, points);
	}

	@Override
	public int getCount() {
		// Example: 2 places plus 5 points gives 7 rows.
		return (placeObjects == null ? 0 : placeObjects.size()) + super.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (placeObjects != null) {
			if (position < placeObjects.size()) {
				return placeObjects.get(position);
			} else {
				// Example: with 2 places, position 3 becomes parent position 1.
				return super.getItem(position - placeObjects.size());
			}
		}
		// With no places, the points list is read directly, without going through the parent's
		// getItem.
		return points.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) != 0) {
			// Type 1 only occurs for position < placeObjects.size(), so this get stays in range.
			PlaceObject po = placeObjects.get(position);
			PlacesHolder ph;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_place, parent, false);
				ph = new PlacesHolder(convertView);
				convertView.setTag(ph);
			} else {
				ph = (PlacesHolder) convertView.getTag();
			}
			ph.title.setText(po.getName());
			ph.address.setText(po.getAddress());
			return convertView;
		}
		return super.getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
//		_type_ не ставим =-1, пытаемся использовать convertView в getView
		if (placeObjects == null || position >= placeObjects.size()) {
			return 0;
		}
		return 1;
	}

	public void setPlaceObjects(List<PlaceObject> fillObjects) {
		// The places are dropped (set to null) when there is no inflater, which keeps getView from
		// ever needing to inflate map_place without one.
		placeObjects = inflater == null ? null : fillObjects;
	}

	public void setPoints(List<InputPoint> fillPoints) {
		points = fillPoints;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two ids returned by getItemViewType.
		return 2;
	}

	protected static class PlacesHolder {

		TextView title;
		TextView address;

		PlacesHolder(View view) {
			title = (TextView) view.findViewById(R.id.name);
			address = (TextView) view.findViewById(R.id.detail);
		}
	}
}
