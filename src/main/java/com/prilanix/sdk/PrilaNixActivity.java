/*
 * Hosts the editor's fragments in a single container and keeps one toolbar in step with whichever
 * fragment is shown. The first fragment's class arrives as an intent extra written by Navigator
 * and is instantiated reflectively. Later screens are pushed with showFragment onto the back
 * stack. Each callback either pushes another fragment or stores a selection in EditorCache or
 * EditorSession and then finishes the activity.
 */
package com.prilanix.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewutils.ViewDetector;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.campaigns.CampaignsFragment;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.edit.ImagePickerFragment;
import com.prilanix.sdk.views.edit.PropertiesEditorFragment;
import com.prilanix.sdk.views.edit.ViewElements;
import com.prilanix.sdk.views.edit.ViewElementsPickerFragment;
import com.prilanix.sdk.views.login.LoginFragment;
import com.prilanix.sdk.views.metrics.MetricsFragment;
import com.prilanix.sdk.views.preview.PreviewFragment;
import com.prilanix.sdk.views.screenshots.ScreenshotsFragment;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.KeyboardUtils;
import com.prilanix.sdk.views.shared.PrilaNixToolbar;
import com.prilanix.sdk.views.variations.VariationGroupsFragment;

/**
 * Host activity for the PrilaNix fragments
 */
public class PrilaNixActivity extends Activity implements CampaignView {

    @Bind("prilanix_toolbar") PrilaNixToolbar toolbar;

    /**
     * {@inheritDoc}
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prilanix_activity);
        // Binding must come before configureToolbar below, which dereferences the toolbar field.
        ButterFork.bind(this);

        // After recreation the fragment manager restores the tagged fragment, so it is reused
        // instead of a second one being built from the intent.
        Fragment fragment = getFragmentManager().findFragmentByTag("prilanix_main_fragment");
        if (fragment == null) {
            fragment = createMainFragment();
        }

        // The cast fails with ClassCastException if the tagged fragment is not a BaseFragment.
        BaseFragment baseFragment = (BaseFragment) fragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The root fragment is not added to the back stack, so pressing back from it finishes the
        // activity.
        transaction.replace(R.id.prilanix_fragment_container, fragment, "prilanix_main_fragment");
        transaction.commit();

        getFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        configureToolbar(baseFragment);
    }

    public void configureToolbar(BaseFragment fragment) {
        toolbar.setOnToolbarListener(fragment.getToolbarListener());

        final String title = fragment.getTitle(getResources());
        // A null title falls back to the fragment's login title resource.
        if (title == null) {
            toolbar.setTitle(fragment.getLoginTitleRes());
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationIcon(fragment.getNavigationLabelRes());

        if (fragment.isDismissible()) {
            // Button text is only changed when the fragment names a real action; the no-action
            // resource leaves whatever text the toolbar already had.
            if(fragment.getNoActionLabelRes() != R.string.prilanix_toolbar_noaction)
            toolbar.setActionButtonText(fragment.getNoActionLabelRes());
            toolbar.showActionButton();
        } else {
            toolbar.hideActionButton();
        }
    }

    @Override public void showCampaign(Campaign campaign) {
        showFragment(VariationGroupsFragment.newInstance(campaign));
    }

    /**
     * Stores the chosen group both in the cache and as the session's editing group, then finishes.
     */
    @Override public void showVariationGroup(VariationGroup variationGroup) {
        EditorCache.setVariationGroup(variationGroup);
        EditorSession.setEditingGroup(variationGroup);
        finish();
    }

    /**
     * Marks the campaign as the editing campaign and finishes.
     */
    @Override public void hideCampaign(Campaign campaign) {
        EditorSession.setEditingCampaign(campaign);
        finish();
    }

    @Override public void showElement(ViewElement viewElement) {
        showFragment(MetricsFragment.newInstance(EditorSession.getCampaign(),viewElement));
    }

    /**
     * Re-selects the session's current campaign as the editing campaign before finishing.
     */
    @Override public void clearPreview() {
        EditorSession.setEditingCampaign(EditorSession.getCampaign());
        finish();
    }

    @Override public void hidePreview() {
        toolbar.showActionButton();
        final PropertiesEditorFragment fragment = PropertiesEditorFragment.newInstance();
        showFragment(fragment);
    }

    public void openScreenshots(long campaignId) {
        // Screenshots need ViewPager support as reported by ViewDetector; without it, only a toast
        // is shown.
        if (ViewDetector.isViewPagerAvailable()) {
            showFragment(ScreenshotsFragment.newInstance(campaignId));
        } else {
            Toast.makeText(this, R.string.prilanix_error_support_v4, Toast.LENGTH_SHORT).show();
        }
    }

    public void openImagePicker(final ViewElement element) {
        showFragment(ImagePickerFragment.newInstance());
    }

    /**
     * Copies the cached variation group and editing element into EditorSession, then finishes.
     */
    @Override public void refreshPreview() {
        EditorSession.setEditingElement(EditorCache.getVariationGroup(), EditorCache.getEditingElement());
        finish();
    }

    @Override public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showMessageResource(@StringRes int messageResource) {
        showMessage(getString(messageResource));
    }

    /**
     * Every pushed fragment reuses the main tag and is added to the back stack, so back returns to
     * the previous screen. The toolbar is reconfigured right away from the new fragment.
     */
    private void showFragment(@NonNull BaseFragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.prilanix_fragment_container, fragment, "prilanix_main_fragment");
        transaction.addToBackStack(null);
        transaction.commit();

        configureToolbar(fragment);
    }

    @Override public void hideMessage() {
        toolbar.hideProgress();
    }

    @Override public void dismissMessage() {
        toolbar.showProgress();
    }

    /**
     * The keyboard and action button are hidden before super pops the back stack or finishes.
     */
    @Override public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        toolbar.hideActionButton();
        super.onBackPressed();
    }

    @Override protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    private BaseFragment createMainFragment() {
        // The extra is keyed by BaseFragment's simple name, the same key Navigator.startFragment
        // writes.
        Class<? extends BaseFragment> cls = (Class<? extends BaseFragment>) getIntent()
                .getSerializableExtra(BaseFragment.class.getSimpleName());
        try {
            return cls.newInstance();
        } catch (Exception exception) {
            throw new RuntimeException("Wrong implementation : " + cls + " is not expected");
        }
    }

    /**
     * Builds the intent that launches PrilaNixActivity with a chosen starting fragment; each
     * static helper creates a fresh Navigator.
     */
    public static class Navigator {

        public static Navigator create(Context context) {
            Navigator navigator = new Navigator();
            navigator.context = context;
            navigator.intent = new Intent(context, PrilaNixActivity.class);
            return navigator;
        }

        /**
         * start login fragment on PrilaNixActivity
         */
        public static void openLogin(Context context) {
            Navigator.create(context).startFragment(LoginFragment.class);
        }


        /**
         * start Campaigns fragment on PrilaNixActivity
         */
        public static void openCampaigns(Context context, boolean startAndDestroy) {
            Navigator.create(context).startFragment(CampaignsFragment.class,startAndDestroy);
        }

        public static  void openViewElementsPicker(final Context context, @NonNull final ViewElements viewElements,boolean startAndDestroy){
            Navigator navigator = Navigator.create(context);
            // The elements travel through EditorCache rather than the intent, so they must be set
            // before the activity starts.
            EditorCache.setViewElements(viewElements);
            navigator.startFragment(ViewElementsPickerFragment.class,startAndDestroy);
        }

        public static  void openPreview(final Context context){
            Navigator.create(context).startFragment(PreviewFragment.class);
        }


        private Context context;
        private Intent intent;

        private Navigator() {
        }

        public void startFragment(Class<? extends BaseFragment> cls) {
            intent.putExtra(BaseFragment.class.getSimpleName(), cls);
            context.startActivity(intent);
        }

        /**
         * Same as the single-argument form, plus the boolean stored under the "param" extra.
         */
        public void startFragment(Class<? extends BaseFragment> cls,boolean param) {
            intent.putExtra(BaseFragment.class.getSimpleName(), cls);
            intent.putExtra("param",param);
            context.startActivity(intent);
        }

        public static void openPropertiesEditor(Context context) {
            Navigator.create(context).startFragment(PropertiesEditorFragment.class);
        }
    }
}
