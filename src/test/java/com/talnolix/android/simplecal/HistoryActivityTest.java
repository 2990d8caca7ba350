package com.talnolix.android.simplecal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void emptyHistoryShowsNoDataAndHidesTheList() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.xml_no_data).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xml_listview).getVisibility());
    }
}
