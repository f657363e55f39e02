// Replacement for the cocosw BottomSheet fork the code calls (upstream 1.5.0 lacks its custom-view builder): a dialog
// pinned to the bottom of the screen showing either a custom view or the items of a menu as a list or grid.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {

    private final Builder builder;

    BottomSheet(Builder builder) {
        super(builder.context, builder.theme);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(builder.view != null ? builder.view : createMenuView());
        setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (builder.transparent) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (builder.theme == 0) {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }
    }

    private View createMenuView() {
        final List<MenuItem> items = new ArrayList<>();
        if (builder.menu != null) {
            for (int i = 0; i < builder.menu.size(); i++) {
                if (builder.menu.getItem(i).isVisible()) {
                    items.add(builder.menu.getItem(i));
                }
            }
        }
        List<CharSequence> titles = new ArrayList<>();
        for (MenuItem item : items) {
            titles.add(item.getTitle());
        }
        AbsListView listView;
        if (builder.grid) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(3);
            listView = grid;
        } else {
            listView = new ListView(getContext());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.listener != null) {
                    builder.listener.onClick(BottomSheet.this, items.get(position).getItemId());
                }
                dismiss();
            }
        });
        return listView;
    }

    public static class Builder {

        private final Context context;
        private final int theme;
        private View view;
        private Menu menu;
        private boolean grid;
        private boolean transparent;
        private boolean cancelOnTouchOutside = true;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this(activity, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /** Shows this view instead of menu items. */
        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /** Shows the items of this menu resource; a click reports the item's id to the listener. */
        public Builder sheet(int menuRes) {
            menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(menuRes, menu);
            return this;
        }

        public Builder grid() {
            this.grid = true;
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** No sheet background: the content view draws its own. */
        public Builder transparent() {
            this.transparent = true;
            return this;
        }

        public Builder hideOnTouchOutside(boolean hide) {
            this.cancelOnTouchOutside = hide;
            return this;
        }

        public BottomSheet build() {
            return new BottomSheet(this);
        }
    }
}
