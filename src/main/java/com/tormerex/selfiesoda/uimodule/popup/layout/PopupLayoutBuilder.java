/*
 * Assembles a popup as a vertical LinearLayout 270dp wide, turning each ItemBinding into a view
 * through its factory. Ordinary items are added in list order, each with a type-based top margin
 * from topMarginFor. assignItem holds back PrimaryButtonBarData, ClickableButtonBarData and
 * ChoiceData views in three TextView slots. addButtons then appends those views after every other
 * item, either as one bottom view or as a two-button row under a divider. The slot fields are the
 * state shared between buildView, assignItem and addButtons.
 */
package com.tormerex.selfiesoda.uimodule.popup.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.R;
import com.tormerex.selfiesoda.uimodule.popup.ItemBinding;
import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.PopupBuilder;
import com.tormerex.selfiesoda.uimodule.popup.PopupItem;
import com.tormerex.selfiesoda.uimodule.popup.f.FaintDividerData;
import com.tormerex.selfiesoda.uimodule.popup.l.CheckableData;
import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.l.ClickableButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.DividerData;
import com.tormerex.selfiesoda.uimodule.popup.l.ItemListData;
import com.tormerex.selfiesoda.uimodule.popup.l.BoldableTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.PrimaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.ProgressBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.SecondaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.SimpleTextData;
import com.tormerex.selfiesoda.uimodule.popup.widget.DividerView;

import java.util.List;

public class PopupLayoutBuilder implements PopupBuilder {

    /**
     * Slots filled by assignItem. primaryText holds a ClickableButtonBarData view, secondaryText a
     * PrimaryButtonBarData view and tertiaryText a ChoiceData view, each paired with its item for
     * margin lookup. A later item of the same type overwrites the slot, so only the last one is
     * shown.
     */
    private TextView primaryText;
    private TextView secondaryText;
    private TextView tertiaryText;
    private PopupItem primaryItem;
    private PopupItem secondaryItem;
    private PopupItem tertiaryItem;

    @Override
    public ViewGroup buildView(Context context, List<ItemBinding> items) {
        LinearLayout parent = new LinearLayout(context);
        parent.setGravity(Gravity.CENTER_HORIZONTAL);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundResource(R.drawable.popup_view_corner_bg);

        int parentWidth = DisplayUtils.dip2px(context, 270);
        parent.setLayoutParams(new ViewGroup.LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (ItemBinding itemBinding : items) {
            PopupItem popupItem = itemBinding.item;
            ItemFactory factory = itemBinding.factory;

            LinearLayout.LayoutParams layoutParams = newLayoutParams();
            layoutParams.topMargin = topMarginFor(context, itemBinding.item);

            // Held-back button views skip this block; their margin is computed again in
            // addButtons.
            if (!assignItem(context, itemBinding)) {

                ItemView itemView = factory.create(context, popupItem);

                View view = itemView.getView();
                LinearLayout.LayoutParams viewParams = newLayoutParams();
                // When the factory's view already carries layout params, its own width and height
                // are kept and only the margin is added. Otherwise the view falls back to
                // wrap_content.
                if(copySize(viewParams, view)) {
                    viewParams.topMargin = layoutParams.topMargin;
                    parent.addView(view, viewParams);
                } else {
                    parent.addView(view, layoutParams);
                }
            }
        }

        // Buttons always go last whatever their position in items, so a cancel binding listed
        // first still ends up at the bottom.
        addButtons(context, parent);


        return parent;
    }

    private void addButtons(Context context, LinearLayout parent) {
        // Two-button case: it needs the primary slot plus at least one of the other two. Example:
        // CancelItem and ConfirmItem give cancel on the left, a vertical divider, and confirm on
        // the right.
        if ((secondaryText != null || tertiaryText != null) && primaryText != null) {

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams leftParams = newLayoutParams();
            // Equal weights split the row's spare width evenly between the two buttons.
            leftParams.weight = 1;
            leftParams.topMargin = topMarginFor(context, primaryItem);
            copySize(leftParams, primaryText);

            primaryText.setGravity(Gravity.CENTER);
            container.addView(primaryText, leftParams);

            // 顺便把分割线画了
            DividerView dividerView = new DividerView(context);
            FaintDividerData dividerData = new FaintDividerData();
            dividerData.padding = new Rect();
            dividerData.solid = false;
            dividerView.setViewData(dividerData);

            LinearLayout.LayoutParams dividerParams = newLayoutParams();
            ViewGroup.LayoutParams realDividerLayoutParams = dividerView.getLayoutParams();
            dividerParams.width = realDividerLayoutParams.width;
            dividerParams.height = realDividerLayoutParams.height;
            container.addView(dividerView, dividerParams);

            LinearLayout.LayoutParams rightParams = newLayoutParams();
            rightParams.weight = 1;
            rightParams.topMargin = leftParams.topMargin;

            // When both secondary and tertiary are filled, only secondary is shown and the
            // tertiary view is never added.
            if (secondaryText != null) {
                copySize(rightParams, secondaryText);
                secondaryText.setGravity(Gravity.CENTER);
                container.addView(secondaryText, rightParams);
            } else if (tertiaryText != null) {
                copySize(rightParams, tertiaryText);
                tertiaryText.setGravity(Gravity.CENTER);
                container.addView(tertiaryText, rightParams);
            }

            // Added to parent before the row, so it draws as a line above both buttons.
            DividerView div = new DividerView(context);
            div.setViewData(new FaintDividerData());
            parent.addView(div);

            LinearLayout.LayoutParams topParams = newLayoutParams();
            topParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.addView(container, topParams);
            return;
        }
        // Single-button case, with the same precedence: secondary, then tertiary, then primary. No
        // divider is drawn above it.
        if (secondaryText != null) {
            LinearLayout.LayoutParams params = newLayoutParams();
            params.topMargin = topMarginFor(context, secondaryItem);
            copySize(params, secondaryText);
            parent.addView(secondaryText, params);

        } else if(tertiaryText != null) {
            LinearLayout.LayoutParams params = newLayoutParams();
            params.topMargin = topMarginFor(context, tertiaryItem);
            copySize(params, tertiaryText);
            parent.addView(tertiaryText, params);

        }else if (primaryText != null) {
            LinearLayout.LayoutParams params = newLayoutParams();
            params.topMargin = topMarginFor(context, primaryItem);
            copySize(params, primaryText);
            parent.addView(primaryText, params);
        }
    }

    private LinearLayout.LayoutParams newLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Returns false and leaves lp untouched when the view has no layout params yet.
     */
    private boolean copySize(LinearLayout.LayoutParams lp, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        lp.width = layoutParams.width;
        lp.height = layoutParams.height;

        return true;
    }

    /**
     * Maps an item's type to a top margin in dp, then to pixels. The checks run in order and the
     * first match wins. Example: NoReminderItem is a CheckableData and gets 18dp, while CloseItem,
     * a SecondaryButtonBarData, gets 0.
     */
    private int topMarginFor(Context context, PopupItem popupItem) {
        int dp;
        if (popupItem instanceof SimpleTextData) {
            dp = 20;
        } else if (popupItem instanceof BoldableTextData){
            dp = 22;
        } else if(popupItem instanceof PrimaryButtonBarData ||
                popupItem instanceof ClickableButtonBarData ||
                popupItem instanceof SecondaryButtonBarData ||
                popupItem instanceof ChoiceData) {
            dp = 0;
        } else if (popupItem instanceof ProgressBarData) {
            dp = 25;
        } else if (popupItem instanceof CheckableData){
            dp = 18;
        } else if((popupItem instanceof ItemListData)){
            dp = 13;
        } else if(!(popupItem instanceof DividerData)){
            // Any other type that is not a divider gets 20dp; dividers reach the 18dp branch
            // below.
            dp = 20;
        } else {
            dp = 18;
        }

        return DisplayUtils.dip2px(context, dp);
    }

    /**
     * For the three button-like types, this creates the view now and stores it and its item in a
     * slot instead of adding it. It returns false for every other item so that buildView adds it.
     * The order of the checks decides the slot for an item matching more than one type. Each cast
     * requires the factory's view to be a TextView.
     */
    private boolean assignItem(Context context, ItemBinding itemBinding) {
        PopupItem popupItem = itemBinding.item;
        ItemFactory factory = itemBinding.factory;
        if (popupItem instanceof PrimaryButtonBarData) {
            ItemView itemView = factory.create(context, popupItem);
            secondaryText = (TextView) itemView.getView();
            secondaryItem = popupItem;
            return true;
        } else if (popupItem instanceof ClickableButtonBarData) {
            ItemView itemView = factory.create(context, popupItem);
            primaryText = (TextView) itemView.getView();
            primaryItem = popupItem;
            return true;
        } else if (popupItem instanceof ChoiceData) {
            ItemView itemView = factory.create(context, popupItem);
            tertiaryText = (TextView) itemView.getView();
            tertiaryItem = popupItem;
            return true;
        }
        return false;
    }

}
