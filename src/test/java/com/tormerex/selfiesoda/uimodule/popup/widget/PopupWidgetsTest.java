/*
 * Checks the views three popup factories make from their data: a click on a list row reports that
 * row's index and text, a choice view switches colour and reports its new checked state on each
 * click, and a progress bar follows later changes to its holder.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormerex.selfiesoda.uimodule.popup.g.ChoiceViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.g.SelectedChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.h.ListViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.h.StringListData;
import com.tormerex.selfiesoda.uimodule.popup.i.DefaultProgressData;
import com.tormerex.selfiesoda.uimodule.popup.i.ProgressViewFactory;
import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listRowReportsItsIndexAndText() {
        List<String> selected = new ArrayList<>();
        // The listener gets index and value and joins them into one string per click, so a click
        // on row 1, which holds b, records 1b.
        StringListData list = new StringListData(new String[]{"a", "b"}, (i, v) -> selected.add(i + v));
        ListPopupView view = (ListPopupView) new ListViewFactory().create(context, list).getView();
        // Rows are direct children in array order, so child 1 is the b row.
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1b"), selected);
    }

    @Test
    public void choiceTogglesItsHolderAndProgressFollowsItsHolder() {
        ChoiceData choice = new SelectedChoiceData(new ChoiceData.CheckHolder());
        List<Boolean> checks = new ArrayList<>();
        choice.setListener(checks::add);
        TextView choiceView = (TextView) new ChoiceViewFactory().create(context, choice).getView();
        // Starts unchecked in black; the first click turns it to the accent colour and reports
        // true, the second back to black and reports false.
        assertEquals(TextData.COLOR_BLACK, choiceView.getCurrentTextColor());
        choiceView.performClick();
        assertEquals(TextData.COLOR_ACCENT, choiceView.getCurrentTextColor());
        choiceView.performClick();
        assertEquals(Arrays.asList(true, false), checks);
        assertEquals(TextData.COLOR_BLACK, choiceView.getCurrentTextColor());

        ProgressBarData.ProgressHolder holder = new ProgressBarData.ProgressHolder();
        PopupViewProgress progressView =
                (PopupViewProgress) new ProgressViewFactory().create(context, new DefaultProgressData(holder)).getView();
        // Set after the view was made, so the bar showing 40 proves the view follows the holder
        // rather than reading it once.
        holder.setProgress(40);
        assertEquals(40, ((ProgressBar) progressView.getChildAt(0)).getProgress());
    }
}
