/*
 * Non-cancelable dialog that shows a party branch name, a label and an image, and reports a
 * confirm press through CallBack.add. Each of the three values is applied only when given, so
 * otherwise the layout's own content stays.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

import com.chinaums.smk.library.utils.StringUtils;

public class PartyBindAlertDialog extends Dialog {

    public CallBack callBack;
    public BaseActivity activity;
    public String partyBranch;
    public String partyBranchLabel;
    /**
     * Drawable resource id. The value 0, which the two shorter constructors leave in place, keeps
     * the layout's image unchanged.
     */
    public int branchImgRes;

    public interface CallBack {
        void add();
    }

    public PartyBindAlertDialog(@NonNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public PartyBindAlertDialog(@NonNull BaseActivity base, CallBack callBack, String partyBranch) {
        super(base);
        this.callBack = callBack;
        this.activity = base;
        this.partyBranch = partyBranch;
    }

    public PartyBindAlertDialog(@NonNull BaseActivity base, CallBack callBack, String partyBranch, String partyBranchLabel, int drawableId) {
        super(base);
        this.callBack = callBack;
        this.activity = base;
        this.partyBranch = partyBranch;
        this.partyBranchLabel = partyBranchLabel;
        this.branchImgRes = drawableId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_party_tips);
        if (StringUtils.isNotEmpty(partyBranch)) {
            TextView tvTitle = findViewById(R.id.tv_party_branch);
            tvTitle.setText(partyBranch);
        }
        if (StringUtils.isNotEmpty(partyBranchLabel)) {
            TextView tvTitle = findViewById(R.id.tv_party_branch_label);
            tvTitle.setText(partyBranchLabel);
        }

        if (branchImgRes != 0) {
            ImageView ivBranchImg = findViewById(R.id.iv_party_branch_img);
            ivBranchImg.setImageResource(branchImgRes);
        }


        // A transparent window background leaves only the layout's drawn content visible, without
        // the default dialog background.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The wd view closes the dialog without calling back. The submit button, whose id comes
        // from the unipay package's R class, calls add when a callback is set and then dismisses.
        findViewById(R.id.wd).setOnClickListener((view) -> {
            dismiss();
        });
        findViewById(com.chinaums.smk.unipay.R.id.btnSubmit).setOnClickListener((view -> {
            if (callBack != null) {
                callBack.add();
            }
            dismiss();
        }));
        // Back presses and outside taps do not close it, so one of the two views must be used.
        setCancelable(false);
    }
}
