/*
 * Shows a channel description handed in at creation. newInstance keeps the text in the arguments
 * under "title", and setupViews reads it back once the layout is bound. createPresenter returns
 * null, so no presenter is used.
 */
package com.drararel.trangtv.screens.account.Infor;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.drararel.trangtv.R;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.screens.main.MainActivity;

public class ChannelInforFragment extends BaseFragment<Presenter, MainActivity> {

    @Bind(R.id.channel_description)
    TextView mChannelDescription;

    public static ChannelInforFragment newInstance(String des) {
        ChannelInforFragment fragment = new ChannelInforFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", des);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_infor;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupViews() {

        // Null and the empty string both fall back to the data_updating string; text of only
        // spaces is shown as it is.
        if(getArguments().getString("title") != null && !getArguments().getString("title").equals("")) {
            mChannelDescription.setText(getArguments().getString("title"));
        } else {
            mChannelDescription.setText(getHostActivity().getString(R.string.data_updating));
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
