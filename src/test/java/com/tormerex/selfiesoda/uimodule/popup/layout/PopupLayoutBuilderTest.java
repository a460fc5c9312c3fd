/*
 * Pins how PopupLayoutBuilder lays out a popup from item bindings: order, top margins, sizes and
 * the button row. Sizes are compared through dp(), which converts with DisplayUtils at the xhdpi
 * density set by @Config, so the checks hold whatever rounding dip2px uses. Some tests read layout
 * params straight after building; one measures and lays out at a fixed width first so real view
 * sizes can be read.
 */
package com.tormerex.selfiesoda.uimodule.popup.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemBinding;
import com.tormerex.selfiesoda.uimodule.popup.actions.ClearButtonFactory;
import com.tormerex.selfiesoda.uimodule.popup.actions.ConfirmItem;
import com.tormerex.selfiesoda.uimodule.popup.cancel.CancelButtonFactory;
import com.tormerex.selfiesoda.uimodule.popup.cancel.CancelItem;
import com.tormerex.selfiesoda.uimodule.popup.f.BasicViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.f.FaintDividerData;
import com.tormerex.selfiesoda.uimodule.popup.g.ChoiceViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.g.SelectedChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.h.ListViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.h.StringListData;
import com.tormerex.selfiesoda.uimodule.popup.i.DefaultProgressData;
import com.tormerex.selfiesoda.uimodule.popup.i.ProgressViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.j.BoldCenteredTextData;
import com.tormerex.selfiesoda.uimodule.popup.j.TextViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.k.CaptionTextData;
import com.tormerex.selfiesoda.uimodule.popup.k.CaptionViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;
import com.tormerex.selfiesoda.uimodule.popup.reminder.NoReminderFactory;
import com.tormerex.selfiesoda.uimodule.popup.reminder.NoReminderItem;
import com.tormerex.selfiesoda.uimodule.popup.widget.DividerView;
import com.tormerex.selfiesoda.uimodule.popup.widget.ReminderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PopupLayoutBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ViewGroup build(ItemBinding... items) {
        return new PopupLayoutBuilder().buildView(context, Arrays.asList(items));
    }

    private int dp(int dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static LinearLayout.LayoutParams params(ViewGroup popup, int index) {
        return (LinearLayout.LayoutParams) popup.getChildAt(index).getLayoutParams();
    }

    /**
     * Buttons leave the input order and go last while other items keep their relative order:
     * cancel, caption, confirm, reminder becomes caption, reminder, a divider, then one row of
     * cancel, vertical divider, confirm.
     */
    @Test
    public void keepsItemOrderAndPutsTwoButtonsLastInOneRowWithADivider() {
        ViewGroup popup = build(
                new ItemBinding(new CancelItem(null), new CancelButtonFactory()),
                new ItemBinding(new CaptionTextData("caption"), new CaptionViewFactory()),
                new ItemBinding(new ConfirmItem(null), new ClearButtonFactory()),
                new ItemBinding(new NoReminderItem(null), new NoReminderFactory()));
        // Width is exactly 270dp; a height spec of 0 is UNSPECIFIED with size 0, so the popup
        // takes the height its children need.
        popup.measure(View.MeasureSpec.makeMeasureSpec(dp(270), View.MeasureSpec.EXACTLY), 0);
        // getWidth and getHeight stay 0 until layout has run.
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());

        assertEquals(4, popup.getChildCount());
        assertEquals("caption", text(popup.getChildAt(0)));
        assertTrue(popup.getChildAt(1) instanceof ReminderView);
        // The divider above the button row is 1dp tall and spans the full 270dp.
        assertEquals(dp(1), popup.getChildAt(2).getHeight());
        assertEquals(dp(270), popup.getChildAt(2).getWidth());

        ViewGroup row = (ViewGroup) popup.getChildAt(3);
        assertEquals(3, row.getChildCount());
        assertEquals("取消", text(row.getChildAt(0)));
        assertEquals("确定", text(row.getChildAt(2)));
        View divider = row.getChildAt(1);
        assertTrue(divider instanceof DividerView);
        // Inside the row the divider is vertical, 1dp wide by 48dp tall.
        assertEquals(dp(1), divider.getWidth());
        assertEquals(dp(48), divider.getHeight());
        // Equal widths show the two buttons split the row evenly, whatever their labels.
        assertEquals(row.getChildAt(0).getWidth(), row.getChildAt(2).getWidth());
    }

    /**
     * Top margins depend on item type: caption 20, bold text 22, progress 25, reminder 18, list 13
     * and faint divider 18 dp. Sizes the factories set are kept: the caption wraps, the progress
     * view is 230dp wide and the divider spans its parent at 1dp tall.
     */
    @Test
    public void topMarginsGoByItemTypeAndFactoryViewsKeepTheirOwnSize() {
        ViewGroup popup = build(
                new ItemBinding(new CaptionTextData("a"), new CaptionViewFactory()),
                new ItemBinding(new BoldCenteredTextData("b", true), new TextViewFactory()),
                new ItemBinding(new DefaultProgressData(new ProgressBarData.ProgressHolder()),
                        new ProgressViewFactory()),
                new ItemBinding(new NoReminderItem(null), new NoReminderFactory()),
                new ItemBinding(new StringListData(new String[]{"x"}, null), new ListViewFactory()),
                new ItemBinding(new FaintDividerData(), new BasicViewFactory()));
        int[] margins = {20, 22, 25, 18, 13, 18};
        for (int i = 0; i < margins.length; i++) {
            assertEquals(dp(margins[i]), params(popup, i).topMargin);
        }
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params(popup, 0).width);
        assertEquals(dp(230), params(popup, 2).width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(popup, 5).width);
        assertEquals(dp(1), params(popup, 5).height);
    }

    /**
     * With a choice and a confirm together only the confirm view is built; a choice alone shows
     * its selected label and a cancel alone shows the cancel label. A lone button sits with no top
     * margin at 48dp tall.
     */
    @Test
    public void showsOneButtonAloneInTheOrderSecondaryTertiaryPrimary() {
        ItemBinding confirm = new ItemBinding(new ConfirmItem(null), new ClearButtonFactory());
        ItemBinding choice = new ItemBinding(new SelectedChoiceData(new ChoiceData.CheckHolder()),
                new ChoiceViewFactory());
        ItemBinding cancel = new ItemBinding(new CancelItem(null), new CancelButtonFactory());

        ViewGroup popup = build(choice, confirm);
        assertEquals(1, popup.getChildCount());
        assertEquals("确定", text(popup.getChildAt(0)));
        assertEquals(0, params(popup, 0).topMargin);
        assertEquals(dp(48), params(popup, 0).height);

        // The same choice binding goes into a fresh popup to see what it shows without the
        // confirm.
        assertEquals("已选择", text(build(choice).getChildAt(0)));

        popup = build(cancel);
        assertEquals(1, popup.getChildCount());
        assertEquals("取消", text(popup.getChildAt(0)));
    }
}
