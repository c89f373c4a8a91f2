package com.velroria.gftsmk.activity.wisdomscenic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.gftsmk.CardsTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Scenic list from home: rows, level filter, detail; a search without results shows the no-data view. */
public class WisdomScenicTest extends CardsTestBase {

    @Test
    public void listFiltersByLevelOpensDetailAndShowsNoDataForEmptyPage() throws Exception {
        MainActivity home = home(USER1);
        WisdomScenicActivity scenic = open(home, R.id.btn_main_wisdom_scenic, WisdomScenicActivity.class);
        RecyclerView list = scenic.findViewById(R.id.layout_recycle_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        scenic.findViewById(R.id.layout_level).performClick();
        java.lang.reflect.Field f = WisdomScenicActivity.class.getDeclaredField("scenicLevelPopupWindow");
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(scenic);
        assertEquals(true, pop.isShowing());
        ListView levels = (ListView) pop.getContentView();
        levels.performItemClick(levels.getChildAt(5), 5, 5);
        assertEquals("博物展馆", ((TextView) scenic.findViewById(R.id.tv_level_name)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        WisdomScenicDetailActivity detail = Robolectric.buildActivity(WisdomScenicDetailActivity.class,
                started(scenic, WisdomScenicDetailActivity.class)).setup().get();
        waitFor(() -> "贵州省博物馆".equals(((TextView) detail.findViewById(R.id.tv_scenic_name)).getText().toString()));
        assertEquals("博物展馆", ((TextView) detail.findViewById(R.id.tv_level)).getText().toString());

        EditText search = scenic.findViewById(R.id.ed_search_scenic);
        search.setText("不存在的景区");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> scenic.findViewById(R.id.layout_no_data_content).getVisibility() == View.VISIBLE);
    }
}
