/*
 * Shows the introduction text passed to newInstance, or an empty note in its place when there is
 * none.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selsanor.onlineedu.R;

/**
 * The first tab under a recorded lesson: the lesson's introduction, or a note that it has none.
 */
public class PlayTitleFragment extends Fragment {
    private static final String KEY_ID = "id";
    private static final String KEY_INTRO = "intro";

    /**
     * Both values go into the arguments, which the system keeps when it recreates the fragment.
     */
    public static Fragment newInstance(String id, String intro) {
        PlayTitleFragment fragment = new PlayTitleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        args.putString(KEY_INTRO, intro);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_title, container, false);
        // requireArguments() throws if the fragment was built without newInstance.
        String intro = requireArguments().getString(KEY_INTRO);
        TextView title = view.findViewById(R.id.play_title);
        View empty = view.findViewById(R.id.play_title_empty);
        title.setText(intro);
        // TextUtils.isEmpty is true both for null and for an empty string, so either one hides the
        // text and shows the empty note. An intro such as "Unit 1" shows the text and hides the
        // note; the two views are always set opposite ways.
        title.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
        empty.setVisibility(TextUtils.isEmpty(intro) ? View.VISIBLE : View.GONE);
        return view;
    }
}
