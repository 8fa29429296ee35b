// Stand-in for the Alipay SDK's PayTask (a payment service) that answers unpaid: every payment comes back cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
