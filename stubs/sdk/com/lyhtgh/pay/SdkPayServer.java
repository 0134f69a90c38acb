/*
 * Stand-in for the billing SDK (com.lyhtgh.pay), which no registry serves. It charges nothing:
 * every order is answered unpaid, the way the SDK reports a failed payment, unless a test's own
 * call to setAnswerPaid(true) makes it answer paid. The answer is posted to the caller's Handler
 * as Message.what == 1000 with obj "key=value&..." (result_status, failed_code, pay_price).
 */
package com.lyhtgh.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdkPayServer {
    public static final int PAY_RESULT_MSG = 1000;
    private static SdkPayServer _mInstance;
    private boolean _mInited;
    private boolean _mAnswerPaid;

    public static synchronized SdkPayServer getInstance() {
        if (_mInstance == null) {
            _mInstance = new SdkPayServer();
        }
        return _mInstance;
    }

    public int initSdkPayServer() {
        _mInited = true;
        return 0;
    }

    public int unInitSdkPayServer() {
        _mInited = false;
        return 0;
    }

    public boolean isInited() {
        return _mInited;
    }

    /** Only a test calls this: from then on orders are answered paid (true) or unpaid (false). */
    public void setAnswerPaid(boolean paid) {
        _mAnswerPaid = paid;
    }

    /** MD5 of "key=value&...&password" over the key/value pairs in the order given. */
    public String getSignature(String password, String... keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(keyValues[i]).append('=').append(keyValues[i + 1]).append('&');
        }
        sb.append(password);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the order on the handler's looper; returns 0 when the order was taken. */
    public int startSdkServerPay(Activity activity, Handler handler, String orderInfo) {
        String price = "0";
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("price=")) {
                price = pair.substring("price=".length());
            }
        }
        String answer;
        if (!_mInited) {
            answer = "result_status=1&failed_code=not_inited&pay_price=0";
        } else if (_mAnswerPaid) {
            answer = "result_status=0&failed_code=0&pay_price=" + price;
        } else {
            answer = "result_status=1&failed_code=unpaid&pay_price=0";
        }
        Message msg = handler.obtainMessage(PAY_RESULT_MSG, answer);
        handler.sendMessage(msg);
        return 0;
    }
}
