/*
 * Five item bindings, each pairing data with the factory that makes its view, become one ViewGroup
 * through PopupLayoutBuilder. The popup is set as a Dialog's content, and once shown, the dialog's
 * decor view is drawn over a gray fill. NATIVE graphics mode makes Robolectric draw real pixels,
 * so the PNG shows the actual layout.
 */
package com.tormerex.selfiesoda.uimodule.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tormerex.selfiesoda.uimodule.popup.actions.ClearButtonFactory;
import com.tormerex.selfiesoda.uimodule.popup.actions.ConfirmItem;
import com.tormerex.selfiesoda.uimodule.popup.cancel.CancelButtonFactory;
import com.tormerex.selfiesoda.uimodule.popup.cancel.CancelItem;
import com.tormerex.selfiesoda.uimodule.popup.j.BoldCenteredTextData;
import com.tormerex.selfiesoda.uimodule.popup.j.TextViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.k.CaptionTextData;
import com.tormerex.selfiesoda.uimodule.popup.k.CaptionViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.layout.PopupLayoutBuilder;
import com.tormerex.selfiesoda.uimodule.popup.reminder.NoReminderFactory;
import com.tormerex.selfiesoda.uimodule.popup.reminder.NoReminderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Example, not a test: shows a popup in a Dialog and draws it to target/popup.png.
 * Run with {@code mvn -B test -Dtest=PopupExample}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupExample {
    @Test
    public void drawPopup() throws Exception {
        // A Dialog needs an Activity context to show its window, so a bare Activity is built
        // first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup popup = new PopupLayoutBuilder().buildView(activity, Arrays.asList(
                new ItemBinding(new CaptionTextData("Clear all effects"), new CaptionViewFactory()),
                new ItemBinding(new BoldCenteredTextData("Are you sure?", true), new TextViewFactory()),
                new ItemBinding(new NoReminderItem(null), new NoReminderFactory()),
                new ItemBinding(new CancelItem(null), new CancelButtonFactory()),
                new ItemBinding(new ConfirmItem(null), new ClearButtonFactory())));

        Dialog dialog = new Dialog(activity);
        // With no title bar the decor holds only the popup.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the gray fill show around the popup's own shape
        // instead of the dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup's own layout params are passed on so the size the builder chose carries into
        // the window.
        dialog.setContentView(popup, popup.getLayoutParams());
        dialog.show();
        // Showing leaves layout work on the main looper; idling it gives the decor a measured size
        // before the bitmap is made, as createBitmap throws on a zero width or height.
        ShadowLooper.idleMainLooper();

        View decor = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        decor.draw(canvas);
        // FileOutputStream fails if the target directory is missing; Maven's build creates it
        // before tests run.
        try (FileOutputStream out = new FileOutputStream("target/popup.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
