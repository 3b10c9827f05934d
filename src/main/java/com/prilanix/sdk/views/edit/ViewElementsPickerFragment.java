/*
 * Shows the view elements cached by EditorCache in a list. A tap either opens that element's
 * details (metrics mode) or picks it for editing. onCreateView inflates and binds the layout, and
 * onViewCreated then fills the list or falls back to the dashboard when nothing is cached. In edit
 * mode, an element inside a collection that has no spinner parent triggers a dialog asking whether
 * to edit that one item or every item in the collection. After that, selectElement sets the
 * editing position and shows the waiting state.
 */
package com.prilanix.sdk.views.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;
import com.prilanix.sdk.views.shared.dialogs.PrilaNixDialogFragment;

public class ViewElementsPickerFragment extends BaseFragment {

    @Bind("prilanix_view_element_list")
    protected ListView listView;

    @Bind("prilanix_progress_bar")
    protected View progressView;

    boolean metricsMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Comes from the hosting activity's intent extra "param". It is read before
        // super.onCreate, so the flag is already set when view creation starts.
        metricsMode = getActivity().getIntent().getExtras().getBoolean("param");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.prilanix_view_elements_fragment, container, false);
        // Binding here fills listView and progressView before onViewCreated uses them.
        ButterFork.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewElements viewElements = EditorCache.getViewElements();

        // No elements are cached, so the user is sent back to the dashboard instead of seeing a
        // list.
        if (viewElements == null) {
            showDashboard();
        } else {
            final ViewElementAdapter adapter = new ViewElementAdapter(viewElements, metricsMode);
            listView.setAdapter(adapter);
            // An empty list is hidden. The progress view is hidden in both cases, because the data
            // is already available at this point.
            if (adapter.getCount() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
            progressView.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                    if (metricsMode) {
                        // Metrics mode reads the element from the adapter, while edit mode looks
                        // it up again in EditorCache by the same position.
                        showViewElement((ViewElement) parent.getAdapter().getItem(position));
                    } else {
                        pickElement(position);
                    }
                }
            });
        }
    }

    private void pickElement(final int position) {
        ViewElement element = EditorCache.getViewElement(position);
        // Elements under a spinner skip the dialog and are always edited as a single item.
        if (element.isInsideCollectionView() && !element.hasSpinnerParent()) {
            PrilaNixDialogFragment.Builder.create()
                    .setTitle(R.string.prilanix_dialog_collection_item_pick_title)
                    .setMessage(R.string.prilanix_dialog_collection_item_pick_description)
                    .setPositiveButton(R.string.prilanix_dialog_pick_item)
                    .setNegativeButton(R.string.prilanix_dialog_pick_collection)
                    .setListener(new DialogActionAdapter() {
                        @Override
                        public void confirmSelection(String... input) {
                            // The positive button edits only the tapped item.
                            selectElement(position, false);
                        }

                        @Override
                        public void cancelSelection() {
                            // The negative button widens the target to every item in the
                            // collection.
                            selectElement(position, true);
                        }
                    })
                    .show(getFragmentManager());
        } else {
            selectElement(position, false);
        }
    }

    final void selectElement(int position, boolean target) {
        ViewElement toSelect = EditorCache.getViewElement(position);
        if (target) {
            // The widening has to happen before the editing position is set, so the change applies
            // to the element that gets attached.
            toSelect.targetAllItemsOfCollection();
        }
        EditorCache.setEditingPosition(position);
        showWaiting();
    }

    /**
     * String resource used as the toolbar title for this screen.
     */
    @Override
    public int getLoginTitleRes() {
        return R.string.prilanix_toolbar_view_elements;
    }
}
