/*
 * Shows a short-time notice with the consume time passed in by the caller and a fixed expiry text,
 * and offers cancel, close and pay actions. Every action ends by closing the screen. Pay also
 * shows a toast first. None of the actions sets a result, so a caller started for result sees its
 * default result.
 */
package com.obvarel.recordvideo.ui.crossdimension;

import android.view.LayoutInflater;
import android.view.View;

import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;

import app.modules.common.util.ToastUtils;
import app.modules.record.databinding.CrossDimensionShortTimeBinding;
import com.obvarel.manxiaoshou.R;

public class CrossDimensionShortTimeAlert extends BaseRecordViewBindingActivity<CrossDimensionShortTimeBinding> {
    @Override
    protected void init() {
        super.init();
        String consumeTime=getIntent().getStringExtra("consume_time");
        // Fixed text filled into short_time_tip; unlike the consume time, it is not read from the
        // intent.
        String expireTime="10秒";
        binding.consumeTimeText.setText(getString(R.string.consume_time_tip,consumeTime));
        binding.shortTimeText.setText(getString(R.string.short_time_tip,expireTime));
        binding.cancelView.setOnClickListener(v -> onCancelClick(v));
        binding.closeView.setOnClickListener(v -> onCloseClick(v));
        binding.payView.setOnClickListener(v -> onPayClick(v));
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onPayClick(View v) {
        // Pay only shows a toast and closes; no result is set and no other step is started here.
        ToastUtils.show("支付");
        finish();
    }

    @Override
    protected CrossDimensionShortTimeBinding inflateBinding(LayoutInflater inflater) {
        return CrossDimensionShortTimeBinding.inflate(inflater);
    }
}
