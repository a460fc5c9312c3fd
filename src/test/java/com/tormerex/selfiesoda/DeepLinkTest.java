package com.tormerex.selfiesoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormerex.selfiesoda.basic.filter.FilterManager;
import com.tormerex.selfiesoda.basic.filter.a.PureFilter;
import com.tormerex.selfiesoda.basic.filter.b.FilterFragment;
import com.tormerex.selfiesoda.open.web.webjs.WebJSActivity;
import com.tormerex.selfiesoda.router.RouteKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DeepLinkTest extends AppHost {

    /**
     * Builds the view intent the way a tapped link arrives; the uri is parsed as given, so query
     * values must already be percent-encoded.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void aLinkOpensItsPanelBeforeAndAfterTheStart() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, link("selfiesoda://main/looks")).setup();
        MainActivity activity = controller.get();
        // Runs whatever setup posted to the main looper, so the panel fragment is attached before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.style_container) instanceof FilterFragment);

        // Back closes the looks panel first, so the second link starts from the bare screen; the
        // unknown host must start no other activity and still show the filter panel in place.
        activity.onBackPressed();
        controller.newIntent(link("selfiesoda://unknown/filter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.filter_container).isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.filter_container) instanceof PureFilter);
    }

    @Test
    public void aWebLinkShowsItsUrlInTheWebActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                link("selfiesoda://web/page?url=https%3A%2F%2Fexample.org%2Fhelp")).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebJSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("page", started.getStringExtra(RouteKeys.KEY_ROUTE_CHILD));

        WebJSActivity web = Robolectric.buildActivity(WebJSActivity.class, started).setup().get();
        // The WebView is taken as the first child of the content frame, so this lookup depends on
        // WebJSActivity setting it directly as its content.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/help", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPoseLinkChoosesItsPoseOnceTheListIsLoaded() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                link("selfiesoda://main/pose?pose_id=3")).setup().get();
        TextView postureImage = activity.findViewById(R.id.tv_posture_image);
        // Pose id 3 is expected to end with the caption Side once the list is in; contentEquals is
        // used because getText returns a CharSequence.
        waitFor(() -> "Side".contentEquals(postureImage.getText()));
    }

    @Test
    public void aLooksLinkPicksItsLookOnceTheListIsLoaded() throws Exception {
        Robolectric.buildActivity(MainActivity.class, link("selfiesoda://main/looks?looks_id=5000003")).setup();
        waitFor(() -> FilterManager.getInstance().getSelectedId() == 5000003L);
        // The pick is also reported with the look's name, Retro for id 5000003.
        assertEquals("Retro", reported("click_special_effect_looks").params.get("looks"));
    }

    @Test
    public void aLooksLinkWithAnUnknownIdOnlyOpensThePanel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                link("selfiesoda://main/looks?looks_id=42")).setup().get();
        // Id 42 matches no look: once the manager is ready the panel must still be shown while the
        // selection stays at 0.
        waitFor(() -> FilterManager.getInstance().isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.style_container).isVisible());
        assertEquals(0, FilterManager.getInstance().getSelectedId());
    }
}
