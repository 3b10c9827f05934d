/*
 * Maps environment names to web base URLs, filled in the constructor; the keys match the four
 * names in MobileEnvironmentUrls.
 */
package com.prilanix.sdk.serverapi;

import java.util.HashMap;

final class WebEnvironmentUrls extends HashMap<String, String> {

    WebEnvironmentUrls() {
        put("Mock", "http://localhost:8080");
        put("Sandbox", "http://web-sandbox.example");
        put("Demo", "https://web-showcase.example");
        put("Production", "https://web-showcase.example");
    }

}
