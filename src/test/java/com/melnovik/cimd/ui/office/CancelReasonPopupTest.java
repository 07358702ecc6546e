/*
 * Builds the cancel-reason popup on a bare Activity with two causes, and checks that its OK button
 * is enabled only while at least one cause is checked, with each row click toggling that cause's
 * checked flag.
 */
package com.melnovik.cimd.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.beans.CauseList;
import com.melnovik.cimd.ui.office.helper.CancelReasonPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The cancel-reason popup, inflated from the app's own layouts through R. */
@RunWith(RobolectricTestRunner.class)
public class CancelReasonPopupTest {

    @Test
    public void okNeedsAtLeastOneReason() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CauseList> causes = new ArrayList<CauseList>();
        for (String text : new String[] {"patient absent", "doctor busy"}) {
            CauseList cause = new CauseList();
            cause.setCauseContent(text);
            causes.add(cause);
        }
        // The popup is built from the app's own layouts; the third argument is passed as null.
        PopupWindow popup = CancelReasonPopup.getInstance().createPopup(activity, causes, null);
        ListView reasons = (ListView) popup.getContentView().findViewById(R.id.lv_reason);
        Button ok = (Button) popup.getContentView().findViewById(R.id.btn_determine);
        reasons.measure(0, 0);
        // Gives the list a fixed measured size and layout before its rows are built and clicked.
        reasons.layout(0, 0, 480, 800);

        android.view.View row = reasons.getAdapter().getView(1, null, reasons);
        assertEquals("doctor busy", ((TextView) row.findViewById(R.id.tv_reason_message)).getText().toString());
        // No cause is checked yet, so OK starts disabled.
        assertFalse(ok.isEnabled());

        reasons.performItemClick(row, 1, 1);
        assertTrue(ok.isEnabled());
        // The click sets the flag on the CauseList bean itself, not only on the row view.
        assertTrue(causes.get(1).isChecked());

        reasons.performItemClick(row, 1, 1);
        // A second click on the same row clears the flag; with no cause checked, OK is disabled
        // again.
        assertFalse(ok.isEnabled());
    }
}
