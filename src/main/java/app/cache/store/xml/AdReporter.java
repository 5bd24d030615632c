package app.cache.store.xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.pay.PayInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class AdReporter {

    public int channel = 1;// 渠道号
    public int payType = 0;// 支付类型
    public int payAttribute = -1;// 支付属性，默认-1
    public int orderType = -1; // 订单类型，默认-1
    public int payStatus = 0;// 支付状态
    public String productName = "";// 产品名称
    public String sign = "";// 签名
    public int errorCode = -4;
    public String orderId = "";// 订单流水号
    public String message = "";// 提示信息
    public String notifyUrl = "";// 通知服务器
    public int retryCount = 0;// 重试次数
    public float amount = 0;// 付款数量
    public float rate = 1.0f;// 订单的比例
    public String body = "";
    public String description = "";

    public HashMap<String, String> extras = new HashMap<String, String>();

    public AdReporter() {

    }

    public AdReporter(HashMap<String, String> data) {
        Iterator<Entry<String, String>> iterator = data.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                setChannel(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                setPayStatus(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                setProductName(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                setSign(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                setErrorCode(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                setOrderId(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                setMessage(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                setNotifyUrl(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                setRetryCount(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                setAmount(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                setOrderType(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 202))) {
                setDescription(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
                setBody(value);
            } else {
                putExtra(key, value);
            }
        }
    }

    public static HashMap<String, String> toMap(final AdReporter reporter) {
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put(Base64DecryptUtils.decrypt(new byte[]{}, 59), String.valueOf(reporter.getChannel()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 167), String.valueOf(reporter.getPayType()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 246), String.valueOf(reporter.getPayAttribute()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 161), String.valueOf(reporter.getOrderType()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 162), String.valueOf(reporter.getPayStatus()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 44), String.valueOf(reporter.getProductName()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 43), reporter.getSign());
                put(HexDecryptUtils.decrypt(new byte[]{}, 91), String.valueOf(reporter.getErrorCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 219), reporter.getOrderId());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 67), String.valueOf(reporter.getMessage()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 85), reporter.getNotifyUrl());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 139), String.valueOf(reporter.getRetryCount()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 88), String.valueOf(reporter.getAmount()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 225), String.valueOf(reporter.getRate()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 35), reporter.getBody());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 226), reporter.getDescription());
            }
        };
        Iterator<Entry<String, String>> it = reporter.getExtras().entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || key.equals("") || value == null) {
                continue;
            }
            params.put(key, value);
        }
        return params;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getBody() {
        return body;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 添加其他额外信息
     */
    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public void setNotifyUrl(String notifyUrl) {
        if (notifyUrl == null)
            this.notifyUrl = "";
        else
            this.notifyUrl = notifyUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setMessage(String message) {
        if (message == null)
            this.message = "";
        else
            this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void applyPayInfo(PayInfo payInfo) {
        this.payType = payInfo.getPayType();
        this.payAttribute = payInfo.getPayAttribute();
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        // 部分错误码带有固定的提示信息
        switch (errorCode) {
            case -1: {
                this.message = HexDecryptUtils.decrypt(new byte[]{}, 125);
            }
            break;
            case -2: {
                this.message = Base64DecryptUtils.decrypt(new byte[]{}, 183);
            }
            break;
            case -3: {
                this.message = Base64DecryptUtils.decrypt(new byte[]{}, 167);
            }
            break;
            default:
                break;

        }

    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public int getChannel() {
        return channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public float getRate() {
        return rate;
    }

    public String getMessage() {
        return message;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getAmount() {
        return amount;
    }

    public void setOrderId(String orderId) {
        if (orderId == null)
            this.orderId = "";
        else
            this.orderId = orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSign() {
        return sign;
    }

}
