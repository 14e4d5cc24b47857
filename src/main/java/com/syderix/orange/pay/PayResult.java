package com.syderix.orange.pay;

import java.util.Map;

/**
 * The answer of Alipay's payV2, read from the map it returns: resultStatus ("9000" is paid) and
 * result (the signed order text for the server to check). Its memo, a message for the user, is
 * not kept. A key the map lacks reads null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
