/*
 * Has no fields; a channel's init receives it as an empty value.
 */
package com.callaren.common.entity;

public class MrInitEntity {
}
