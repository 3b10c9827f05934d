/*
 * Decides which property editors apply to an element and turns each one into a container row view.
 * The list is built once in the constructor. Position and background editors are always added,
 * then text and image editors when the element has those properties, so the count is between 2 and
 * 4. getView reuses a passed container or inflates a new one, then shows the editor for that
 * position with the listener attached.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.editors.PropertyEditor;
import com.prilanix.sdk.views.edit.editors.PropertyEditorContainerLayout;
import com.prilanix.sdk.views.edit.editors.PropertyEditorListener;

import java.util.ArrayList;
import java.util.List;

public class PropertyEditorAdapter extends BaseAdapter {

	private final PropertyEditorListener propertyEditorListener;
	/**
	 * The order of this list is the order of the rows on screen.
	 */
	private List<PropertyEditor> propertyEditor;

	@Override
	public Object getItem(int i) {
		return getEditor(i);
	}

	public PropertyEditorAdapter(ViewElement element, PropertyEditorListener listener) {
		propertyEditorListener = listener;
		propertyEditor = new ArrayList<>();
		propertyEditor.add(PropertyEditor.createPositionEditor());
		propertyEditor.add(PropertyEditor.createBackgroundEditor());
		if (element.hasTextProperty()) {
			propertyEditor.add(PropertyEditor.createTextEditor());
		}

		if (element.hasImageProperty()) {
			propertyEditor.add(PropertyEditor.createImageEditor());
		}
	}

	@Override public int getCount() {
		return propertyEditor.size();
	}

	public PropertyEditor getEditor(int position) {
		return propertyEditor.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		PropertyEditorContainerLayout layout = (PropertyEditorContainerLayout) convertView;

		// PropertiesEditorFragment passes null here, so each of its calls inflates a fresh
		// container.
		if (layout == null) {
			layout = (PropertyEditorContainerLayout) PropertyEditorContainerLayout.inflateContainer(parent);
		}

		PropertyEditor propertyEditor = getEditor(position);
		layout.showEditor(propertyEditor, propertyEditorListener);

		return layout;
	}
}
