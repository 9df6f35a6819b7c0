/*
 * Shows the task's rule text and the app's name and amount, all taken from the launching intent,
 * and on a click downloads the app's APK into the cache directory. On success the app is added to
 * the JSON list stored under down_apk_list in the default MMKV, unless it is already there, and
 * installation then starts. A failed download only shows a toast. The start button is disabled
 * while a download runs.
 */
package com.solleno.ptcrazy.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.DownApkInfo;
import com.solleno.ptcrazy.utils.MyMatrixUtils;
import com.solleno.ptcrazy.utils.Utils;
import com.tencent.mmkv.MMKV;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download task behind a withdrawal: its rule and app; downloads the app, hands it to the installer
 * and records it in MMKV down_apk_list, the apps got through this task.
 */
public class WellActivity extends BaseActivity {
    private DownApkInfo downApkInfo;
    private TextView mDownStartTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_well;
    }

    @Override
    protected void initVars() {
        // The intent must carry a DownApkInfo under down_info; initViews dereferences it, so a
        // missing extra fails there with a NullPointerException.
        downApkInfo = (DownApkInfo) getIntent().getSerializableExtra("down_info");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_down_rule)).setText(getIntent().getStringExtra("down_rule"));
        ((TextView) findViewById(R.id.tv_down_name)).setText(downApkInfo.getName() + "    "
                + MyMatrixUtils.getPrecisionMoney(downApkInfo.getMoney()) + "元");
        mDownStartTv = findViewById(R.id.tv_down_start);
        mDownStartTv.setOnClickListener(v -> downApk());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void downApk() {
        // Disabled so a second tap can't queue another download to the same file; onResult
        // re-enables it on both success and failure.
        mDownStartTv.setEnabled(false);
        // The file name is the package name plus .apk, so repeat downloads of one app always write
        // to the same path.
        File apk = new File(getCacheDir(), downApkInfo.getDownPkName() + ".apk");
        com.download.library.DownloadImpl.with(this).url(downApkInfo.getDownUrl()).target(apk).enqueue(new DownloadListenerAdapter() {
            @Override
            public boolean onResult(Throwable throwable, Uri path, String url, Extra task) {
                mDownStartTv.setEnabled(true);
                if (throwable != null) {
                    Toasty.normal(WellActivity.this, getString(R.string.well_down_fail)).show();
                    return false;
                }
                MMKV kv = MMKV.defaultMMKV();
                String saved = kv.decodeString("down_apk_list");
                // With nothing stored yet the list starts empty; otherwise the saved JSON is
                // parsed back into DownApkInfo objects.
                List<DownApkInfo> downApkList = saved == null ? new ArrayList<>()
                        : JSON.parseObject(saved, new TypeReference<List<DownApkInfo>>() {
                        });
                // contains relies on DownApkInfo's equals, so that method decides what counts as
                // the same app; a match leaves the stored list unchanged.
                if (!downApkList.contains(downApkInfo)) {
                    downApkList.add(downApkInfo);
                    kv.encode("down_apk_list", JSON.toJSONString(downApkList));
                }
                // Installation starts only after the record is saved, so the app stays recorded
                // even if the installer is cancelled.
                Utils.installAPK(WellActivity.this, apk);
                return false;
            }
        });
    }
}
