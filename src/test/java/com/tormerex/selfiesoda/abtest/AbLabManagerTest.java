/*
 * Exercises the A/B experiment manager against the gateway. It covers fetching both experiments,
 * notifying every listener, reporting the vid and keeping the raw config so that a second instance
 * restores it. It also checks the hourly request throttle and how the response callback treats
 * missing or partial data. Managers come from the private constructor, so each test builds fresh
 * instances while they share the config kept in KeyValueStore.
 */
package com.tormerex.selfiesoda.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormerex.selfiesoda.AppHost;
import com.tormerex.selfiesoda.storage.KeyValueStore;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Constructor;

public class AbLabManagerTest extends AppHost {
    private int changes;
    /**
     * The two listeners add 1 and 10 per notification, so the total shows how often each was
     * called.
     */
    private final AbLabListener counter = () -> changes++;
    private final AbLabListener secondCounter = () -> changes += 10;

    private static AbLabManager newManager() throws Exception {
        Constructor<AbLabManager> constructor = AbLabManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void experimentsComeFromTheGatewayOnceTheDeviceIdIsKnown() throws Exception {
        AbLabManager manager = newManager();
        manager.addGlobalListener(counter);
        manager.addGlobalListener(secondCounter);

        waitFor(() -> manager.getEntity(IntelligentFaceAbTestEntity.class) != null);
        assertEquals(AbTestKeys.CLIENT_ABTEST_KEY, manager.getEntity(ClientAbTestEntity.class).getKey());
        // Both listeners are registered together, so 22 = 2×1 + 2×10 means each was notified
        // twice.
        assertEquals(22, changes);
        assertEquals("1126", reported(ClientAbReporter.AB_INFO_EVENT).params.get(ClientAbReporter.CLIENT_AB_VID));
        assertTrue(KeyValueStore.getInstance().readString(AbTestKeys.CLIENT_ABTEST_KEY)
                .contains(AbTestKeys.CLIENT_ABTEST_KEY));

        AbLabManager restarted = newManager();
        assertNotNull(restarted.getEntity(ClientAbTestEntity.class));
        assertNotNull(restarted.getEntity(IntelligentFaceAbTestEntity.class));
    }

    @Test
    public void requestsAtMostOnceAnHour() {
        AbRequestPolicy policy = new AbRequestPolicy();
        long now = System.currentTimeMillis();
        assertTrue(policy.isRequestExpired());
        // A request half an hour ago is within the hour, so another is not yet due.
        KeyValueStore.getInstance().writeLong(AbLabHelper.REQUEST_TIME_KEY, now - AbRequestPolicy.ONE_HOUR / 2);
        assertFalse(policy.isRequestExpired());
        // A stored time two hours in the future also counts as expired, so a clock moved back
        // cannot hold requests off.
        KeyValueStore.getInstance().writeLong(AbLabHelper.REQUEST_TIME_KEY, now + 2 * AbRequestPolicy.ONE_HOUR);
        assertTrue(policy.isRequestExpired());
    }

    @Test
    public void incompleteResponsesChangeNothingAndAbsentEntitiesAreBlanked() throws Exception {
        AbLabManager manager = newManager();
        AbLabManager.ConfigResponseCallback callback = new AbLabManager.ConfigResponseCallback(manager);
        String both = "{\"data\":{\"clientABVid\":\"1\",\"clientABParam\":{\"" + AbTestKeys.CLIENT_ABTEST_KEY
                + "\":{},\"" + AbTestKeys.FACE_ABTEST_KEY + "\":{}}}}";
        // The first manager stores both experiments, which the restarted one then loads as its
        // starting state.
        callback.onResponse(new JSONObject(both));
        AbLabManager restarted = newManager();
        AbLabManager.ConfigResponseCallback restartedCallback = new AbLabManager.ConfigResponseCallback(restarted);

        // An empty object and a response lacking clientABParam both leave the restored face entity
        // in place.
        restartedCallback.onResponse(new JSONObject("{}"));
        restartedCallback.onResponse(new JSONObject(both.replace("clientABParam", "other")));
        assertNotNull(restarted.getEntity(IntelligentFaceAbTestEntity.class));

        // A complete response naming only the client key removes the face entity and overwrites
        // its stored config.
        restartedCallback.onResponse(new JSONObject("{\"data\":{\"clientABVid\":\"2\",\"clientABParam\":{\""
                + AbTestKeys.CLIENT_ABTEST_KEY + "\":{}}}}"));
        assertNull(restarted.getEntity(IntelligentFaceAbTestEntity.class));
        assertEquals("", KeyValueStore.getInstance().readString(AbTestKeys.FACE_ABTEST_KEY));
        assertNotNull(restarted.getEntity(ClientAbTestEntity.class));
    }
}
