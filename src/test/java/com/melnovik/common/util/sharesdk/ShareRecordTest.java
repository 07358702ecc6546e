package com.melnovik.common.util.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A share from an article, through the share dialog, records itself at the server with the link it shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareRecordTest {

    @Test
    public void aShareRecordsItselfWithTheSharedLink() throws Exception {
        BackendStandIn standIn = BackendStandIn.shared();
        standIn.resetStore();
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc-0001", "张医生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("webUrl", "https://127.0.0.1/cms/article/1.html?x=1");
        intent.putExtra("articleCid", "art-1");
        intent.putExtra("columnName", "学术资讯");
        AppDriver driver = new AppDriver();
        driver.start(intent);
        driver.settle(1);

        driver.perform("click:right_btn");
        driver.settle(1);
        driver.perform("tap:微信好友");
        driver.settle(1);

        JsonArray records = standIn.stored("shareRecords").getAsJsonArray();
        assertEquals(1, records.size());
        JsonObject record = records.get(0).getAsJsonObject();
        assertEquals(1, record.get("sharePlatformType").getAsInt());
        assertEquals(5, record.get("shareDataType").getAsInt());
        String url = record.get("shareDataUrl").getAsString();
        assertTrue(url, url.startsWith("https://127.0.0.1/cms/article/1.html?x=1&accountCid=doc-0001")
                && url.endsWith("&shareRecordCid=" + record.get("shareRecordCid").getAsString()));
    }
}
