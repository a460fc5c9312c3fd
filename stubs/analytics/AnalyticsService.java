// Stand-in for the analytics service the app reports to: keeps and logs each event it gets.
package analytics;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsService {
    private static final String TAG = "Analytics";

    public static final List<Event> events = new CopyOnWriteArrayList<>();

    public static void onEvent(String channel, String name, JSONObject params) {
        events.add(new Event(channel, name, params));
        Log.i(TAG, channel + " " + name + " " + params);
    }

    public static class Event {
        public final String channel;
        public final String name;
        public final JSONObject params;

        Event(String channel, String name, JSONObject params) {
            this.channel = channel;
            this.name = name;
            this.params = params;
        }
    }
}
