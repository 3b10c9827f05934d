/*
 * Maps environment names to mobile base URLs, filled in the constructor; HashMap.get returns null
 * for any other name.
 */
package com.prilanix.sdk.serverapi;

import java.util.HashMap;

final class MobileEnvironmentUrls extends HashMap<String, String> {

    MobileEnvironmentUrls() {
        put("Mock", "http://localhost:8080");
        put("Sandbox", "https://app-sandbox.example");
        put("Demo", "https://app-showcase.example");
        put("Production", "https://app-showcase.example");
    }

}
