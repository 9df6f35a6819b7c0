/*
 * Shows a poster image and four share buttons, each passing its 1-based position as the share type
 * to the listener; close just dismisses. updateShareInfo decodes the poster from a file path at
 * reduced size.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solleno.ptcrazy.R;

/**
 * Shows the poster and offers it: 1 WeChat, 2 QQ, 3 save the invite image, 4 copy the link.
 */
public class ShareDialog extends Dialog {
    private ShareInfoListener shareInfoListener;
    private final ImageView mPosterIv;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_share);
        mPosterIv = findViewById(R.id.iv_share_poster);
        int[] ids = {R.id.tv_share_wx, R.id.tv_share_qq, R.id.tv_share_save, R.id.tv_share_link};
        for (int i = 0; i < ids.length; i++) {
            // A fresh final per loop pass lets each lambda capture its own type: tv_share_wx gives
            // 1 and tv_share_link gives 4.
            int shareType = i + 1;
            findViewById(ids[i]).setOnClickListener(v -> shareInfoListener.shareConfig(shareType));
        }
        findViewById(R.id.tv_share_close).setOnClickListener(v -> dismiss());
    }

    public void setShareInfoListener(ShareInfoListener shareInfoListener) {
        this.shareInfoListener = shareInfoListener;
    }

    public void updateShareInfo(String posterPath, String shareCodeImgUrl, String shareLinkUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, about a sixteenth of the
        // pixels, so 1080x1920 becomes 270x480.
        options.inSampleSize = 4;
        // decodeFile returns null if the file cannot be decoded, and setting a null bitmap leaves
        // the view empty.
        mPosterIv.setImageBitmap(BitmapFactory.decodeFile(posterPath, options));
    }

    public interface ShareInfoListener {
        void shareConfig(int shareType);
    }
}
