/*
 * Renders a native ad from the AnyThink SDK. createView inflates the item layout; renderAdView
 * fills its title and description from the NativeAd. It also records those two views in
 * mClickView, which callers read back through getClickView.
 */
package com.belnorex.diantaojisu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.belnorex.diantaojisu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a native ad's view (title and description) and fills it from the ad.
 */
public class NativeDemoRender implements ATNativeAdRenderer {
    private Context mContext;
    private List<View> mClickView = new ArrayList<>();
    //关闭按钮，由调用方放到广告上
    private ImageView mCloseView;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    public void setCloseView(ImageView closeView) {
        mCloseView = closeView;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflates with the stored mContext and no parent, ignoring the context and networkFirmId
        // passed in, so every ad network gets the same layout.
        return LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescriptionText());
        // Cleared first, so rendering another ad replaces the click views instead of adding to
        // them. The same list object is reused, so a list obtained earlier from getClickView sees
        // the change.
        mClickView.clear();
        mClickView.add(titleView);
        mClickView.add(descView);
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
