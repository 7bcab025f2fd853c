// Stand-in for Google Analytics (the service has stopped): hit builders that build empty hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }

    public static class EventBuilder {
        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        /**
         * Always an empty map in this stub, while the library's build returns the fields that were
         * set.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
