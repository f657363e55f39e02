package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.sollalix.zhuishushenqi.adapter.NotifAdapter;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.model.NotificationRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.List;

import retrofit2.Call;

/**
 * A list of the signed-in user's notifications of one kind (important or the rest), loaded from
 * the server when the list is shown. Subclasses choose the kind, the adapter and an optional header.
 */
public abstract class NotifFragment extends Fragment {

    public enum Type {
        IMPORTANT,
        UNIMPORTANT
    }

    private ListView listView;
    private TextView emptyView;
    private NotifAdapter adapter;

    protected abstract NotifAdapter createAdapter();

    protected abstract Type getType();

    protected void addHeader(ListView listView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notif_list, container, false);
        this.listView = (ListView) view.findViewById(R.id.notif_list);
        this.emptyView = (TextView) view.findViewById(R.id.notif_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adapter = createAdapter();
        addHeader(this.listView);
        this.listView.setAdapter(this.adapter);
        loadNotifications();
    }

    private void loadNotifications() {
        final String token = AppHelper.getTokenOrEmpty();
        if (TextUtils.isEmpty(token)) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        final Type type = getType();
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NotificationRoot root = null;
                try {
                    Call<NotificationRoot> call = type == Type.IMPORTANT
                            ? AccountApiManager.getInstance().getApi().getImportantNotification(token, "")
                            : AccountApiManager.getInstance().getApi().getUnimportantNotification(token, "");
                    root = call.execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<NotificationItem> items = root != null && root.isOk() ? root.getNotifications() : null;
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        if (items == null || items.isEmpty()) {
                            NotifFragment.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            NotifFragment.this.emptyView.setVisibility(View.GONE);
                            NotifFragment.this.adapter.setItems(items);
                        }
                    }
                });
            }
        });
    }
}
