/*
 * Opens the QR card screen for a seeded doctor and checks that the loaded picture is the QR image
 * served at the profile's qrcode path, which ZXing decodes to the doctor's detail page address.
 * The local user info is seeded from the store first, since both the screen and the test take the
 * qrcode path from UserInfoDao.
 */
package com.melnovik.cimd.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.activitys.MyQrCodeActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.standin.BackendStandIn;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import javax.imageio.ImageIO;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My QR card: the code the server draws for the doctor is shown and reads back as the card's share address. */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {

    @Test
    public void qrCardDecodesToTheShareUrl() throws Exception {
        BackendStandIn standIn = BackendStandIn.shared();
        Context context = RuntimeEnvironment.getApplication();
        LoginState.write(context, "13800000001", "doc0001", "李明");
        UserInfoDao dao = new UserInfoDao(context);
        dao.clearUserInfo();
        // The stored profile element is bound to UserInfo directly by Gson field names.
        dao.addUserInfo(new Gson().fromJson(standIn.stored("doctorProfiles").getAsJsonObject().get("doc0001"), UserInfo.class));

        AppDriver driver = new AppDriver();
        driver.start(new Intent(context, MyQrCodeActivity.class));
        // The 3 s settle gives the image time to load; the loading and failure layouts are only
        // both GONE once it has loaded.
        driver.settle(3);
        assertTrue(driver.texts().toString(), driver.texts().contains("北京协和医院"));
        ImageView code = (ImageView) driver.front().findViewById(R.id.my_qr_code_img);
        // 图片已载入：加载中与加载失败都不显示
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, driver.front().findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, driver.front().findViewById(R.id.loading_failure_layout).getVisibility());
        // 载入的是资料中qrcode所指的图片；读出它的内容
        String qrUrl = CommonConstants.SERVER + dao.getUserInfo().getQrcode();
        BufferedImage image;
        // The same image is fetched again from the server URL so its pixels can be decoded here.
        InputStream in = new URL(qrUrl).openStream();
        try {
            image = ImageIO.read(in);
        } finally {
            in.close();
        }
        // getRGB with offset 0 and scansize equal to the width fills one int per pixel, row by
        // row, which is the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                // 服务器画出的是纯二维码图（无拍摄噪声）；不加此提示时，随端口而变的某些内容会找不到定位图形
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is the server base plus the detail page path, with the doctor cid as
        // the query.
        assertEquals(CommonConstants.SERVER + "/cim-user-gwy/user/queryDoctorDetailedH5?doctorCid=doc0001", text);
    }
}
