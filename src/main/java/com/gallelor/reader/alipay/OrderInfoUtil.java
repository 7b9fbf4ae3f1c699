/*
 * Produces the two halves of an Alipay order string from one parameter map. buildOrderParamMap
 * fills the fixed public parameters. buildOrderParam turns the map into the URL-encoded query, and
 * getSign signs the same pairs and yields the "sign=" part for the caller to append. Both sort the
 * keys, so the signed text and the sent text list the pairs in one order and differ only in
 * encoding. The class keeps no state.
 */
package com.gallelor.reader.alipay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the order string of an Alipay app payment: the public parameters of
 * alipay.trade.app.pay for one trade number, the URL-encoded parameter string, and the RSA
 * (SHA1) or RSA2 (SHA256) signature over the sorted, unencoded parameters.
 */
public class OrderInfoUtil {

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String orderNo) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", appId);
        // orderNo is placed inside the quoted out_trade_no value as given, so biz_content is fixed
        // JSON apart from the trade number.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"subject\":\"充值\",\"out_trade_no\":\"" + orderNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Taken at the moment of the call, in the JVM default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=URL-encoded value pairs joined with '&', in key order. */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting makes the output independent of map order; the keys from buildOrderParamMap come
        // out as app_id, biz_content, charset, method, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the URL-encoded signature of the sorted key=value pairs. A key that cannot be
     * used gives an empty signature.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values go in raw, not through encode, so the signed text is the decoded form of the
            // pairs buildOrderParam sends.
            content.append(key).append('=').append(map.get(key));
        }
        return "sign=" + encode(sign(content.toString(), rsaKey, rsa2));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key must be Base64 of a PKCS#8 RSA private key. A bad key, a missing algorithm
            // or a signing failure all land in the catch and give "", so getSign then returns just
            // "sign=".
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line, so no newline gets URL-encoded into
            // it.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
