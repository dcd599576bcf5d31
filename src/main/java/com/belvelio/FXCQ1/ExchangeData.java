package com.belvelio.FXCQ1;

/**
 * The payload of every CommonMrSdk.*Result call to JS, as Gson writes it.
 */
public class ExchangeData {
    public String result;
    public Object data;
}
