/*
 * Has no fields and, unlike the other answers, does not extend ResponseData.
 */
package com.callaren.common.entity.response;

public class ResponseRealnameStateData {
}
