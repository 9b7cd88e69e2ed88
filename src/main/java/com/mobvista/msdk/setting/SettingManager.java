/*
 * Holds the unit settings for the whole process in one shared instance, keyed by app and unit. A
 * save for the same pair replaces the earlier one, and a lookup for a pair never saved returns
 * null.
 */
package com.mobvista.msdk.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The unit settings received from the ad server, per app and unit.
 */
public class SettingManager {
    private static final SettingManager instance = new SettingManager();
    private final Map<String, UnitSetting> unitSettings = new ConcurrentHashMap<String, UnitSetting>();

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * The setting stored for that app and unit, or null when none was received.
     */
    public UnitSetting getUnitSetting(String appId, String unitId) {
        // The key joins both ids with an underscore: app1 and wall give "app1_wall".
        return unitSettings.get(appId + "_" + unitId);
    }

    public void saveUnitSetting(String appId, String unitId, UnitSetting setting) {
        unitSettings.put(appId + "_" + unitId, setting);
    }
}
