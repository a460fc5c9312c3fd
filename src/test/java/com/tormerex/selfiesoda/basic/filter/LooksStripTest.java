/*
 * Tests the looks strip panel of MainActivity. It is opened through the style button once
 * FilterManager is ready, then a row is picked or the panel is closed. The tests also check that
 * the level bar holds off dismissal while it is being dragged, and that the strip is empty with a
 * retry when the gateway's look list is missing. Events posted to EventDispatcher are appended in
 * arrival order to one list by listeners registered before the panel opens.
 */
package com.tormerex.selfiesoda.basic.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.i.StyleFilterEvent;
import com.lemon.faceu.common.i.StyleSwitchEvent;
import com.lemon.faceu.sdk.event.Event;
import com.lemon.faceu.sdk.event.EventDispatcher;
import com.lemon.faceu.sdk.event.EventListener;
import com.tormerex.selfiesoda.AppHost;
import com.tormerex.selfiesoda.MainActivity;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.b.FilterFragment;
import com.tormerex.selfiesoda.effect.EffectFragment;
import com.tormerex.selfiesoda.effect.EffectFragmentImpl;
import com.tormerex.selfiesoda.effect.EffectPanel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LooksStripTest extends AppHost {
    private final List<Event> events = new ArrayList<>();
    private MainActivity activity;

    /**
     * Waits for the filter list before clicking, then runs a second of looper time so the fragment
     * and its rows are attached before it is looked up.
     */
    private FilterFragment openLooks() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> FilterManager.getInstance().isReady());
        activity.findViewById(R.id.btn_effect_style).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.style_container);
    }

    private void listen(Class<? extends Event> eventClass) {
        EventDispatcher.getInstance().addListener(eventClass, new EventListener() {
            @Override
            public boolean onEvent(Event event) {
                // ArrayList.add always returns true, so the listener records the event and still
                // returns false.
                return events.add(event) && false;
            }
        });
    }

    @Test
    public void pickingALookKeepsAndSavesItAndTellsEveryone() throws Exception {
        listen(StyleSwitchEvent.class);
        listen(StyleFilterEvent.class);
        FilterFragment looks = openLooks();
        RecyclerView strip = looks.getView().findViewById(R.id.recyclerview_choose_filter);
        // The third row is expected to be Peach, id 5000002; findViewHolderForAdapterPosition
        // needs it laid out, which the idle in openLooks provides.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(5000002L, FilterManager.getInstance().getSelectedId());
        assertEquals("5000002", AppEnv.getInstance().getSettings().getString("user_style_select_id", null));
        assertEquals(5000002L, (long) looks.selectionMap.get(10L));
        // The switch event must arrive before the filter event, so indexes 0 and 1 check order as
        // well as content.
        assertTrue(((StyleSwitchEvent) events.get(0)).styleOn);
        assertEquals("Peach", ((StyleFilterEvent) events.get(1)).styleName);
        assertEquals("Peach", reported("click_special_effect_looks").params.get("looks"));
        // The first MainActivity log line names the picked look at its end.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.endsWith("Peach"));
    }

    @Test
    public void theFoldButtonClosesThePanel() throws Exception {
        FilterFragment looks = openLooks();
        looks.getView().findViewById(R.id.btn_panel_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(looks.isHidden());
    }

    @Test
    public void dismissWaitsForTheEndOfADragOnTheLevelBar() throws Exception {
        openLooks();
        // The panel is reached through the effect fragment found by its tag, and the seek bar as
        // the first child of the adjustor view.
        EffectPanel panel = ((EffectFragmentImpl) activity.getSupportFragmentManager().findFragmentByTag(EffectFragment.TAG)).getPanel();
        SeekBar seekBar = (SeekBar) ((android.view.ViewGroup) activity.findViewById(R.id.lv_face_model_adjustor_bar)).getChildAt(0);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();

        // While a drag is in progress the activity counts as interacting and dismissPanel refuses;
        // ending the drag reports slide_end and lets the dismissal succeed.
        drag.onStartTrackingTouch(seekBar);
        assertTrue(activity.isInteracting());
        assertFalse(panel.dismissPanel());
        drag.onStopTrackingTouch(seekBar);
        assertNotNull(reported("slide_end"));
        assertTrue(panel.dismissPanel());
    }

    @Test
    public void aFailedLoadEmptiesTheStripAndOffersARetry() throws Exception {
        // Moving the gateway's list file aside makes the load fail; finally moves it back so later
        // tests sharing gatewayData still find it.
        File list = new File(gatewayData, "beautyfilter.json");
        File aside = new File(gatewayData, "beautyfilter.off");
        assertTrue(list.renameTo(aside));
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.findViewById(R.id.btn_effect_style).performClick();
            // The retry view may not exist until the panel inflates, hence the null check before
            // reading its visibility.
            waitFor(() -> activity.findViewById(R.id.tv_net_retry) != null
                    && activity.findViewById(R.id.tv_net_retry).getVisibility() == View.VISIBLE);
            RecyclerView strip = activity.findViewById(R.id.recyclerview_choose_filter);
            assertEquals(0, strip.getAdapter().getItemCount());
        } finally {
            aside.renameTo(list);
        }
    }
}
