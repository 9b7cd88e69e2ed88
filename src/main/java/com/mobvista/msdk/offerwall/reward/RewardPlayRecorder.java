/*
 * Records, for the whole process, which campaigns were played under each unit id, in play order.
 * record appends to a per-unit list and getPlays reads it back. Both go through the one shared
 * instance.
 */
package com.mobvista.msdk.offerwall.reward;

import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the rewarded video plays, per unit.
 */
public class RewardPlayRecorder {
    /**
     * The one shared recorder; getInstance always returns it, so every caller sees the same plays.
     */
    private static final RewardPlayRecorder instance = new RewardPlayRecorder();
    private final Map<String, List<CampaignEx>> plays = new ConcurrentHashMap<String, List<CampaignEx>>();

    public static RewardPlayRecorder getInstance() {
        return instance;
    }

    public void record(CampaignEx campaign, String unitId) {
        // String.valueOf turns a null unit id into the key "null", because ConcurrentHashMap can't
        // hold a null key. The same conversion in getPlays lets both methods find the same entry.
        List<CampaignEx> unitPlays = plays.get(String.valueOf(unitId));
        if (unitPlays == null) {
            unitPlays = new ArrayList<CampaignEx>();
            plays.put(String.valueOf(unitId), unitPlays);
        }
        unitPlays.add(campaign);
    }

    public List<CampaignEx> getPlays(String unitId) {
        List<CampaignEx> unitPlays = plays.get(String.valueOf(unitId));
        // A known unit gets the recorder's own list. An unknown unit gets a new empty list that
        // isn't stored, so adding to it records nothing.
        return unitPlays == null ? new ArrayList<CampaignEx>() : unitPlays;
    }
}
