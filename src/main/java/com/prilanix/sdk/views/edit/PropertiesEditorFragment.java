/*
 * A fragment that lists editors for the properties of the element currently held in EditorCache
 * and applies the user's changes to that element. When the view is created, populateEditors builds
 * one row per editor from a PropertyEditorAdapter. The rows call back into the listener methods,
 * which open colour, text or confirmation dialogs and write confirmed values straight to the
 * cached element before asking the calling row to refresh. Reset clears the element and rebuilds
 * the rows. The toolbar action saves a snapshot and switches to preview, and navigating away ends
 * the element edit.
 */
package com.prilanix.sdk.views.edit;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.edit.editors.PropertyEditorLayout;
import com.prilanix.sdk.views.edit.editors.PropertyEditorListener;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.KeyboardUtils;
import com.prilanix.sdk.views.shared.PrilaNixToolbar;
import com.prilanix.sdk.views.shared.dialogs.ColorPickerDialog;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;
import com.prilanix.sdk.views.shared.dialogs.PrilaNixDialogFragment;

public class PropertiesEditorFragment extends BaseFragment implements PropertyEditorListener, PrilaNixToolbar.ToolbarListener {

	private static final Logger logger = new Logger(PropertiesEditorFragment.class);
	/**
	 * Passed to the text dialog's setInputType in onEditText; the dialog decides how to use it.
	 */
	private static final int MAX_NUMBER_EDIT_TEXT_LINES = 10;
	@Bind("prilanix_property_editors_container") LinearLayout container;
	@Bind("prilanix_property_editors_reset") Button resetButton;

	public static PropertiesEditorFragment newInstance() {
		return new PropertiesEditorFragment();
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prilanix_properties_editor_fragment, container, false);
		// Sets container and resetButton and wires resetButton to onReset; populateEditors, called
		// next from onViewCreated, needs both.
		ButterFork.bind(this, view);
		return view;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		populateEditors();
	}

	/**
	 * Rebuilds every editor row from scratch for the element now being edited, so it can run again
	 * after a reset. The adapter is used only to create the rows. They go straight into the
	 * LinearLayout rather than a list view, so all rows exist at once.
	 */
	final void populateEditors() {
		ViewElement viewElement = EditorCache.getEditingElement();
		final PropertyEditorAdapter adapter = new PropertyEditorAdapter(viewElement, this);
		final int propertyCount = adapter.getCount();
		// Clearing first keeps a second call, such as the one after a reset, from stacking another
		// full set of rows.
		container.removeAllViews();
		for (int i = 0; i < propertyCount; i++) {
			container.addView(adapter.getView(i, null, container));
		}

		// Reset is offered only when the element has widget attributes. Rerunning this after a
		// reset updates the button state.
		resetButton.setEnabled(viewElement.hasWidgetAttributes());
	}

	@Override public int getLoginTitleRes() {
		return R.string.prilanix_toolbar_view_element_edit;
	}

	/**
	 * Serves as the toolbar title and is also inserted into the reset dialog's message.
	 */
	@Override public String getTitle(Resources res) {
		ViewElement viewElement = EditorCache.getEditingElement();
		return viewElement.getName(res);
	}

	/**
	 * Opens the colour picker seeded with the element's background colour. An element with button
	 * states gets the colour for the state being edited, keeping that state's alpha. Any other
	 * element gets it as its background colour.
	 */
	@Override public void onColorEditRequested(final PropertyEditorLayout layout) {
		final ViewElement element = EditorCache.getEditingElement();
		ColorPickerDialog
			.newInstance(element.getBackgroundColor(), new DialogActionAdapter() {
				@Override public void confirmSelection(final String... values) {
					if (values == null || values.length < 0) {
						return;
					}
					// The first value is parsed as a signed decimal int holding packed ARGB;
					// non-numeric text throws NumberFormatException.
					Integer colorValue = Integer.valueOf(values[0]);

					if (element.hasButtonState()) {
						Integer colorButtonStateValue = element.getColorForCurrentButtonEditState();
						// Keeps the alpha of the state colour, or 0xFF (opaque) if there is none.
						// For example, alpha 0x80 with a picked 0xFFFF0000 gives 0x80FF0000.
						int alpha = colorButtonStateValue != null ? Color.alpha(colorButtonStateValue) : 0xFF;
						// keep the alpha of the current button state colour
						colorValue = (alpha << 24) | (colorValue & 0x00FFFFFF);
						element.setColorForCurrentButtonEditState(colorValue);
					} else {
						element.setBackgroundColor(colorValue);
						// The alpha byte of the picked colour, 0 to 255, is also stored as the
						// element's own alpha.
						element.setAlpha(Color.alpha(colorValue));
					}

					// Only the row that asked for the edit is refreshed; the other rows keep their
					// current display.
					layout.refreshFields();
				}
			}).showDialog(getFragmentManager());
	}

	/**
	 * Position edits are refused with an information dialog for spinners and for elements inside a
	 * collection or pager view. Otherwise the campaign list is shown.
	 */
	@Override public void onPositionRequested(PropertyEditorLayout layout) {
		ViewElement element = EditorCache.getEditingElement();
		if (isLocked(element)) {
			PrilaNixDialogFragment.Builder.create()
				.setTitle(R.string.prilanix_dialog_edit_collection_lock_title)
				.setMessage(R.string.prilanix_dialog_edit_collection_lock_description)
				.setPositiveButton(R.string.prilanix_dialog_edit_collection_lock_dismiss).show(getFragmentManager());
		} else {
			showCampaignList();
		}
	}

	/**
	 * A null element counts as unlocked, so onPositionRequested goes on to the campaign list.
	 */
	private boolean isLocked(ViewElement element) {
		if (element != null) {
			return element.isInsideCollectionView() || element.isSpinner()
				|| element.isInsidePagerView();
		}
		return false;
	}

	/**
	 * Shows a text dialog with the element's current text as subtitle. On confirmation the first
	 * value becomes the new text and the row refreshes.
	 */
	@Override public void onEditText(final PropertyEditorLayout layout) {
		final ViewElement element = EditorCache.getEditingElement();
		PrilaNixDialogFragment.Builder.create()
			.setNeutralButton(R.string.prilanix_dialog_default_hint_edit_text_value)
			.setPositiveButton(R.string.prilanix_dialog_editor_save)
			.setNegativeButton(R.string.prilanix_dialog_editor_cancel)
			.setSubtitle(element.getText())
			.setInputType(MAX_NUMBER_EDIT_TEXT_LINES)
			.setListener(new DialogActionAdapter() {
				@Override public void confirmSelection(final String... values) {
					if (values == null || values.length < 0) {
						return;
					}

					// String.valueOf turns a null entry into the text "null" rather than throwing.
					element.setText(String.valueOf(values[0]));
					layout.refreshFields();
				}
			}).show(getFragmentManager());
	}

	/**
	 * Follows the same flow as onEditText but for the hint, and sets no input type.
	 */
	@Override public void onEditHint(final PropertyEditorLayout layout) {
		final ViewElement element = EditorCache.getEditingElement();
		PrilaNixDialogFragment.Builder.create()
			.setNeutralButton(R.string.prilanix_dialog_default_hint_edit_text_hint)
			.setPositiveButton(R.string.prilanix_dialog_editor_save)
			.setNegativeButton(R.string.prilanix_dialog_editor_cancel)
			.setSubtitle(element.getTextHint())
			.setListener(new DialogActionAdapter() {
				@Override public void confirmSelection(final String... values) {
					if (values == null || values.length < 0) {
						return;
					}

					element.setTextHint(String.valueOf(values[0]));
					layout.refreshFields();
				}
			}).show(getFragmentManager());
	}

	/**
	 * The text colour is stored exactly as picked, alpha included, without the button-state
	 * handling used for the background colour.
	 */
	@Override public void onEditTextColor(final PropertyEditorLayout layout) {
		final ViewElement element = EditorCache.getEditingElement();
		ColorPickerDialog
			.newInstance(element.getTextColor(), new DialogActionAdapter() {
				@Override public void confirmSelection(final String... values) {
					if (values == null || values.length < 0) {
						return;
					}

					element.setTextColor(Integer.valueOf(values[0]));
					layout.refreshFields();
				}
			}).showDialog(getFragmentManager());
	}

	/**
	 * Image changes go to the host activity's image picker for the current element; this fragment
	 * does not handle them itself.
	 */
	@Override public void onImageEditRequested(PropertyEditorLayout editor) {
		final ViewElement viewElement = EditorCache.getEditingElement();
		// The cast assumes the host is a PrilaNixActivity, and this throws if the fragment is
		// detached and getActivity() returns null.
		PrilaNixActivity activity = ((PrilaNixActivity) getActivity());
		activity.openImagePicker(viewElement);
	}

	@Override public boolean isDismissible() {
		return true;
	}

	@Override @StringRes public int getNoActionLabelRes() {
		return R.string.prilanix_toolbar_preview;
	}

	/**
	 * Saves a snapshot of the edits, starts an editor session and turns preview mode on, then
	 * finishes the host activity. Finishing is skipped when the fragment is no longer attached and
	 * getActivity returns null.
	 */
	@Override public void onAction() {
		EditorCache.saveSnapshot();
		EditorSession.startEditing();
		PrilaNixEngine.setPreviewModeActive(true);
		PrilaNixActivity activty = (PrilaNixActivity) getActivity();
		if(activty != null) {
			activty.finish();
		}
	}

	/**
	 * Hides the keyboard and ends element editing in EditorCache before the base class navigates.
	 */
	@Override public void onNavigate() {
		KeyboardUtils.hideKeyboard(this);
		EditorCache.finishElementEditing();
		super.onNavigate();
	}

	/**
	 * Asks for confirmation and names the element through getTitle. On confirmation the element is
	 * reset and the rows are rebuilt, which also refreshes resetButton's enabled state.
	 */
	@OnClick("prilanix_property_editors_reset") public void onReset() {
		PrilaNixDialogFragment.Builder.create()
			.setTitle(R.string.prilanix_dialog_reset_properties_title)
			.setMessageText(getString(R.string.prilanix_dialog_reset_properties_description, getTitle(getResources())))
			.setPositiveButton(R.string.prilanix_dialog_reset_properties_positive_button)
			.setNegativeButton(R.string.prilanix_dialog_reset_properties_negative_button)
			.setListener(new DialogActionAdapter() {
				@Override public void confirmSelection(String... values) {
					ViewElement element = EditorCache.getEditingElement();
					// The element is read from EditorCache again at confirmation time, not when
					// the dialog opened.
					element.reset();
					populateEditors();
				}
			}).show(getFragmentManager());
	}


}
