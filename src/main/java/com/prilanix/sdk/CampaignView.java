/*
 * Contract for a view that shows messages and also displays a saved campaign, a variation group or
 * a single element, and hides, refreshes or clears the preview.
 */
package com.prilanix.sdk;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.viewelement.ViewElement;

/**
 *
 * Defines abilities of campaign view
 */
public interface CampaignView extends MessageView {
    void showCampaign(Campaign savedCampaign);
    void showVariationGroup(VariationGroup savedVariationGroup);
    void showElement(ViewElement viewElement);

    void hidePreview();

    void refreshPreview();

    void clearPreview();

    void hideCampaign(Campaign campaign);
}
