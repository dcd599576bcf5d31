/*
 * Integer codes for real-name verification results, where -1 marks an interface error, 0 not
 * verified, 1 a verified adult, and 2 to 5 verified minors.
 */
package com.evvavio.sdk;

/**
 * 实名制返回值
 */
public class RealNameCode {

    public static final int CODE_INTERFACE_ERROR = -1;                  //接口错误
    public static final int CODE_NO_CERTIFICATION = 0;                  //未实名
    public static final int CODE_ADULT = 1;                             //已实名且成年
    public static final int CODE_JUVENILES = 2;                         //已实名但未成年
    /**
     * Codes 3 to 5 split minors into age bands, while 2 marks a verified minor with no band.
     */
    public static final int CODE_UNDER_THE_AGE_OF_EIGHT = 3;            //8岁以下
    public static final int CODE_AGES_EIGHT_TO_SIXTEEN = 4;             //8-16岁
    public static final int CODE_AGES_SIXTEEN_TO_SEVENTEEN = 5;         //16-18岁

}
