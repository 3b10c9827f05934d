/*
 * Orders campaigns by id as c1's id minus c2's, so ids 7 and 3 give 4 and c1 sorts after c2.
 */
package com.prilanix.sdk.clientapi.engine;

import com.prilanix.sdk.db.models.Campaign;

import java.util.Comparator;

final class CampaignIdComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        return compareIds((Campaign) o1, (Campaign) o2);
    }

    public int compareIds(Campaign c1, Campaign c2)
    {
        return (int) (c1.getId() - c2.getId());
    }
}
