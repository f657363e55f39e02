package com.sollalix.zhuishushenqi.follow2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.mine.ContactFollower;

import java.util.ArrayList;
import java.util.List;

/**
 * All contact friends who use the app (the follow list shows only the first few); a tap opens
 * the friend's page.
 */
public class ContactFriendsFragment extends Fragment {
    private ContactFriendsCallback callback;

    public void setCallback(ContactFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        final List<ContactFollower> friends = callback == null ? new ArrayList<ContactFollower>() : callback.getExtraFollowers();
        List<String> names = new ArrayList<>();
        for (ContactFollower friend : friends) {
            names.add(friend.getNickname());
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(PersonalMesActivity.createIntent(getActivity(), friends.get(position).get_id()));
            }
        });
        return list;
    }
}
