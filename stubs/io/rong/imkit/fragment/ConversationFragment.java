// Stand-in for the RongCloud IM kit 2.x (not served): the conversation screen, empty since no messages can come.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConversationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Nothing inside the conversation takes the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
