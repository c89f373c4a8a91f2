/*
 * Hosts the bank card list screen. onCreate sets the list layout, passing this activity as its
 * title bar launcher, and adds a FragmentBankCardList into the container. initTitleBar titles the
 * bar and turns its menu text into an "add" action that opens the first add-card guide screen.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;

public class CardBagActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getTv_titleText().setText(R.string.bank_card);

        TextView menu = titleBar.getTv_menuText();
        menu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        menu.setTextColor(getResources().getColor(R.color.blue_1985ff));
        menu.setText(R.string.add);
        menu.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, ActivityAddBankCardGuide1.class);
            // The "add_bank_card" pageFrom equals FragmentBankCardList.ADD_BANK_CARD, and the
            // fragment reloads only for EventAddCardSuccess events that carry this value with
            // result 0.
            intent.putExtra("cardType", "01");
            intent.putExtra("pageFrom", "add_bank_card");
            startActivity(intent);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bank_card_list, this);
        addFragment(R.id.container, FragmentBankCardList.newInstance());
    }

}
