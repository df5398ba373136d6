/*
 * Contract for the app shelf: load pages for named locations, show one by name, and change the
 * language.
 */
package com.privotec.publishingsdk.services;

import java.util.Map;

/**
 * The app shelf: a page for each location, shown over the activity.
 */
public interface AppShelfService {
    /** each value is the path of that location's shelf page */
    void initLocations(Map<String, String> locations);

    void show(String location);

    void setLanguage(String language);
}
