/*
 * One process-wide store of campaign lists keyed by unit id. OfferWallLoader writes it and
 * OfferWall reads it, and ConcurrentHashMap lets them do so from different threads.
 */
package com.mobvista.msdk.offerwall.manager;

import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The offer wall's campaigns, per unit.
 */
public class OfferWallManager {
    private static final OfferWallManager instance = new OfferWallManager();
    private final Map<String, List<CampaignEx>> campaigns = new ConcurrentHashMap<String, List<CampaignEx>>();

    public static OfferWallManager getInstance() {
        return instance;
    }

    public List<CampaignEx> getCampaigns(String unitId) {
        return campaigns.get(unitId);
    }

    public void setCampaigns(List<CampaignEx> list, String unitId) {
        // A null list removes the unit's entry, because ConcurrentHashMap cannot hold null values.
        if (list == null) {
            campaigns.remove(unitId);
        } else {
            campaigns.put(unitId, list);
        }
    }
}
