/*
 * Turns a pickup-code JSON object into a status, a name, the code grouped with spaces for display,
 * and a QR bitmap. Both derived values are computed in the constructor from code, so code must be
 * assigned before either of them.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import org.json.JSONObject;

public class HouseDecorateCodeInfo {

    private String codeStatus;//商品取货码状态
    private String codeName;//商品取货码名称
    private String code;//取货码
    private String codeByKongge;//带空格的取货码
    private Bitmap bitmap;

    public HouseDecorateCodeInfo(JSONObject response) {
        codeStatus = response.optString("codeStatus");
        codeName = response.optString("codeName");
        code = response.optString("code");
        codeByKongge = insertCodeByKongge();
        // The QR image encodes the code without the inserted spaces. It is made once here, and
        // getBitmap returns the same Bitmap every time.
        bitmap = OrderCommUtils.createQRCode(code);
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeByKongge() {
        return codeByKongge;
    }

    /**
     * 取货码每3位添加一个空格
     */
    private String insertCodeByKongge() {
        String temp;
        // Empty codes and codes of three characters or fewer are returned unchanged.
        if (!TextUtils.isEmpty(code) && code.length() > 3) {
            int splitNum = 3;
            StringBuilder builder = new StringBuilder(code);
            // 每组3位加上已插入的空格，下一插入位置后移4位
            for (int i = splitNum; i < builder.length(); i = i + splitNum + 1) {
                int inserIndex = i;
                // Each insert shifts later characters right, which is why the loop steps by 4. For
                // "1234567", a space at 3 gives "123 4567", then a space at 7 gives "123 456 7".
                // For "123456" the next index, 7, equals the new length, so no trailing space is
                // added.
                builder.insert(inserIndex, " ");
            }
            temp = builder.toString();
        } else {
            temp = code;
        }
        return temp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
