/*
 * Shows a confirmation screen with the consume time passed in by the caller, and reports the
 * user's choice back as the activity result. Confirm sets RESULT_OK before finishing. Cancel and
 * close only finish, so the caller sees its default result for those two.
 */
package com.obvarel.recordvideo.ui.crossdimension;

import android.view.LayoutInflater;
import android.view.View;

import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;

import app.modules.record.databinding.CrossDimensionConfirmBinding;
import com.obvarel.manxiaoshou.R;

public class CrossDimensionConfirmAlert extends BaseRecordViewBindingActivity<CrossDimensionConfirmBinding> {


    @Override
    protected void init() {
        super.init();
        // Read from the "consume_time" extra and placed into the tip text as given; a missing
        // extra yields null.
        String consumeTime=getIntent().getStringExtra("consume_time");
        binding.consumeTimeText.setText(getString(R.string.consume_time_tip,consumeTime));
        binding.cancelView.setOnClickListener(v -> onCancelClick(v));
        binding.closeView.setOnClickListener(v -> onCloseClick(v));
        binding.confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        // The result is set before finish so that it is delivered to the caller that started this
        // screen for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected CrossDimensionConfirmBinding inflateBinding(LayoutInflater inflater) {
        return CrossDimensionConfirmBinding.inflate(inflater);
    }
}
