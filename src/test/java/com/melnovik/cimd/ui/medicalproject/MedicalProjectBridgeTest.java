/*
 * Tests call the medical-project page's bridge methods directly, as the page's script would, and
 * read the answer from the last `javascript:` URL loaded into the page's WebView. Before each
 * test, the shared BackendStandIn store is cleared, a doctor is logged in, and the page is started
 * and given time to load. After each test, endpoint overrides are reset. `DeviceImages` answers
 * MediaStore queries with a fixed list of file paths, so the image picker has real files to show
 * and upload. `scriptFor` polls because uploads finish on a background thread and post their
 * callback back to the main looper.
 */
package com.melnovik.cimd.ui.medicalproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicalproject.activitys.MedicalProjectWebViewActivity;
import com.melnovik.common.photo.activity.SelectImageV280Activity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;

/** The medical-project page's "CTTQNative" bridge, called as the page would. */
@RunWith(RobolectricTestRunner.class)
public class MedicalProjectBridgeTest {

    /** The device's images, as MediaStore lists them. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test sets the
         * paths before registering it; the empty default yields an empty cursor.
         */
        static String[] paths = new String[0];

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored: every query returns one DATA row
            // per path, in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * The write methods do nothing; only `query` is used here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One shared instance serves all tests, which is why `openPage` clears its store and `restore`
     * drops endpoint overrides, such as the failing upload-token endpoint, before the next test.
     */
    private BackendStandIn standIn;
    private MedicalProjectWebViewActivity page;

    @Before
    public void openPage() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        // The cache test relies on this same doctor being logged in for both its save and its
        // read.
        LoginState.write(app, "13800000001", "doc-0001", "张明");
        driver.start(new Intent(app, MedicalProjectWebViewActivity.class)
                .putExtra("webUrl", "http://h5.example/medical/index.html"));
        // Gives the page half a second to load before any bridge method is called.
        driver.settle(0.5);
        page = (MedicalProjectWebViewActivity) driver.front();
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    /** The last script the page was given, once it starts with prefix (waits up to 8 s). */
    private String scriptFor(String prefix) throws Exception {
        WebView webView = (WebView) page.findViewById(R.id.baseWebView);
        // 上传在后台线程里进行：机器忙时也等足一分钟
        long end = System.currentTimeMillis() + 60000;
        // Each pass runs the main looper for 20 ms and then sleeps 20 ms of real time, so the
        // background upload can progress and its posted callback gets run; only the latest loaded
        // URL is inspected.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && url.startsWith("javascript:" + prefix)) {
                return url;
            }
            Thread.sleep(20);
        }
        // The message includes the last URL the page did get, to show what came back instead.
        throw new AssertionError("the page got no " + prefix + " call; last: " + shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Writes a blank 64x48 RGB PNG, so the upload has real bytes to send.
     */
    private static String png(File dir, String name) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void aPickedImageUploadsAndItsUrlComesBack() throws Exception {
        File dir = Files.createTempDirectory("camera").toFile();
        // Paths must be set before the provider is registered under MediaStore's authority, so the
        // picker's MediaStore query reaches `DeviceImages`.
        DeviceImages.paths = new String[]{png(dir, "a.png")};
        Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY);

        // The JSON names the page functions to call while uploading and once the upload is done.
        page.imagePicker("{\"uploading\":\"onUploading\",\"uploadedIDCallBack\":\"onUploaded\"}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectImageV280Activity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(10, pick.requestCode);

        // 选图页：选中唯一的图片，点完成
        Activity picker = Robolectric.buildActivity(SelectImageV280Activity.class, pick.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // `getView` with a null convertView inflates a fresh row; clicking its select toggle marks
        // the only image as chosen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_select).performClick();
        picker.findViewById(R.id.right_btn).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 10, not RESULT_OK.
        assertEquals(10, shadowOf(picker).getResultCode());

        // Hands the picker's result intent back to the page, as the system would on return.
        shadowOf(page).receiveResult(pick.intent, 10, shadowOf(picker).getResultIntent());
        String call = scriptFor("onUploaded(");
        assertTrue(call, call.startsWith("javascript:onUploaded('1','"));
        // With a call of "javascript:onUploaded('1','X')", the code strips the prefix and the
        // final two characters "')", which leaves X, a URL-encoded JSON array.
        String encoded = call.substring("javascript:onUploaded('1','".length(), call.length() - 2);
        JsonArray images = JsonParser.parseString(URLDecoder.decode(encoded, "UTF-8")).getAsJsonArray();
        assertEquals(1, images.size());
        JsonObject image = images.get(0).getAsJsonObject();
        assertNotNull(image.get("id"));
        // 上传的字节可从地址读回
        assertTrue(new File(new URI(image.get("fileUrl").getAsString())).length() > 0);
        // 用了服务器发的一张凭证
        assertEquals(1, standIn.stored("uploadTokens").getAsJsonArray().size());
    }

    @Test
    public void withoutUploadCredentialsThePageIsToldTheUploadFailed() throws Exception {
        // The token endpoint replies with code 100 and "BS101" and no data; the page must report
        // failure as '0' with "%5B%5D", the URL-encoded "[]".
        standIn.on("/cim-common-gwy/pub/getUploadToken", request -> BackendStandIn.reply(100, "BS101", null));
        page.imagePicker("{\"uploading\":\"onUploading\",\"uploadedIDCallBack\":\"onUploaded\"}");
        // `imagePicker` registered the callback names; the reupload with "{}" then hits the
        // failing token endpoint.
        page.imageReupload("{}");
        assertEquals("javascript:onUploaded('0','%5B%5D')", scriptFor("onUploaded("));
    }

    @Test
    public void aCachedValueComesBackToThePageForTheSameDoctor() throws Exception {
        page.saveCache("{\"key\":\"draft\",\"value\":\"张三,男,56\"}");
        // The callBack is a template whose %s is replaced by the cached value.
        page.getCache("{\"key\":\"draft\",\"callBack\":\"restore('%s')\"}");
        assertEquals("javascript:restore('张三,男,56')", scriptFor("restore("));
        page.getCache("{\"key\":\"other\",\"callBack\":\"restore2('%s')\"}");
        // An unknown key fills the template with an empty string.
        assertEquals("javascript:restore2('')", scriptFor("restore2("));
    }

    @Test
    public void anIdCardPhotoThatCannotBeReadGivesThePageAnEmptyResult() throws Exception {
        page.captureIDCard("{\"callBack\":\"onIdCard\"}");
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // RESULT_OK with an empty intent carries no photo, so recognition has nothing to read and
        // the page gets an empty string.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:onIdCard('')", scriptFor("onIdCard("));
    }
}
